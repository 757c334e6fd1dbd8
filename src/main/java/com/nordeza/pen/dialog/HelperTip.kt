/*
 * Shows a tip that the user can close only with its button, which counts down and presses itself
 * after a few seconds. Showing starts the countdown; any dismissal stops it, shows a toast and
 * notifies the optional DismissListener.
 */
package com.nordeza.pen.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.basepopup.BasePopupWindow

class HelperTip(private val mContext: Context,private val dismissListener: DismissListener? = null) : BasePopupWindow(mContext),
    View.OnClickListener {

    private val tv_next by lazy { findViewById<TextView>(R.id.tv_next) }
    private var disposable: Disposable? = null
    /**
     * Seconds the countdown runs before the button is pressed automatically.
     */
    private val timePause = 3

    init {
        setContentView(createPopupById(R.layout.tip_helper))
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        tv_next.setOnClickListener(this)
        ViewUtil.onTouchClick(tv_next)
        setOnDismissListener(object :OnDismissListener(){
            override fun onDismiss() {
                stopTime()
                ToastUtil.show("请先连接智能笔哦")
                dismissListener?.dismiss()
            }
        })
        setOnPopupWindowShowListener {
            startTime()
        }
    }

    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.tv_next -> dismiss()
        }
    }

    private fun startTime() {
        // Stops any earlier countdown so that showing again never runs two timers.
        stopTime()
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // interval emits 0, 1, 2 … one second apart, so the label reads 3, 2, 1 at one,
                // two and three seconds. The fourth tick, value 3, stops the timer and clicks the
                // button.
                if (it < timePause) {
                    tv_next.text = "我知道了(" + (timePause - it) + ")"
                } else {
                    stopTime()
                    tv_next.performClick()
                }
            }
    }

    fun stopTime() {
        disposable?.dispose()
        disposable = null
    }

    interface DismissListener {
        fun dismiss()
    }
}
