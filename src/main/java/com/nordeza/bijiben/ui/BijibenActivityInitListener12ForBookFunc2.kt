/*
 * Permission callback that opens the record screen through ARouter, passing the pen helper's
 * current page id and size type, once every requested permission is granted.
 */
package com.nordeza.bijiben.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.bbb.BBBPenHelper
import com.hjq.permissions.OnPermissionCallback

//权限全部通过后 跳转RecordActivity
class BijibenActivityInitListener12ForBookFunc2 : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, all: Boolean) {
        // Partial grants do nothing; only the all-granted case navigates.
        if (all) {
            ARouter.getInstance()
                .build("/bijiben/RecordActivity")
                .withLong("pageId", BBBPenHelper.nowPageId)
                .withInt("sizeType", BBBPenHelper.nowSizeType)
                .navigation()
        }
    }

    override fun onDenied(permissions: List<String>, never: Boolean) {
    }
}
