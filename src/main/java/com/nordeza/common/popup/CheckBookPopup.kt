/*
 * Shows a two-button prompt for switching to a notebook type, with a countdown that confirms by
 * itself. The constructor registers with the event bus, fills the texts from bookType and starts
 * an RxJava interval. The interval, the close event and both buttons each end in dismiss, and
 * onDismiss stops the timer and unregisters. Callers attach a BtnClick with setBtnClick, which
 * returns the popup so calls can be chained.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckBookPopup(context: Context, bookType: Int) : BaseGKPopupWindow(context){

    private lateinit var textInfo: TextView
    private lateinit var textTitle: TextView
    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView

    private var btnClick:BtnClick?=null

    // Declared before init so the countdown started there is not reset
    private val timePause = 3
    private var disposable:Disposable?=null

    init {
        EventBusUtils.register(this)
        val mView = onCreateContentView()
        setContentView(mView)
        textBack = findViewById<TextView>(R.id.text_back)
        textConnect = findViewById<TextView>(R.id.text_connect)
        textInfo = findViewById<TextView>(R.id.text_info)
        textTitle = findViewById<TextView>(R.id.text_title)

        textTitle.text = "切换提示"
        textBack.text = "取消"
        textConnect.text = "是的"
        // Codes not listed here, such as 9, 11, 12 or 16, get the generic prompt, and 5 and 6
        // share one text.
        textInfo.text = when(bookType) {
            1 -> "是否要切换到同步书法本？"
            2 -> "是否要切换到笔画偏旁本？"
            3 -> "是否要切换到一字一练本？"
            4 -> "是否要切换到笔记本？"
            5,6-> "是否要切换到语文听写本？"
            7 -> "是否要切换到英语听写本？"
            8 -> "是否要切换到纠错本？"
            10 -> "是否要切换到语文作文本？"
            13 -> "是否要切换到英语作文本？"
            14 -> "是否要切换到成长手册？"
            15 -> "是否要切换到智能教辅？"
            17 -> "是否要切换到拼音小魔怪？"
            18 -> "是否要切换到星火教辅？"
            else ->  "是否要切换到本子？"
        }

        // Cancel reports 0 and confirm reports 1; the call is null-safe, so a popup with no
        // listener still dismisses.
        textBack.setOnClickListener {
            btnClick?.click(0)
            dismiss()
        }
        textConnect.setOnClickListener {
            btnClick?.click(1)
            dismiss()
        }

        startTime()
    }

    private fun onCreateContentView(): View = createPopupById(R.layout.popup_pen_info_app)

    fun setBtnClick(btnClick: BtnClick?) = apply { this.btnClick=btnClick }

    /**
     * Emits 0, 1, 2... one second apart and handles them on the main thread. At 1 s, 2 s and 3 s
     * the confirm label shows 3, 2 and 1, and the tick with it = 3 stops the timer and clicks
     * confirm, so the caller gets click(1) after about four seconds.
     */
    private fun startTime() {
        // Disposes any earlier subscription first so two intervals never drive the label at once.
        stopTime()
        disposable=Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it<3){
                    textConnect.text="是的(${timePause-it})"
                }else{
                    stopTime()
                    textConnect.performClick()
                }
            }
    }

    fun stopTime() {
        if (disposable!=null){
            disposable?.dispose()
            disposable=null
        }
    }

    /**
     * Receives Event.CloseCheckPop on the main thread and closes the popup without calling
     * BtnClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenDisconnected(event: Event.CloseCheckPop) {
        stopTime()
        dismiss()
    }

    /**
     * Matches the registration in init; stopping the timer here keeps a pending tick from clicking
     * a popup that is already dismissed.
     */
    override fun onDismiss() {
        super.onDismiss()
        stopTime()
        EventBusUtils.unRegister(this)
    }

    interface BtnClick{
        fun click(type:Int)
    }
}
