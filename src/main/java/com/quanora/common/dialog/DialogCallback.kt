/*
 * Declares a listener with two no-argument methods, onSure and onCancel, for implementers.
 */
package com.quanora.common.dialog

interface DialogCallback {
    fun onSure()
    fun onCancel()
}
