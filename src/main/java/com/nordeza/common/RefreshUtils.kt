/*
 * Gives a SmartRefreshLayout the library's classic pull-down header and load-more footer, both
 * built from the layout's own context and tinted with one accent colour.
 */
package com.nordeza.common

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Refresh-layout looks shared by the app's lists.
 */
object RefreshUtils {
    /** The classic text header and footer, drawn in the given colour. */
    fun classic(layout: SmartRefreshLayout, accentColor: Int) {
        layout.setRefreshHeader(ClassicsHeader(layout.context).setAccentColor(accentColor))
        layout.setRefreshFooter(ClassicsFooter(layout.context).setAccentColor(accentColor))
    }
}
