// Stand-in for RxGalleryFinal's ImageLoaderType (not served); b.c is its obfuscated name.
package cn.finalteam.rxgalleryfinal.imageloader

/** How the gallery loads its thumbnails. */
enum class ImageLoaderType { GLIDE }
