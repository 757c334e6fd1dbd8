// Stand-in for com.xs.impl.OnRealTimeResultListener (SingSound evaluation SDK, vendor-only): the events of one evaluation.
package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

public interface OnRealTimeResultListener {
    void onReady();

    void onBegin();

    void onResult(JSONObject result);

    void onEnd(ResultBody resultBody);

    void onUpdateVolume(int volume);

    void onFrontVadTimeOut();

    void onBackVadTimeOut();

    void onRecordingBuffer(byte[] data, int size);

    void onRecordLengthOut();

    void onPlayCompeleted();

    void onRecordStop();

    void onRealTimeEval(JSONObject result);
}
