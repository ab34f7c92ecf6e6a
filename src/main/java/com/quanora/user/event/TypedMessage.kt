/*
 * Immutable pairing of an integer code with a message type string.
 */
package com.quanora.user.event

class TypedMessage(val code: Int, val msgType: String)
