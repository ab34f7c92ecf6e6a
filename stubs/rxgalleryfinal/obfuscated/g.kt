// Stand-in for RxGalleryFinal (not served): obfuscated names of utils.BitmapUtils and utils.FilenameUtils.
package cn.finalteam.rxgalleryfinal.g

typealias a_2 = cn.finalteam.rxgalleryfinal.utils.BitmapUtils
typealias f = cn.finalteam.rxgalleryfinal.utils.FilenameUtils
