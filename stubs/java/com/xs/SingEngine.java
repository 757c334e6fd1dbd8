// Stand-in for com.xs.SingEngine (SingSound speech evaluation SDK, vendor-only; it evaluates on the vendor's cloud).
// Plain: it takes the configuration, reports onReady when the engine is created and answers start and stop with
// onEnd carrying an error ResultBody, as no evaluation service is behind it. Recording and VAD settings are unused.
package com.xs;

import android.content.Context;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.AudioCreateCallback;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.EvalReturnRequestIdCallback;
import com.xs.impl.OnRealTimeResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine {

    private OnRealTimeResultListener listener;
    private AudioTypeEnum audioType = AudioTypeEnum.PCM;
    private CoreProvideTypeEnum serverType = CoreProvideTypeEnum.CLOUD;

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(OnRealTimeResultListener listener) {
        this.listener = listener;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
    }

    public void setAudioCreateCallback(AudioCreateCallback callback) {
    }

    public void setEvalReturnRequestIdCallback(EvalReturnRequestIdCallback callback) {
    }

    public void setAudioType(AudioTypeEnum audioType) {
        this.audioType = audioType;
    }

    public void setServerType(CoreProvideTypeEnum serverType) {
        this.serverType = serverType;
    }

    public void setLogLevel(long level) {
    }

    public void setWavPath(String path) {
    }

    public void setOpenVad(boolean open, String vadResourcePath) {
    }

    public void setFrontVadTime(long millis) {
    }

    public void setBackVadTime(long millis) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) {
        return json("appKey", appKey, "secretKey", secretKey, "coreProvideType", serverType.name().toLowerCase());
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public void createEngine(String userId) {
        if (listener != null) listener.onReady();
    }

    /** request: the evaluation parameters (coreType, refText, ...). */
    public JSONObject buildStartJson(String userId, JSONObject request) {
        return json("coreProvideType", serverType.name().toLowerCase(), "app", json("userId", userId),
                "audio", json("audioType", audioType.name().toLowerCase(), "sampleRate", 16000, "channel", 1, "sampleBytes", 2),
                "request", request);
    }

    public void setStartCfg(JSONObject cfg) {
    }

    public void start() {
        stop();
    }

    public void stop() {
        if (listener != null) listener.onEnd(new ResultBody(-1, "Speech evaluation service is not available"));
    }

    public void cancel() {
    }

    public void deleteSafe() {
        listener = null;
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
