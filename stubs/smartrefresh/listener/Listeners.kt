// Stand-in for SmartRefreshLayout 1.0.x's listener package (com.scwang.smartrefresh.layout.d, not served), under the
// obfuscated names its callers use: c = OnRefreshListener (a_ = onRefresh), a_2 = OnLoadmoreListener
// (a = onLoadmore), and a = the second spelling of OnLoadmoreListener.
package com.scwang.smartrefresh.layout.d

import com.scwang.smartrefresh.layout.a.j

fun interface c {
    fun a_(refreshLayout: j)
}

fun interface a_2 {
    fun a(refreshLayout: j)
}

fun interface a : a_2
