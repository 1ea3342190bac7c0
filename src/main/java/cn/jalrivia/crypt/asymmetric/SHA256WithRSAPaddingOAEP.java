/*
 * Keeps the SHA-256 signing and the 256-byte decrypt blocks, but switches encryption to OAEP
 * padding. Under OAEP each chunk carries fewer plaintext bytes.
 */
package cn.jalrivia.crypt.asymmetric;

public class SHA256WithRSAPaddingOAEP extends SHA256WithRSA {
    // OAEP with SHA-1 takes 42 bytes of each 2048-bit block
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 214;

    @Override
    protected String getAsymmetricAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }
    @Override
    protected int getMaxEncryptBlockSize() {
        return MAX_ENCRYPT_BLOCK_SIZE;
    }
}
