// Stand-in for RxGalleryFinal's RxGalleryListener (cn.finalteam.rxgalleryfinal.ui, not served). Its callers name it
// `ui.a`, `ui.a_2` and RxGalleryListener, and its listener types `ui.a.c` (IRadioImageCheckedListener),
// `ui.a.b_2` (IMultiImageCheckedListener), `ui.a.a` (original-image switch) and `ui.a.a_2` (selection log).
package cn.finalteam.rxgalleryfinal.ui

/** The listeners the gallery screen reports to. */
class a private constructor() {

    /** IRadioImageCheckedListener: told of the cropped file. */
    interface c {
        fun cropAfter(t: Any)

        /** true closes the gallery once the crop is handed over */
        fun isActivityFinish(): Boolean
    }

    /** IMultiImageCheckedListener */
    interface b_2 {
        /** selectedImg: an item was checked or unchecked */
        fun a(t: Any, isChecked: Boolean)

        /** selectedImgMax: checking one more would pass maxSize */
        fun a(t: Any, isChecked: Boolean, maxSize: Int)
    }

    /** Told when the original-image switch changes. */
    interface a {
        fun a(raw: Boolean)
    }

    /** Told of every check or uncheck. */
    interface a_2 {
        fun a(selected: Boolean)
    }

    internal var radioListener: c? = null
    internal var multiListener: b_2? = null
    internal var rawListener: a? = null
    internal var selectListener: a_2? = null

    fun setRadioImageCheckedListener(listener: c?) {
        radioListener = listener
    }

    fun a(listener: c) = setRadioImageCheckedListener(listener)

    fun a(listener: b_2) {
        multiListener = listener
    }

    fun a(listener: a) {
        rawListener = listener
    }

    fun a(listener: a_2) {
        selectListener = listener
    }

    companion object {
        private val instance = cn.finalteam.rxgalleryfinal.ui.a()

        fun getInstance(): cn.finalteam.rxgalleryfinal.ui.a = instance

        fun a(): cn.finalteam.rxgalleryfinal.ui.a = instance
    }
}

typealias RxGalleryListener = a
typealias a_2 = a
