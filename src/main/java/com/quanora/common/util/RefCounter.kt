/*
 * Holds one process-wide count that increment and decrement change and isZero and isOne test.
 */
package com.quanora.common.util

object RefCounter {
    private var count  = 0
    fun increment() {
        ++count
    }
    fun decrement() {
        --count
    }
    val isZero: Boolean
        get() = count == 0

    val isOne: Boolean
        get() = count == 1
}
