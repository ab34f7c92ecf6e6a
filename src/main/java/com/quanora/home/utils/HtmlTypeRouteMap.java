package com.quanora.home.utils;

import com.quanora.home.model.include.HtmlType;

/**
 * Maps each HtmlType ordinal to the case number used when switching over it.
 */
public final class HtmlTypeRouteMap {

    public static final int[] CASE_BY_TYPE = new int[HtmlType.values().length];

    static {
        CASE_BY_TYPE[HtmlType.TOPIC.ordinal()] = 1;
        CASE_BY_TYPE[HtmlType.REMIND.ordinal()] = 2;
        CASE_BY_TYPE[HtmlType.LINK.ordinal()] = 3;
        CASE_BY_TYPE[HtmlType.VIDEO.ordinal()] = 4;
    }
}
