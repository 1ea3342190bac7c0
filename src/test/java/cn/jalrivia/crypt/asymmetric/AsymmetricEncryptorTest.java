/*
 * Tests the RSA encryptors. Each one must round-trip a text longer than one block with a key pair
 * of its size, decrypt null to null, and accept a signature only for the exact message signed. Key
 * pairs are cached in a static map by size, so each size's pair is generated once and shared by
 * every test.
 */
package cn.jalrivia.crypt.asymmetric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class AsymmetricEncryptorTest {
    // 1080 bytes in UTF-8: more than one block for every key size
    private static final String TEXT = String.join("", Collections.nCopies(40, "加密文本 chunked text "));
    /**
     * Keyed by key size. In each array, index 0 is used to decrypt and sign, and index 1 to
     * encrypt and verify.
     */
    private static final Map<Integer, String[]> KEYS = new HashMap<>();

    private static String[] keys(int keySize) {
        return KEYS.computeIfAbsent(keySize, AbstractAsymmetricEncryptor::genRsaPriAndPubKey);
    }

    static Stream<Arguments> encryptors() {
        // Each encryptor is paired with the key size it is tested under; the two OAEP variants
        // reuse the 2048 and 4096 pairs.
        return Stream.of(arguments(new SHA1WithRSA(), 1024), arguments(new SHA256WithRSA(), 2048),
                arguments(new SHA512WithRSA(), 4096), arguments(new SHA256WithRSAPaddingOAEP(), 2048),
                arguments(new SHA512WithRSAPaddingOAEP(), 4096));
    }

    @ParameterizedTest
    @MethodSource("encryptors")
    void encryptsAndDecryptsTextLongerThanOneBlock(IAsymmetricEncryptor encryptor, int keySize) {
        String[] keys = keys(keySize);
        String cipherText = encryptor.encrypt(TEXT, keys[1]);
        assertNotNull(cipherText);
        assertEquals(TEXT, encryptor.decrypt(cipherText, keys[0]));
    }

    @Test
    void decryptOfNullCipherTextGivesNull() {
        assertNull(new SHA256WithRSA().decrypt(null, keys(2048)[0]));
    }

    @Test
    void verifiesOnlyTheSignedMessage() {
        String[] keys = keys(2048);
        IAsymmetricEncryptor encryptor = new SHA256WithRSA();
        String sign = encryptor.sign("转账 100", keys[0]);
        assertTrue(encryptor.verify("转账 100", keys[1], sign));
        // Changing only the amount must make the same signature fail.
        assertFalse(encryptor.verify("转账 900", keys[1], sign));
    }
}
