/*
 * Opens the given URL in the full web activity through ARouter, with isLandscape set to true.
 */
package com.nordeza.common.draw.ui

import com.alibaba.android.arouter.launcher.ARouter

internal fun openFullWebResult(url: String) {
  ARouter.getInstance()
    .build("/web/FullWebActivity")
    .withString("url", url)
    .withBoolean("isLandscape", true)
    .navigation()
}
