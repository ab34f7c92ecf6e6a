/*
 * Holds a tag string together with its integer id.
 */
package com.quanora.user.richtext.model

data class TagModel(val id: Int, val tag: String)
