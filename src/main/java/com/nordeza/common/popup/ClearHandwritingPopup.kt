/*
 * Asks the user to confirm clearing handwriting and reports only the confirm button through
 * BtnClick. Cancel instead clears BBBPenHelper.cacheData before dismissing, and updateData swaps
 * in longer instructions for one book type.
 */
package com.nordeza.common.popup

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView

import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.bbb.BBBPenHelper

class ClearHandwritingPopup(context: Context) : BaseGKPopupWindow(context){

    private lateinit var textInfo: TextView
    private lateinit var textTitle: TextView
    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView

    private var btnClick:BtnClick?=null

    init {
        val mView = onCreateContentView()
        setContentView(mView)
        textBack = findViewById(R.id.text_back)
        textConnect = findViewById(R.id.text_connect)
        textInfo = findViewById(R.id.text_info)
        textTitle = findViewById(R.id.text_title)

        textTitle.text = "清空提示"
        textInfo.text = "将会删除之前的书写记录，确认清空？"
        textBack.text = "取消"
        textConnect.text = "确认清空"

        // Cancel never calls btnClick; apart from dismissing, its only effect is emptying the
        // shared pen cache.
        textBack.setOnClickListener {
            BBBPenHelper.cacheData.clear()
            dismiss()
        }
        textConnect.setOnClickListener {
            btnClick?.click()
            dismiss()
        }
    }

    private fun onCreateContentView(): View = createPopupById(R.layout.popup_pen_info_app)

    fun setBtnClick(btnClick: BtnClick?) = apply { this.btnClick=btnClick }

    /**
     * Only bookType 15 changes anything; with the default 0 or any other value, the texts set in
     * init stay as they are. It overwrites those texts, so it has to run after construction.
     */
    fun updateData(bookType:Int = 0){
        if (bookType == 15){
            textTitle.text = "清空并重新解答"
            // Html.fromHtml turns the markup into styled text, so the bold, colored phrases and
            // line breaks show inside textInfo.
            textInfo.text = Html.fromHtml("操作提示：<br />" +
                    "1、如智能笔用的是<b><font size=\"5\" color=\"blue\">铅笔款</font></font></b>笔尖，" +
                    "建议用<b><font size=\"5\" color=\"blue\">细橡皮</font></font></b>轻轻擦除书本上的解答笔迹，卷面更整洁<br />" +
                    "2、如智能笔用的是<b><font size=\"5\" color=\"red\">水笔款</font></font></b>笔尖，" +
                    "擦除可能损伤纸面，请在原笔迹上直接<b><font size=\"5\" color=\"red\">原地覆盖</font></font></b>二次书写（智能笔可以识别出二次覆写的新笔迹）<br />")
            textBack.text = "取消"
            textConnect.text = "确定清空重写"
        }
    }

    interface BtnClick{
        fun click()
    }
}
