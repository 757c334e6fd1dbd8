/*
 * Builds the guide bubble for one top-bar entry: the index key selects its title and message, and
 * its next button passes that same key to HomeGuide.hideTop. The anchor, fit position and offsets
 * returned below tell the guide library where to place the inflated view relative to the
 * highlighted target.
 */
package com.nordeza.common.popup.guide

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.binioter.guideview.Component
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp

class TopComponent(val index: String?) : Component {

    override fun getView(inflater: LayoutInflater?): View {
        // Without an inflater, a bare TextView on the application context is returned, so the
        // guide still receives a non-null view.
        if (inflater == null) return TextView(BaseApp.application)
        val view = inflater.inflate(R.layout.layout_guide_top, null)
        val itemTitle = view.findViewById<TextView>(R.id.item_title)
        val itemMsg = view.findViewById<TextView>(R.id.item_msg)
        view.setOnClickListener {
            Log.d("HomeComponent", "点击蒙层")
        }

        view.findViewById<TextView>(R.id.btn_next).setOnClickListener {
            HomeGuide.hideTop(index)
            Log.d("HomeComponent", "点击下一步 $index")
        }

        var title = ""
        var body = ""
        // A null index or any key other than these five leaves both texts empty.
        when(index) {
            "help" -> {
                title ="帮助中心"
                body = "有什么困难问题，来这里看看我就明白啦"
            }
            "vip" -> {
                title = "会员中心"
                body = "这里查看你可开通/已开通的VIP会员权限"
            }
            "study" -> {
                title = "学习记录"
                body = "这里显示所有与智能笔相关的学习记录"
            }
            "setting" -> {
                title = "设置"
                body = "快速调整背景音乐、按钮音效、提示播报、护眼模式等"
            }
            "scan" -> {
                title = "扫一扫"
                body = "可扫描相关会员卡的激活二维码，可扫码思维导图上的课程二维码"
            }
        }

        itemTitle.text = title
        itemMsg.text = body
        return view
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return -10
    }

    override fun getYOffset(): Int {
        return 30
    }

}
