/*
 * Signs with SHA512WithRSA and sizes its chunks for 4096-bit keys: 512-byte blocks, and 501
 * plaintext bytes after 11 bytes of padding.
 */
package cn.jalrivia.crypt.asymmetric;

public class SHA512WithRSA extends SHA256WithRSA implements IAsymmetricEncryptor {
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 501;

    private static final int MAX_DECRYPT_BLOCK_SIZE = 512;

    @Override
    protected String getSignType() {
        return "SHA512WithRSA";
    }
    @Override
    protected int getMaxDecryptBlockSize() {
        return MAX_DECRYPT_BLOCK_SIZE;
    }
    @Override
    protected int getMaxEncryptBlockSize() {
        return MAX_ENCRYPT_BLOCK_SIZE;
    }
}
