/*
 * Cuts a string to a display width, where characters from Α to ￥ count 2 and all others count 1.
 */
package com.quanora.user.utils

import android.text.TextUtils

class StringUtils {

    companion object StringHelper {
        //限制字节长度
        fun substringByWidth(srcStr: String?, maxWidth: Int): String {
            if (!TextUtils.isEmpty(srcStr)) {
                val resultSb = StringBuilder()
                var byteLen = 0
                var byteSingle: String
                // Characters are kept while the running width stays within maxWidth. For "ab中文"
                // with maxWidth 4 the counts run 1, 2, 4, 6, so the result is "ab中". Null, empty
                // or maxWidth 0 give "".
                for (j in 0..srcStr!!.length - 1) {
                    byteSingle = srcStr.substring(j, j + 1)
                    if (byteSingle.length == 1) {
                        val pattern = Regex("[Α-￥]")
                        if (pattern.matches(byteSingle)) {
                            byteLen += 2//正则表达式判断多字节
                        } else {
                            byteLen++
                        }
                    } else {
                        byteLen += 2
                    }
                    if (byteLen <= maxWidth) {
                        resultSb.append(byteSingle)
                    } else {
                        break
                    }
                }
                return resultSb.toString()
            }

            return ""
        }
    }
}
