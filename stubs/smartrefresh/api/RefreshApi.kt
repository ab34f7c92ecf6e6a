// Stand-in for SmartRefreshLayout 1.0.x's api package (com.scwang.smartrefresh.layout.a, not served), under the
// obfuscated names its callers use: j = RefreshLayout, g = RefreshHeader, f = RefreshFooter,
// d = DefaultRefreshHeaderCreater, b_2 = DefaultRefreshFooterCreater.
package com.scwang.smartrefresh.layout.a

import android.content.Context

/** The refresh layout handed to every listener and creator. */
interface j

/** A refresh header. */
interface g

/** A refresh footer. */
interface f

/** Builds the header of each new refresh layout. */
interface d {
    fun a(context: Context, layout: j): g
}

/** Builds the footer of each new refresh layout. */
interface b_2 {
    fun a(context: Context, layout: j): f
}
