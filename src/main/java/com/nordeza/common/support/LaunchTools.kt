/*
 * Runs a repeating eye-rest reminder. protectEye starts a 30-minute timer, and when it fires a
 * popup is shown on the top resumed activity; either popup button starts the timer again. The
 * single disposable and popup fields hold at most one timer and one popup, because every start
 * cancels the previous one first. grade and userType are plain values shared across the process.
 */
package com.nordeza.common.support

import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LaunchTools {
    companion object {
        var grade = 1
        /**
         * Renaming the generated accessors avoids a JVM signature clash with the explicit
         * getUserType and setUserType functions below.
         */
        @get:JvmName("userType") @set:JvmName("userType")
        var userType = 0
        fun getUserType() = userType
        fun setUserType(type: Int) { userType = type }

        private const val timeValue = 30L
        private var disposable: Disposable? = null
        private  var popup: CommonPopup?=null

        fun protectEye() {
            cancelProtectEye()
            // When eye is false, the earlier timer and popup have already been cancelled, so
            // reminders stop.
            if (!Constants.eye) {
                LogUtil.d("protectEye eye : false")
                return
            }
            disposable = Observable.timer(timeValue, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtil.d("protectEye 倒计时时间到了：$it , timeValue：$timeValue")
                    cancelProtectEye()
                    showProtectEye()
                }
        }

        fun cancelProtectEye(){
            popup?.dismiss()
            disposable?.dispose()
            disposable = null
        }

        private fun showProtectEye() {
            if (Constants.topResumedActivity == null) {
                LogUtil.d("protectEye topResumedActivity null")
                // With no resumed activity, the reminder waits another full 30 minutes.
                protectEye()
                return
            }
            popup = CommonPopup(Constants.topResumedActivity!!.get())
            popup?.apply {
                setOutSideDismiss(false)
                setOutSideTouchable(false)
                setOKValue("休息一下")
                setCancelValue("继续使用")
                setTip("您已学习${timeValue}分钟，快让您的眼睛休息一下吧")
                // protectEye cancels first, so either button also closes this popup.
                setOKClickListener{
                    protectEye()
                }
                setCancelClickListener{
                    protectEye()
                }
                showPopupWindow()
            }
        }
    }

}
