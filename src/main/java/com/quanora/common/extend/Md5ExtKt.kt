/*
 * Computes the MD5 digest of a string's UTF-8 bytes or of a byte array, returned as 32 lowercase
 * hex characters.
 */
package com.quanora.common.extend

import java.security.MessageDigest

fun String.md5(): String {
    return toByteArray().md5()
}

fun ByteArray.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    val digest = md5.digest(this)
    val hexString = StringBuffer()
    for (i in 0 until digest.size) {
        // Masking with 0xff makes a negative byte such as -1 print as ff, and a byte 0x0a prints
        // as a and is padded to 0a.
        var s = Integer.toHexString(0xff and digest[i].toInt())
        if (s.length < 2) {
            s = "0$s"
        }
        hexString.append(s)
    }
    return hexString.toString()
}
