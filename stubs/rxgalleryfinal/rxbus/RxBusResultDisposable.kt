// Stand-in for RxGalleryFinal's rxbus (cn.finalteam.rxgalleryfinal.rxbus, not served): the result of a gallery session.
package cn.finalteam.rxgalleryfinal.rxbus

/** Receives the result of the session it was subscribed to. */
abstract class RxBusResultDisposable<T> {
    protected abstract fun onEvent(t: T)

    open fun onComplete() {}

    @Suppress("UNCHECKED_CAST")
    internal fun post(event: Any) {
        onEvent(event as T)
        onComplete()
    }
}
