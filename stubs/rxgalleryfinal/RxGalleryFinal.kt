// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal, not served), with the obfuscated names its callers use:
// a gallery over the device's images and videos (MediaStore), radio or multiple choice, optional crop to an AspectRatio.
package cn.finalteam.rxgalleryfinal

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity
import com.yalantis.ucrop.model.AspectRatio
import java.io.File

/** Builder of one gallery session; [f] (openGallery) opens the gallery screen with it. */
class RxGalleryFinal private constructor(private val context: Context) {
    internal var image = true
    internal var radio = true
    internal var crop = false
    internal var maxSize = 1
    internal var selected: List<MediaBean> = emptyList()
    internal var aspectRatio: AspectRatio? = null
    internal var imageLoader: ImageLoaderType? = null
    internal var subscriber: RxBusResultDisposable<*>? = null

    /** image() */
    fun a(): RxGalleryFinal = apply { image = true }

    /** video() */
    fun b(): RxGalleryFinal = apply { image = false }

    /** radio() */
    fun c(): RxGalleryFinal = apply { radio = true }

    /** multiple() */
    fun d(): RxGalleryFinal = apply { radio = false }

    /** crop() */
    fun e(): RxGalleryFinal = apply { crop = true }

    /** maxSize(int) */
    fun a(maxSize: Int): RxGalleryFinal = apply { this.maxSize = maxSize }

    /** selected(List): the choice a multiple session starts with */
    fun a(selected: List<MediaBean>): RxGalleryFinal = apply { this.selected = selected }

    fun a(type: ImageLoaderType): RxGalleryFinal = imageLoader(type)

    fun imageLoader(type: ImageLoaderType): RxGalleryFinal = apply { imageLoader = type }

    fun <T> a(subscriber: RxBusResultDisposable<T>): RxGalleryFinal = subscribe(subscriber)

    fun <T> subscribe(subscriber: RxBusResultDisposable<T>): RxGalleryFinal = apply { this.subscriber = subscriber }

    fun a(selectedByDefault: Int, aspectRatio: AspectRatio): RxGalleryFinal = cropAspectRatioOptions(selectedByDefault, aspectRatio)

    fun cropAspectRatioOptions(selectedByDefault: Int, aspectRatio: AspectRatio): RxGalleryFinal = apply { this.aspectRatio = aspectRatio }

    /** openGallery() */
    fun f() {
        session = this
        val intent = Intent(context, MediaActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /** The session the gallery screen serves; set by openGallery. */
        internal var session: RxGalleryFinal? = null

        fun with(context: Context): RxGalleryFinal = RxGalleryFinal(context)

        fun a(context: Context): RxGalleryFinal = with(context)
    }
}

typealias a = RxGalleryFinal
typealias a_2 = RxGalleryFinal

/** Where pictures and crops are saved. */
object RxGalleryFinalApi {
    internal var imgSaveRxDir: File? = null
    internal var imgSaveRxCropDir: File? = null

    /** setImgSaveRxSDCard(String): a folder under the external storage */
    fun a(sdCardDir: String) {
        imgSaveRxDir = File(android.os.Environment.getExternalStorageDirectory(), sdCardDir)
    }

    /** setImgSaveRxCropDir(File) */
    fun a(cropDir: File) {
        imgSaveRxCropDir = cropDir
    }

    fun getImgSaveRxCropDirByStr(): String = imgSaveRxCropDir?.absolutePath ?: ""
}

/** The crop folder as a path (getImgSaveRxCropDirByStr). */
object b_2 {
    fun a(): String = RxGalleryFinalApi.getImgSaveRxCropDirByStr()
}
