/*
 * Builds the card for one tool step of HomeGuide, filling its title and message from the step name
 * passed in and hiding the item_line image. The name is fixed at construction, so the text, the
 * anchor and the step that hideTools advances from all refer to the same step, even if
 * Constants.guideStr changes while the card is shown.
 */
package com.nordeza.common.popup.guide

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.binioter.guideview.Component
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.support.Constants

class ToolComponent(val index: String?) : Component {
    override fun getView(inflater: LayoutInflater?): View {
        if (inflater == null) {
            val textView = TextView(BaseApp.application)
            return textView
        }
        val component = inflater.inflate(R.layout.layout_guide_tool, null)
        val title = component.findViewById<TextView>(R.id.item_title)
        val msg = component.findViewById<TextView>(R.id.item_msg)
        val line = component.findViewById<ImageView>(R.id.item_line)
        line.visibility = View.GONE
        component.setOnClickListener {
            Log.d("HomeComponent", "点击蒙层")
        }
        val next = component.findViewById<TextView>(R.id.btn_next)
        // Passes this card's own name so that hideTools can work out the following step.
        next.setOnClickListener {
            HomeGuide.hideTools(index)
            Log.d("HomeComponent", "点击下一步")
        }
        val msgStr: String
        val titleStr: String
        // Unknown names, including null, fall through to the else texts, so every card gets a
        // title and a message.
        when (index) {
            "tingxie" -> {
                msgStr = "与教材课文同步的生词默写，语文、英语都支持"
                titleStr = "AI听写默写"
            }
            "knowpointmindmap" -> {
                msgStr = "思维脑图、智能内容卡片集，全面掌握核心知识点；拼音、音标、成语、公式等精华内容一点即看，随身小卡记忆好帮手"
                titleStr = "AI智能知识图谱"
            }
            "myaibooks" -> {
                msgStr = "你写过的本子，都会自动显示在这里哦，每个本子还能取名字哦"
                titleStr = "我的智能本"
            }
            "shufa" -> {
                msgStr = "包含：基础控笔训练、笔顺笔画专练、同步字帖(描红)、书法课程等\n" +
                        "带你练得一手好字"
                titleStr = "AI智能书法"
            }
            "cuotiben" -> {
                msgStr =
                    "上传收纳自己的错题，关联AI纠错本错题，借助艾宾浩斯记忆曲线来复习掌握错误，更有巩固强化知识点微课、举一反三的练习。"
                titleStr = "AI纠错本"
            }
            "newUser" -> {
                msgStr = "快速了解智能笔的基本使用"
                titleStr = "新手必看"
            }
            else -> {
                msgStr = "智能识别书写笔迹，云端练习报告便捷复习，配套AI背单词、口语练习，让你的辅导书智能起来"
                titleStr = "AI智能教辅"
            }
        }
        title.text = titleStr
        msg.text = msgStr
        return component
    }

    /**
     * The anchor depends on the step's position: if guideIndex(index) gives a value below 2, such
     * as 0 or 1, the anchor is 3; a value of 2 or more gives 1.
     */
    override fun getAnchor() = if (Constants.guideIndex(index) < 2) 3 else 1

    override fun getFitPosition() = 32

    override fun getXOffset() = 0

    override fun getYOffset() = 0
}
