// Stand-in for RxGalleryFinal (not served): obfuscated name of imageloader.ImageLoaderType.
package cn.finalteam.rxgalleryfinal.b

typealias c = cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
