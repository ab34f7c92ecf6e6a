/*
 * Heading levels H1 to H6, each tied to the text size that identifies it.
 */
package com.quanora.richtext.heading

enum class HeadingSize(val size: Int) {
    H1(28),
    H2(26),
    H3(24),
    H4(22),
    H5(20),
    H6(18)
}
