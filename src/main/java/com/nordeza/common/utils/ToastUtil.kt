/*
 * Shows toast messages and can also speak them through an online text-to-speech request. show and
 * showError set a black or red style before displaying the text. For messages under 30 characters
 * they also call playOnlineTTS, which checks the SP_TOAST_TTS preference and rewrites a few
 * symbols into words. It then fetches an audio URL on a background thread and hands it to
 * AudioUtils. onlyTTS speaks without a toast through the overload that never reads that
 * preference.
 */
package com.nordeza.common.utils

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.draw.repo.UploadApi
import com.nordeza.common.entity.TTSAudioBean
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.utils.toast.RedToastStyle
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.BlackToastStyle

object ToastUtil {

    /**
     * Null or empty text is dropped, and speech is left allowed by passing false for isStopPlay.
     */
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        show(msg, false)
    }

    /**
     * Message length is not checked here, so long text is spoken too.
     */
    fun onlyTTS(msg: String?, isStopPlay: Boolean, listener: ((Boolean) -> Unit)? = null) {
        if (msg.isNullOrEmpty()) return
        // Nothing happens when AppUtil has no current activity, because playback needs a Context.
        AppUtil.getActivity()?.let {
            playOnlineTTS(it, msg, isStopPlay, listener)
        }
    }

    /**
     *  isStopPlay 是否需要播放，true不播放
     *
     */
    fun show(msg: String?, isStopPlay: Boolean = false,listener: ((Boolean) -> Unit)? = null) {
        if (msg.isNullOrEmpty()) return
        LogUtil.d(javaClass.name + " show msg.length = " + msg.length)
        // A 45-character message is still shown as a toast but is never spoken.
        if (msg.length < 30) {  // 只播报较短的消息
            AppUtil.getActivity()?.let {
                if (!isStopPlay) {
                    playOnlineTTS(it, msg, listener)
                }
            }
        }
        // showError switches the style to red, so it is set back to black before every normal
        // toast.
        ToastUtils.setStyle(BlackToastStyle())
        ToastUtils.show(msg)
    }

    /**
     * Unlike the String overloads, this one has no null check and never speaks.
     */
    fun show(msg: Int?) {
        ToastUtils.setStyle(BlackToastStyle())
        ToastUtils.show(msg)
    }

    fun showError(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (msg.length < 30) {  // 只播报较短的消息
            AppUtil.getActivity()?.let {
                playOnlineTTS(it, msg)
            }
        }
        ToastUtils.setStyle(RedToastStyle())
        ToastUtils.show(msg)
    }

    // 本地播放
    fun playOfflineTTS(context: Context, name: String) {
        // 判断是否开启语音播报
        if (SpUtils.getBoolean("SP_TOAST_TTS", false)) {
            AudioUtils.openAssetMusics(context, name)
        }
    }

    fun playOnlineTTS(context: Context, name: String, listener: ((Boolean) -> Unit)? = null) {
        // 判断是否开启语音播报
        if (!SpUtils.getBoolean("SP_TOAST_TTS", false)) {
           listener?.let { it(false) }
            return
        }
        val str = fixPenBattery(name)
        val uploadApi =
            RetrofitManager.initRetrofit().getService(
                UploadApi::class.java
            )
        // execute() blocks, so the call runs on a new thread, and AudioUtils and the listener are
        // invoked from that thread.
        Thread {
            val requestTTSMp3 =
                uploadApi.requestTTSMp3(str, TprUtil.to(str), "Guozi", "5")
            try {
                val response = requestTTSMp3.execute()
                response.body()?.run {
                    val bean: TTSAudioBean = GsonUtils.fromJson(
                        string(),
                        object : TypeToken<TTSAudioBean>() {}.getType()
                    )
                   // When the body or audioUrl is missing, nothing plays and the listener is not
                   // called.
                   bean.result?.audioUrl?.let {
                       AudioUtils.openAssetMusics(context,Uri.parse(it),listener)
                   }
                }

            } catch (e: Exception) {
                listener?.let { it(false) }
            }

        }.start()
    }

    /**
     * This uses the same request and parsing as above but skips the SP_TOAST_TTS check, and it
     * forwards isStopPlay to AudioUtils.
     */
    fun playOnlineTTS(context: Context, name: String, isStopPlay: Boolean, listener: ((Boolean) -> Unit)? = null) {
        val str = fixPenBattery(name)
        val uploadApi =
            RetrofitManager.initRetrofit().getService(
                UploadApi::class.java
            )
        Thread {
            val requestTTSMp3 =
                uploadApi.requestTTSMp3(str, TprUtil.to(str), "Guozi", "5")
            try {
                val response = requestTTSMp3.execute()
                response.body()?.run {
                    val bean: TTSAudioBean = GsonUtils.fromJson(
                        string(),
                        object : TypeToken<TTSAudioBean>() {}.getType()
                    )
                    bean.result?.audioUrl?.let {
                        AudioUtils.openAssetMusics(context,Uri.parse(it),isStopPlay,listener)
                    }
                }

            } catch (e: Exception) {
                listener?.let { it(false) }
            }

        }.start()

    }

    /**
     * Only the first matching branch is applied, so "1/3\n" becomes "三分之一\n" and the newline is
     * kept.
     */
    private fun fixPenBattery(str: String):String{
        var newStr = str
        if (str.contains("10%")){
            newStr = str.replace("10%","百分之十")
        }else if(str.contains("20%")){
            newStr = str.replace("20%","百分之二十")
        }else if(str.contains("30%")){
            newStr = str.replace("30%","百分之三十")
        }else if(str.contains("1/3")){
            newStr = str.replace("1/3","三分之一")
        }else if(str.contains("\n")){
            newStr = str.replace("\n","")
        }
        return newStr
    }

}
