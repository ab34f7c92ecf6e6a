// Stand-in for Anko commons 0.10.x (org.jetbrains.anko, not served): alert dialogs built on android.app.AlertDialog,
// and Activity.find / View.find.
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var message: CharSequence
    var customView: View

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

/** Each setter goes straight to the wrapped AlertDialog.Builder; the getters read back what was set. */
class AndroidAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Anko's own getters for title, message and customView throw. In this stub, title and message
     * give back the last value set, and customView throws until a view has been set.
     */
    override var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    override lateinit var customView: View

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog {
        if (this::customView.isInitialized) {
            builder.setView(customView)
        }
        return builder.show()
    }
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply { init() }
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
