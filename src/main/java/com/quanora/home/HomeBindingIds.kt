package com.quanora.home

/**
 * The variable ids the home package's models are bound under, named after the models.
 */
object HomeBindingIds {
    /** Feed items, the sort bar and the classify tags' selected flag. */
    const val variableId = BR.model
    const val headerData = BR.map
    const val tagData = BR.tag
    const val forwardModel = BR.forwardModel
    const val imageModel = BR.iamgeModel
    const val plaintModel = BR.plaintModel
    const val videoModel = BR.videoModel
    const val longModel = BR.longModel
    const val tabModel = BR.model
    const val commentModel = BR.commentModel
}
