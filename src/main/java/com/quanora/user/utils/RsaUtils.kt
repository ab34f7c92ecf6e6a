/*
 * Encrypts a UTF-8 string with RSA and PKCS#1 v1.5 padding, using a public key given as Base64 of
 * its X.509 encoding, and returns unwrapped Base64.
 */
package com.quanora.user.utils

import android.util.Base64
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtils {

    private val ALGORITHM = "RSA"
    private var TRANSFORMATION = "RSA/None/PKCS1Padding"

    fun encryptByPublicKey(dataString: String, publicKeyString: String): String {
        val charset = Charset.forName("UTF-8")
        val data = dataString.toByteArray(charset)
        val publicKeyByte = Base64.decode(publicKeyString, Base64.NO_WRAP)
        val publicKeySpec = X509EncodedKeySpec(publicKeyByte)
        val publicKey = KeyFactory.getInstance(ALGORITHM).generatePublic(publicKeySpec)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // This padding caps the input at the key size in bytes minus 11, for example 245 bytes for
        // a 2048-bit key; longer data makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }
}
