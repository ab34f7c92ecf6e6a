package com.quanora.home.utils;

import com.quanora.home.model.include.HtmlType;

/**
 * Maps each HtmlType ordinal to the case number used when switching over it.
 */
public final class HtmlTypeDisplayMap {

    public static final int[] CASE_BY_TYPE = new int[HtmlType.values().length];

    static {
        CASE_BY_TYPE[HtmlType.VIDEO.ordinal()] = 1;
        CASE_BY_TYPE[HtmlType.LINK.ordinal()] = 2;
        CASE_BY_TYPE[HtmlType.LONG.ordinal()] = 3;
        CASE_BY_TYPE[HtmlType.SHORT.ordinal()] = 4;
    }
}
