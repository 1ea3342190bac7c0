/*
 * Defines encrypt, decrypt, sign and verify on string keys and text. Each method has a shorter
 * overload that supplies UTF-8 as the charset, so implementations only write the four-argument
 * forms.
 */
package cn.jalrivia.crypt.asymmetric;

public interface IAsymmetricEncryptor {
    /**
     * Interface fields are implicitly public static final; the default overloads pass this value
     * as the charset.
     */
    String CHARSET = "UTF-8";

    String encrypt(String plainText, String publicKey, String charset);

    default String encrypt(String plainText, String publicKey){
       return this.encrypt(plainText, publicKey, CHARSET);
    }

    String decrypt(String cipherText, String privateKey, String charset);

    default String decrypt(String cipherText, String privateKey){
        return this.decrypt(cipherText, privateKey, CHARSET);
    }

    String sign(String message, String privateKey, String charset);

    default String sign(String message, String privateKey){
        return this.sign(message, privateKey, CHARSET);
    }

    boolean verify(String message, String publicKey, String sign, String charset);

    default boolean verify(String message, String publicKey, String sign){
        return this.verify(message, publicKey, sign, CHARSET);
    }
}
