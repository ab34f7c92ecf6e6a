/*
 * Wraps an optional string given at construction, null by default, and exposes it read-only.
 */
package com.quanora.common.model2

class TextHolder(private val text: String? = null){
    fun getText() = text
}
