package com.quanora.common.util

import java.util.Random

object RandomDigits {
    /**
     * 随机生成固定位数的数字
     * @param digits 随机数的数位
     * @return 随机数字符串
     */
    fun randomDigits(digits: Int): String {
        // Bound is 10^digits, zero-padded. For example, 4 gives "0000".."9999". toInt() caps at
        // Int.MAX_VALUE beyond 9 digits.
        return String.format("%0"+digits+"d", Random().nextInt(Math.pow(10.0, digits.toDouble()).toInt()))
    }
}
