/*
 * Shows a permission tips popup whose body text is replaced by the given content when that content
 * is non-empty. The back text only dismisses. The connect text runs the callback passed to
 * setBtnClick and then dismisses.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow

class PermissionTipsPopup(context: Context, content: String?) : BaseGKPopupWindow(context) {
    private lateinit var textTitle: TextView
    private lateinit var textInfo: TextView
    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView
    var content:String? =null

    init {
        this.content = content
        setContentView(onCreateContentView())
        textBack = findViewById(R.id.text_back)
        textConnect = findViewById(R.id.text_connect)
        textInfo = findViewById(R.id.text_info)
        textTitle = findViewById(R.id.text_title)

        // Both null and "" give length 0, so the layout's own text stays.
        if ((content?.length ?: 0)>0){
            textInfo.text = content ?: ""
        }

        textBack.setOnClickListener {
            dismiss()
        }
        textConnect.setOnClickListener {
            btnClick?.click()
            dismiss()
        }


    }
    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_permission_tips)
    }
    fun setBtnClick(btnClick: BtnClick?): PermissionTipsPopup {
        this.btnClick = btnClick
        return this
    }

    /**
     * Declared after init but only assigned by setBtnClick, so it is null during construction. The
     * listeners read it at click time.
     */
    private var btnClick: BtnClick? = null
    interface BtnClick {
        fun click()
    }

}
