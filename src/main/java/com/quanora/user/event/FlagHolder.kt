/*
 * Immutable holder for a single boolean flag, set at construction.
 */
package com.quanora.user.event

class FlagHolder(val flag: Boolean)
