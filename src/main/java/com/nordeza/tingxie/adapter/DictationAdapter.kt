/*
 * Shows CourseDetailsBean.ChildBean sections as rows with the section name, a result or start
 * label, and the dictation time. The result text is built as HTML and rendered with Html.fromHtml
 * only when is_dictate equals "1"; otherwise the row shows the start prompt and hides the time.
 */
package com.nordeza.tingxie.adapter

import android.text.Html
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.utils.ViewUtil
import com.nordeza.tingxie.R
import com.nordeza.video.bean.CourseDetailsBean

class DictationAdapter(data: MutableList<CourseDetailsBean.ChildBean>?) :
    BaseQuickAdapter<CourseDetailsBean.ChildBean, BaseViewHolder>(R.layout.item_dictation_list, data) {

    override fun convert(helper: BaseViewHolder, item: CourseDetailsBean.ChildBean) {
        var str = item.section_name
        helper.getView<TextView>(R.id.tv_subject_title).text = str

        var tvDictate = helper.getView<TextView>(R.id.tv_dictate)
        // 总条数 = 错误数 + 正确数
        var allCount = 0
        // Negative counts add nothing: dictateError 2 with rightNum 5 gives 7, while dictateError
        // -1 with rightNum 5 gives 5.
        if (item.dictateError > 0) {
            allCount += item.dictateError
        }
        allCount += if (item.rightNum > 0) {
            item.rightNum
        } else {
            0
        }
        // A negative dictateError falls through to the empty label.
        str = if (item.dictateError == 0) {
            "共${allCount}个/<font color='#4BCE8A'>全对</font>"
        } else if (item.dictateError > 0) {
            "共${allCount}/<font color='#FF6049'>有${item.dictateError}个需重默</font>"
        } else {
            ""
        }

        if ("1" == item.is_dictate) {
            tvDictate.text = Html.fromHtml(str)
        } else {
            tvDictate.text = "开始听写"
        }
        val tvTime = helper.getView<TextView>(R.id.tv_time)

        // Both branches set visibility explicitly, so a recycled row never keeps the time state of
        // the section it showed before.
        if ("1" == item.is_dictate && null != item.dictateTime) {
            tvTime.text = item.dictateTime
            tvTime.visibility = View.VISIBLE
        } else {
            tvTime.visibility = View.GONE
        }

        ViewUtil.onTouchClick(helper.itemView, -1)
    }
}
