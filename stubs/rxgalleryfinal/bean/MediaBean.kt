// Stand-in for RxGalleryFinal's beans (cn.finalteam.rxgalleryfinal.bean, not served).
package cn.finalteam.rxgalleryfinal.bean

/** One picked image or video, with its pixel size (0 when unknown). */
open class MediaBean(val originalPath: String, val width: Int = 0, val height: Int = 0) {
    /** getOriginalPath() */
    fun c(): String = originalPath

    /** getWidth() */
    fun k(): Int = width

    /** getHeight() */
    fun l(): Int = height

    override fun equals(other: Any?) = other is MediaBean && other.javaClass == javaClass && other.originalPath == originalPath

    override fun hashCode() = originalPath.hashCode()
}

/** A picked image with its cropped copy (cropPath is null when nothing was cropped). */
class ImageCropBean(originalPath: String, val cropPath: String?, width: Int = 0, height: Int = 0) : MediaBean(originalPath, width, height)
