package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * One picture of an article: its address and its size in pixels.
 */
data class Image(val imageUrl: String = "",
                 val height: Int = 0,
                 val width: Int = 0) : EntityInterface
