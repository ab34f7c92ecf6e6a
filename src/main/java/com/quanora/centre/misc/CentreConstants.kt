package com.quanora.centre.misc

/**
 * Has no members; posted as the event that the profile changed.
 */
class CentreConstants
