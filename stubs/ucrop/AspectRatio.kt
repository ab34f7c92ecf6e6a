// Stand-in for uCrop's AspectRatio (com.yalantis.ucrop.model, not served): the crop ratio handed to the RxGalleryFinal stand-in.
package com.yalantis.ucrop.model

/** A named crop ratio: width [aspectRatioX] to height [aspectRatioY]. */
class AspectRatio(val aspectRatioTitle: String?, val aspectRatioX: Float, val aspectRatioY: Float)
