/*
 * Reuses the RSA setup of SHA1WithRSA but signs with SHA256WithRSA and sizes its chunks for
 * 2048-bit keys, giving 256-byte blocks with 244 plaintext bytes each.
 */
package cn.jalrivia.crypt.asymmetric;

public class SHA256WithRSA extends SHA1WithRSA implements IAsymmetricEncryptor {
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 244;

    private static final int MAX_DECRYPT_BLOCK_SIZE = 256;

    @Override
    protected String getSignType() {
        return "SHA256WithRSA";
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
