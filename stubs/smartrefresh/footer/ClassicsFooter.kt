// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter (not served); the load-more state lives in SmartRefreshLayout.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import com.scwang.smartrefresh.layout.a.f

class ClassicsFooter(val context: Context) : f
