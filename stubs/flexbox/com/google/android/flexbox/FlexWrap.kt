// Stand-in for Google's Flexbox (com.google.android:flexbox, support-library build): not served for the support library.
package com.google.android.flexbox

/** Whether flex items stay on one line or wrap onto new lines. */
object FlexWrap {
    const val NOWRAP = 0
    const val WRAP = 1
}
