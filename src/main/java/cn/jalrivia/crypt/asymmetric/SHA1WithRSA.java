/*
 * Provides RSA with PKCS#1 v1.5 encryption defaults and SHA1WithRSA signatures, and acts as the
 * base class for the SHA-256 and SHA-512 variants.
 */
package cn.jalrivia.crypt.asymmetric;

public class SHA1WithRSA extends AbstractAsymmetricEncryptor implements IAsymmetricEncryptor {
    /**
     * 117 is 128 minus the 11 bytes of PKCS#1 v1.5 padding, which fits 1024-bit keys with their
     * 128-byte ciphertext blocks.
     */
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 117;

    private static final int MAX_DECRYPT_BLOCK_SIZE = 128;

    @Override
    protected String getSignType() {
        return "SHA1WithRSA";
    }
    @Override
    protected String getAsymmetricType() {
        return "RSA";
    }
    @Override
    protected String getAsymmetricAlgorithm() {
        return "RSA";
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
