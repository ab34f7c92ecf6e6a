package com.quanora.centre.misc

/**
 * Has no members; internal keeps it visible only within this module.
 */
internal class CentreConstants
