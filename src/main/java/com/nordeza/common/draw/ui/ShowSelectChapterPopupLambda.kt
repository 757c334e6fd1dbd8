/*
 * Opens a chapter's first report in the landscape full web page, or shows a toast when the chapter
 * has no submit results.
 */
package com.nordeza.common.draw.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.utils.ToastUtil

internal object ShowSelectChapterPopupLambda : Function1<MyPageChapter, Unit> {
    override fun invoke(chapter: MyPageChapter) {
        // A null list and an empty list both end here with the toast.
        if (chapter.submitResultList.isNullOrEmpty()) {
            ToastUtil.show("暂无报告")
            return
        }
        ARouter.getInstance()
            .build("/web/FullWebActivity")
            .withString("url", chapter.submitResultList?.getOrNull(0)?.resultUrl)
            .withBoolean("isLandscape", true)
            .navigation()
    }
}
