/*
 * Provides view helpers: touch feedback with dimming and a click sound, saving a view as a JPEG
 * under DCIM, an eye-protection overlay colour, marquee text, a click debounce and a VIP prompt
 * popup. The object holds state shared by every caller: the last accepted click time and the
 * current popup. showVipDialog replaces the current popup after hideVipDialog dismisses the old
 * one. saveBitmapFromView renders the view with view2Bitmap and then passes the bitmap to
 * saveBitmap.
 */
package com.nordeza.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.entity.NoAccessHint
import com.nordeza.common.popup.CommonPopup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object ViewUtil {

    /***
     * 触屏/笔点击事件 默认2 声效
     */
    fun onTouchClick(view: View) {
        onTouchClick(view, 2)
    }

    /***
     * 触屏/笔点击事件
     */
    fun onTouchClick(view: View, type: Int = 2) {
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1f
                    // A type of -1 restores the alpha without playing a sound.
                    if (type != -1) {
                        GkSoundUtil.clickSound(v.context, type)
                    }
                }
                MotionEvent.ACTION_DOWN -> v.alpha = 0.8f
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            false
        }
    }

    /**
     * 将 View 绘制成图片并以时间戳命名保存到相册
     *
     * @param context
     * @param view
     */
    fun saveBitmapFromView(context: Context, view: View) {
        // Two saves within the same second get the same name, and the later file replaces the
        // earlier one.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date()
        val bitmap = view2Bitmap(view)
        saveBitmap(context, bitmap, dateFormat.format(date) + ".JPEG")
    }

    /**
     * Creates a Bitmap by laying out the View at its current size and drawing it to a Canvas.
     *
     * @param view
     * @return A Bitmap containing the View which has been drawn to it
     */
    fun view2Bitmap(view: View): Bitmap {
        val w = view.width
        val h = view.height

        // createBitmap throws when the view's width or height is still 0.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        //如果不设置canvas画布为白色，则生成透明
        view.layout(0, 0, w, h)
        view.draw(c)

        return bmp
    }


    /**
     * 保存bitmap到SD卡
     *
     * @param context
     * @param bitmap
     * @param bitName
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, bitName: String) {
        val fileName = Environment.getExternalStorageDirectory().path + "/DCIM/" + bitName
        val file = File(fileName)
        // An existing file of the same name is removed so the new image takes its place.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush()
                out.close()
                // The success toast appears only when compress returns true.
                ToastUtil.show("图片导出成功，已保存到相册")
            }
        } catch (e: IOException) {
            ToastUtil.show("图片导出失败")
            // On failure the method returns before the media scan broadcast is sent.
            return
        }
        // This broadcast asks the media scanner to index the file so the gallery can show it.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.parse("file://$fileName")
        intent.data = uri
        context.sendBroadcast(intent)
    }


    /**
     * 根据透明度，计算护眼颜色
     */
    fun calculateFilterColor(blueFilterPercent: Int = 30): Int {
        // The input is clamped to 10..80, and ratio is percent / 80. The default 30 gives ratio
        // 0.375 and argb(67, 128, 116, 37) after truncation. A value of 80 gives argb(180, 10, 10,
        // 0).
        var filterPercent = if(blueFilterPercent < 10) {
            10
        }else if (blueFilterPercent > 80) {
            80
        }else blueFilterPercent

        val ratio  = filterPercent.toFloat() / 80f

        val alpha = (180 * ratio).toInt()
        val red = (200 - 190 * ratio).toInt()
        val green = (180 - 170 * ratio).toInt()
        val blue = (60 - 60 * ratio).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * TextView 跑马灯设置
     */
    fun textMarquee(view: TextView) {

        view.apply {
            maxLines = 1
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 repeats the marquee forever, and selection plus focusability let the text start
            // scrolling.
            marqueeRepeatLimit = -1
            isSelected = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    // 防止重复点击
    private var lastClickTime: Long = 0
    /**
     * Returns true when less than millS has passed since the last accepted click, and only an
     * accepted click resets the time. For example, clicks at 0, 500 and 900 ms give false, true
     * and false.
     */
    fun isFastClick(millS: Long = 800): Boolean {
        val currClickTime = System.currentTimeMillis()
        if (currClickTime - lastClickTime < millS) {
            return true
        }
        lastClickTime = currClickTime
        return false
    }

    private var vipPopup: CommonPopup? = null
    fun showVipDialog(mContext: Activity?, bean: NoAccessHint?) {
        if (mContext == null || mContext.isFinishing || bean == null) return
        val str = bean.message
        val tip = if (str.isNullOrEmpty()) "请先开通VIP权限" else str
        // Dismissing the previous popup first means only one VIP dialog is held at a time.
        hideVipDialog()
        vipPopup = CommonPopup(mContext)
        vipPopup?.apply {
            setOutSideDismiss(false)
            setOutSideTouchable(false)
            var url = bean.goVip
            val buttons = bean.buttons
            // With no buttons, the OK text is cleared and the dismiss button is labelled. With two
            // or more, the second button names OK and its url replaces goVip.
            if (buttons.isNullOrEmpty()) {
                setOKValue("")
                setCancelValue("知道了")
            } else {
                setCancelValue(buttons[0].name)
                if (buttons.size > 1) {
                    setOKValue(buttons[1].name)
                    url = buttons[1].url
                }
            }
            setTip(tip)
            setOKClickListener {
                // The OK button opens the web route with url, or with an empty string when url is
                // null.
                ARouter.getInstance().build("/web/FullWebActivity").withString("url", url ?: "").navigation()
            }
            showPopupWindow()
        }
    }

    fun hideVipDialog() {
        if (vipPopup != null) {
            if (vipPopup?.isShowing == true) {
                vipPopup?.dismiss()
            }
            // The reference is cleared even when the popup was already hidden.
            vipPopup = null
        }
    }
}
