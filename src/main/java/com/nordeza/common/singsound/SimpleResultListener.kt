package com.nordeza.common.singsound

import com.constraint.ResultBody
import com.xs.impl.AudioErrorCallback
import com.xs.impl.OnRealTimeResultListener

import org.json.JSONObject

/**
 * No-op base for both recognizer callback interfaces. Subclasses override only the events they
 * need, and always onResult and onEnd.
 */
interface SimpleResultListener : OnRealTimeResultListener, AudioErrorCallback {
    override fun onBegin() {

    }

    override fun onReady() {

    }

    override fun onRecordingBuffer(data: ByteArray?, size: Int) {

    }

    override fun onUpdateVolume(volume: Int) {

    }

    override fun onRecordLengthOut() {

    }

    override fun onRealTimeEval(result: JSONObject?) {

    }

    /**
     * Audio errors are ignored here. A subclass must override this method to react to errorCode.
     */
    override fun onAudioError(errorCode: Int) {
    }

    override fun onRecordStop() {
    }

    override fun onPlayCompeleted() {

    }

    override fun onFrontVadTimeOut() {

    }

    override fun onBackVadTimeOut() {

    }

}
