/*
 * Shows a popup with the connected pen's name, MAC and battery level, and lets the user toggle
 * whether that MAC is kept in the "lastConnectMac" preference, a list of MACs each followed by a
 * comma. The constructor inflates the layout, binds the views, sets the initial check state from
 * that list and wires the listeners. Whenever the MAC is in the list, whether at open or on
 * checking, the current time is saved with it through DbManager. The history icon swaps this popup
 * for PenHistoryPopup. The back text runs the callback given to setBtnClick and then dismisses.
 */
package com.nordeza.common.popup

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import java.text.SimpleDateFormat
import java.util.Date

class PenInfoPopup(context: Context) : BaseGKPopupWindow(context) {
    private lateinit var textInfo: TextView
    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView
    private lateinit var linearAuto: LinearLayout
    private lateinit var imgHistory: ImageView
    private lateinit var imageCheck: ImageView

    private var btnClick: BtnClick? = null
    private var isCheck: Boolean =false

    init {
        setContentView(onCreateContentView())

        linearAuto = findViewById(R.id.linearAuto)
        imgHistory = findViewById(R.id.imgHistory)
        imageCheck = findViewById(R.id.imageCheck)
        textBack = findViewById(R.id.text_back)
        textConnect = findViewById(R.id.text_connect)
        textInfo = findViewById(R.id.text_info)
        // The percent sign is appended after formatting, so a battery of 80 ends the text with
        // "80%".
        textInfo.text = context.getString(R.string.text_pen_info,BBBPenHelper.deviceName,BBBPenHelper.deviceMac,BBBPenHelper.deviceBattery)+"%"
        linearAuto.visibility = View.VISIBLE
        imgHistory.visibility = View.VISIBLE
        textBack.text = "断开连接"
        textConnect.text = "取消"

        if (SpUtils.contains("lastConnectMac")) {
            val lastMacStr=SpUtils.getString("lastConnectMac")!!
            // This is a substring match on the whole list: "AA:BB,CC:DD," contains "CC:DD".
            if (lastMacStr.contains(BBBPenHelper.deviceMac)) {
                imageCheck.setImageResource(R.mipmap.icon_check_info_true)
                isCheck = true
                try {
                    // From API 24 the timestamp includes the year; below that it has only month to
                    // second. Any exception from formatting or saving is swallowed, so the popup
                    // still opens.
                    val sdf = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) SimpleDateFormat("yyyy-MM-dd HH:mm:ss") else SimpleDateFormat("MM-dd HH:mm:ss")
                    val dateStr=sdf.format( Date( System.currentTimeMillis()))
                    DbManager.getInstance().save(BBBPenHelper.deviceMac, dateStr)
                }catch (e:Exception){

                }
            }
        }
        imgHistory.setOnClickListener {
            PenHistoryPopup(context).showPopupWindow()
            dismiss()
        }
        linearAuto.setOnClickListener {
            // The state is flipped first, so the branches below act on the new state.
            isCheck = !isCheck
            // A missing key and a null value both give an empty list.
            val lastMacStr=if (SpUtils.contains("lastConnectMac")) {SpUtils.getString("lastConnectMac")?:""} else ""
            if (isCheck)
            {
                if (!lastMacStr.contains(BBBPenHelper.deviceMac))
                {
                    // Appends the MAC and a comma: "" becomes "AA:BB,", then "AA:BB,CC:DD,".
                    var newMacStr =  lastMacStr+BBBPenHelper.deviceMac+","
                    SpUtils.put("lastConnectMac",newMacStr)
                }

                imageCheck.setImageResource(R.mipmap.icon_check_info_true)

                try {
                    val sdf = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) SimpleDateFormat("yyyy-MM-dd HH:mm:ss") else SimpleDateFormat("MM-dd HH:mm:ss")
                    val dateStr=sdf.format( Date( System.currentTimeMillis()))
                    DbManager.getInstance().save(BBBPenHelper.deviceMac, dateStr)
                }catch (e:Exception){

                }

            }else {
                imageCheck.setImageResource(R.mipmap.icon_check_info_false)
                // Removes the MAC together with its comma. If it is absent, the unchanged string
                // is written back.
                var newMacStr =  lastMacStr.replace(BBBPenHelper.deviceMac+",","")
                SpUtils.put("lastConnectMac",newMacStr)
            }
        }
        textBack.setOnClickListener {
            // This is null unless setBtnClick was called, and then the tap only dismisses.
            btnClick?.click()
            dismiss()
        }
        textConnect.setOnClickListener {
            dismiss()
        }
        ViewUtil.onTouchClick(textBack)
        ViewUtil.onTouchClick(textConnect)
    }
    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_pen_info_app)
    }
    /**
     * Returns this so it can be chained, as in
     * PenInfoPopup(ctx).setBtnClick(cb).showPopupWindow().
     */
    fun setBtnClick(btnClick: BtnClick?): PenInfoPopup {
        this.btnClick = btnClick
        return this
    }

    interface BtnClick {
        fun click()
    }

}
