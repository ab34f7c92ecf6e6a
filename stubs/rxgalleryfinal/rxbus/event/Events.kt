// Stand-in for RxGalleryFinal's result events (cn.finalteam.rxgalleryfinal.rxbus.event, not served).
package cn.finalteam.rxgalleryfinal.rxbus.event

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean
import cn.finalteam.rxgalleryfinal.bean.MediaBean

/** The one image or video of a radio session. */
class ImageRadioResultEvent(val result: ImageCropBean) {
    /** getResult() */
    fun a(): ImageCropBean = result
}

/** The choice of a multiple session. */
class ImageMultipleResultEvent(private val result: MutableList<MediaBean>) {
    /** getResult() */
    fun a(): MutableList<MediaBean> = result
}
