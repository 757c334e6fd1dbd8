/*
 * Shows a short text message in an inflated R.layout.dialog_toast view and hides it by itself
 * about three seconds later. showToast restarts an RxJava interval timer through initData. The
 * timer ticks on an io thread and delivers on the main thread. It calls dismiss once the tick
 * index reaches count. dismiss stops the timer and hides the view, and it can also be called
 * early.
 */
package com.nordeza.common.popup.floatwindow.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.nordeza.common.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 自动隐藏的Dialog
 */
class ToastDialog(private val mContext: Context) {

    val rootView: View

    private val toast_text: TextView

    /**
     * Number of ticks to wait before hiding. The interval emits 0 at once and 1 after 3 s, so a
     * value of 1 means about three seconds.
     */
    private val count: Int

    private var disposable: Disposable? = null

    init {
        count = 1

        rootView = LayoutInflater.from(mContext).inflate(resId(), null, false)
        rootView.visibility = View.GONE

        toast_text = rootView.findViewById(R.id.toast_text)

        // A timer also starts at construction; when it fires, it only hides the still-hidden view.
        initData()
    }

    fun show() {

    }

    fun showToast(msg:String?){
        // Null or empty messages are ignored and leave any visible toast and its timer as they
        // are.
        if (msg == null || msg == "") return
        // Restarting the timer first gives each new message its own full three seconds.
        initData()
        toast_text.text = msg
        rootView.visibility = View.VISIBLE
    }

    fun dismiss() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        rootView.visibility = View.GONE
    }

    fun resId(): Int {
        return R.layout.dialog_toast
    }

    fun initData() {
        // Disposing the old subscription keeps an earlier timer from hiding a newer message too
        // soon.
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        disposable = Observable.interval(0, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe { l ->
                if (l >= count) {
                    //倒计时结束 隐藏toast
                    dismiss()
                }
            }
    }
}
