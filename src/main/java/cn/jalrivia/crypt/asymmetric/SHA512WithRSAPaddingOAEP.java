/*
 * Keeps the SHA-512 signing and the 512-byte decrypt blocks from SHA512WithRSA, but encrypts with
 * OAEP padding and a smaller plaintext chunk.
 */
package cn.jalrivia.crypt.asymmetric;

public class SHA512WithRSAPaddingOAEP extends SHA512WithRSA {
    // OAEP with SHA-1 takes 42 bytes of each 4096-bit block
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 470;

    @Override
    protected String getAsymmetricAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }
    @Override
    protected int getMaxEncryptBlockSize() {
        return MAX_ENCRYPT_BLOCK_SIZE;
    }
}
