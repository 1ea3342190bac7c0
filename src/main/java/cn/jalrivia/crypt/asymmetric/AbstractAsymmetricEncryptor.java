/*
 * Implements RSA-style encryption, decryption, signing and verification over Base64 text, with
 * subclasses choosing the algorithm names and block sizes through five hooks. Keys come in as
 * Base64 strings: public keys are parsed as X.509 and private keys as PKCS#8 through a KeyFactory
 * for getAsymmetricType. Encryption cuts the plaintext bytes into chunks of at most
 * getMaxEncryptBlockSize, encrypts each chunk on its own, joins the results and Base64-encodes
 * them. Decryption reverses this using getMaxDecryptBlockSize. The public interface methods wrap
 * the protected *It methods and turn any exception into a stack trace plus a null or false result.
 */
package cn.jalrivia.crypt.asymmetric;

import cn.jalrivia.exception.CustomException;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public abstract class AbstractAsymmetricEncryptor implements IAsymmetricEncryptor {
    /**
     * Hooks read on every call: the Signature name, the KeyFactory name, the Cipher
     * transformation, and the plaintext and ciphertext chunk sizes in bytes.
     */
    protected abstract String getSignType();
    protected abstract String getAsymmetricType();
    protected abstract String getAsymmetricAlgorithm();
    protected abstract int getMaxDecryptBlockSize();
    protected abstract int getMaxEncryptBlockSize();

    /**
     * Swallows every failure, including bad keys and wrong charsets, so callers must check for
     * null; the other three wrappers do the same, and verify returns false.
     */
    @Override
    public String encrypt(String plainText, String publicKey, String charset){
        try {
            return this.encryptIt(plainText, publicKey, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public String decrypt(String cipherText, String privateKey, String charset){
        try {
            return this.decryptIt(cipherText, privateKey, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public String sign(String message, String privateKey, String charset){
        try {
            return this.signIt(message, privateKey, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public boolean verify(String message, String publicKey, String sign, String charset){
        try {
            return this.verifyIt(message, publicKey, sign, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The chunk size must not exceed what the cipher and key accept in one doFinal call, or
     * doFinal throws and encrypt returns null.
     */
    protected String encryptIt(String plainText, String publicKey, String charset)
            throws Exception {
        int maxEncrypt = this.getMaxEncryptBlockSize();

        PublicKey pubKey = getPublicKeyFromX509(this.getAsymmetricType(), publicKey.getBytes(charset));
        Cipher cipher = this.getPubCipher(pubKey);
        try(ByteArrayOutputStream out = new ByteArrayOutputStream()){
            byte[] data = plainText.getBytes(charset);
            int inputLen = data.length;

            // RSA handles at most one block per call, so the data is encrypted in chunks
            int i = 0;
            // Offsets advance as i * maxEncrypt: 300 bytes with a limit of 117 give chunks of 117,
            // 117 and 66 at offsets 0, 117 and 234. Empty plaintext skips the loop and yields an
            // empty Base64 string.
            for (int offSet = 0; inputLen - offSet > 0; offSet = i * maxEncrypt) {
                byte[] cache;
                if (inputLen - offSet > maxEncrypt) {
                    cache = cipher.doFinal(data, offSet, maxEncrypt);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
            }

            // Each chunk's ciphertext is as long as the key modulus, so the joined bytes split
            // back into whole blocks on decryption.
            byte[] encryptedData = base64Encode(out.toByteArray());
            return new String(encryptedData, charset);
        } catch (Exception e) {
            throw e;
        }
    }

    protected String decryptIt(String cipherText, String privateKey, String charset)
            throws Exception {
        // Only a null ciphertext is rejected here; a null key or charset fails later and the
        // wrapper returns null.
        if (cipherText == null) {
            throw CustomException.create("cipher密文不能为空");
        }

        // This must equal the key's ciphertext block length: 384 decoded bytes with 128 split into
        // three blocks, and a mismatch gives misaligned blocks that doFinal rejects.
        int maxDecrypt = this.getMaxDecryptBlockSize();
        PrivateKey priKey = getPrivateKeyFromPKCS8(this.getAsymmetricType(), privateKey.getBytes(charset));
        Cipher cipher = this.getPriCipher(priKey);
        try(ByteArrayOutputStream out = new ByteArrayOutputStream()){
            byte[] encryptedData = base64Decode(cipherText.getBytes(charset));
            int inputLen = encryptedData.length;

            // decrypt block by block, mirroring the chunked encryption
            int i = 0;
            for (int offSet = 0; inputLen - offSet > 0; offSet = i * maxDecrypt) {
                byte[] cache;
                if (inputLen - offSet > maxDecrypt) {
                    cache = cipher.doFinal(encryptedData, offSet, maxDecrypt);
                } else {
                    cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                }

                out.write(cache, 0, cache.length);
                i++;
            }
            byte[] decryptedData = out.toByteArray();
            return new String(decryptedData, charset);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds a new Cipher on each call, so no cipher state is shared between calls or threads.
     */
    protected Cipher getPubCipher(PublicKey pubKey) throws Exception {
        Cipher cipher = Cipher.getInstance(this.getAsymmetricAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher;
    }
    protected Cipher getPriCipher(PrivateKey priKey) throws Exception {
        Cipher cipher = Cipher.getInstance(this.getAsymmetricAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return cipher;
    }

    /**
     * Signs the message bytes in the given charset with the getSignType algorithm and returns the
     * signature as Base64.
     */
    protected String signIt(String message, String privateKey, String charset) throws Exception {
        PrivateKey priKey = getPrivateKeyFromPKCS8(this.getAsymmetricType(), privateKey.getBytes(charset));
        Signature signature = Signature.getInstance(this.getSignType());
        signature.initSign(priKey);
        signature.update(message.getBytes(charset));
        // The Base64 output contains only ASCII characters, so it is decoded here without the
        // charset argument.
        return new String(base64Encode(signature.sign()));
    }
    protected boolean verifyIt(String message, String publicKey, String sign, String charset) throws Exception {
        PublicKey pubKey = getPublicKeyFromX509(this.getAsymmetricType(), publicKey.getBytes(charset));
        Signature signature = Signature.getInstance(this.getSignType());
        signature.initVerify(pubKey);
        signature.update(message.getBytes(charset));
        // The message must be encoded in the same charset used when signing, or the bytes differ
        // and verification returns false.
        return signature.verify(base64Decode(sign.getBytes(charset)));
    }

    /**
     * Expects Base64 text of a PKCS#8 DER key, such as the first string returned by
     * genRsaPriAndPubKey.
     */
    public static PrivateKey getPrivateKeyFromPKCS8(String algorithm, byte[] priKey) throws Exception {
        return KeyFactory.getInstance(algorithm).generatePrivate(getPKCS8PrivateKey(priKey));
    }
    protected static PKCS8EncodedKeySpec getPKCS8PrivateKey(byte[] priKey) {
        return new PKCS8EncodedKeySpec(base64Decode(priKey));
    }

    /**
     * Expects Base64 text of an X.509 SubjectPublicKeyInfo key, such as the second string returned
     * by genRsaPriAndPubKey.
     */
    public static PublicKey getPublicKeyFromX509(String algorithm, byte[] pubKey) throws Exception {
        return KeyFactory.getInstance(algorithm).generatePublic(getX509PublicKey(pubKey));
    }
    protected static X509EncodedKeySpec getX509PublicKey(byte[] pubKey) {
        return new X509EncodedKeySpec(base64Decode(pubKey));
    }

    public static byte[] base64Encode(byte[] data) {
        return Base64.encodeBase64(data);
    }
    public static byte[] base64Decode(byte[] src) {
        return Base64.decodeBase64(src);
    }


    public static final String[] genRsaPriAndPubKey(){
        return genRsaPriAndPubKey(2048);
    }

    /**
     * Returns a two-element array with the Base64 PKCS#8 private key at index 0 and the Base64
     * X.509 public key at index 1. Chunk sizes are byte counts, so a key of keySize bits gives
     * keySize / 8 byte ciphertext blocks.
     */
    public static final String[] genRsaPriAndPubKey(int keySize){
        KeyPairGenerator keyPairGenerator = null;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyPairGenerator.initialize(keySize,new SecureRandom());

        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        return new String[]{
                new String(base64Encode(keyPair.getPrivate().getEncoded())),
                new String(base64Encode(keyPair.getPublic().getEncoded()))
        };

    }
}
