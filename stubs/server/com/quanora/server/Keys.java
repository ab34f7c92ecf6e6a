// Stand-in for the app's backend (which can't be had): the backend's RSA key pair. The app's
// SignInterceptor encrypts each value of the "encryptMap" query parameter (passwords, device data)
// with the public key ExtraInfo holds (RsaUtils: RSA/None/PKCS1Padding, Base64 NO_WRAP); the app is
// given this server's public key (ExtraInfo.setPubKey(StandInServer.publicKey())) and the server
// decrypts with the private half. One pair per JVM.
package com.quanora.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import javax.crypto.Cipher;

final class Keys {
    private static final KeyPair PAIR = generate();

    private static KeyPair generate() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** X.509 public key, Base64 without line breaks: the form ExtraInfo.publicKeyString holds. */
    static String publicKey() {
        return Base64.getEncoder().encodeToString(PAIR.getPublic().getEncoded());
    }

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, PAIR.getPublic());
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of a value the app encrypted; null when it was not encrypted with this key. */
    static String decrypt(String encrypted) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, PAIR.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
