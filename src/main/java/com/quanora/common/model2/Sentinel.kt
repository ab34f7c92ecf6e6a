/*
 * Declares an empty class with no members or state.
 */
package com.quanora.common.model2

class Sentinel
