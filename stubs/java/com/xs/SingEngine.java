// Stand-in for com.xs.SingEngine (SingSound speech evaluation SDK, vendor-only; it evaluates on the vendor's cloud).
// Plain: no cloud and no acoustic model. It records through android.media.AudioRecord (Robolectric's shadow where there is
// no microphone), keeps the recording as a WAV file under the wav path, and on stop scores the reference text asked against
// the loudness of what was recorded: the recording is cut into one stretch per word and per letter of each word, and a
// stretch scores by how much of it is voiced, so silence scores low. The result has the shape the app parses (overall,
// fluency, pron, integrity, details per word with phone per letter, audioUrl). No microphone permission, or a recorder
// that does not start, is reported through AudioErrorCallback.
package com.xs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.AudioCreateCallback;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.EvalReturnRequestIdCallback;
import com.xs.impl.OnRealTimeResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class SingEngine {

    /** No permission to record. */
    public static final int AUDIO_ERROR_NO_PERMISSION = 1;
    /** The recorder could not be created or started. */
    public static final int AUDIO_ERROR_RECORD_FAILED = 2;

    private static final int SAMPLE_RATE = 16000;
    /** A 20 ms frame is voiced when its mean amplitude reaches this (of 32767). */
    private static final int VOICED_LEVEL = 500;

    private final Context context;
    private OnRealTimeResultListener listener;
    private AudioErrorCallback audioErrorCallback;
    private AudioCreateCallback audioCreateCallback;
    private EvalReturnRequestIdCallback requestIdCallback;
    /**
     * Only the label written into buildStartJson; the recording is always 16-bit PCM whatever this
     * is set to.
     */
    private AudioTypeEnum audioType = AudioTypeEnum.PCM;
    private CoreProvideTypeEnum serverType = CoreProvideTypeEnum.CLOUD;
    private String wavPath;
    private JSONObject startCfg;

    private AudioRecord recorder;
    private Thread recordThread;
    private volatile boolean recording;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    private SingEngine(Context context) {
        this.context = context;
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void setListener(OnRealTimeResultListener listener) {
        this.listener = listener;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        this.audioErrorCallback = callback;
    }

    public void setAudioCreateCallback(AudioCreateCallback callback) {
        this.audioCreateCallback = callback;
    }

    public void setEvalReturnRequestIdCallback(EvalReturnRequestIdCallback callback) {
        this.requestIdCallback = callback;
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
        this.wavPath = path;
    }

    /**
     * Does nothing in this stub, like the other VAD setters, so onFrontVadTimeOut,
     * onBackVadTimeOut and onRecordLengthOut are never called and recording runs until stop or
     * cancel.
     */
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

    /**
     * Reports onReady at once and contacts no server, so the keys from buildInitJson are never
     * checked.
     */
    public void createEngine(String userId) {
        if (listener != null) listener.onReady();
    }

    /** request: the evaluation parameters (coreType, refText, ...). */
    public JSONObject buildStartJson(String userId, JSONObject request) {
        return json("coreProvideType", serverType.name().toLowerCase(), "app", json("userId", userId),
                "audio", json("audioType", audioType.name().toLowerCase(), "sampleRate", SAMPLE_RATE, "channel", 1, "sampleBytes", 2),
                "request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        this.startCfg = cfg;
    }

    public synchronized void start() {
        if (recording) return;
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (audioErrorCallback != null) audioErrorCallback.onAudioError(AUDIO_ERROR_NO_PERMISSION);
            return;
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("not initialized");
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) throw new IllegalStateException("not recording");
        } catch (RuntimeException e) {
            if (audioErrorCallback != null) audioErrorCallback.onAudioError(AUDIO_ERROR_RECORD_FAILED);
            return;
        }
        if (audioCreateCallback != null) audioCreateCallback.onAudioCreated("AudioRecord " + SAMPLE_RATE + " mono pcm16");
        recorder = record;
        pcm.reset();
        recording = true;
        if (listener != null) listener.onBegin();
        // 640 bytes, one 20 ms frame: 16000 / 50 = 320 samples of 2 bytes.
        final int frame = SAMPLE_RATE / 50 * 2;
        recordThread = new Thread(() -> {
            byte[] buf = new byte[frame];
            while (recording) {
                int n = record.read(buf, 0, buf.length);
                if (n <= 0) break;
                synchronized (pcm) {
                    pcm.write(buf, 0, n);
                }
                if (listener != null) {
                    listener.onRecordingBuffer(buf.clone(), n);
                    // The frame's mean amplitude scaled to 0..100, e.g. a level of 3276 gives 3276
                    // * 100 / 32767 = 9.
                    listener.onUpdateVolume(level(buf, 0, n) * 100 / 32767);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "SingEngine-record");
        recordThread.start();
    }

    public void stop() {
        byte[] audio;
        synchronized (this) {
            if (!recording) return;
            finishRecording();
            synchronized (pcm) {
                audio = pcm.toByteArray();
            }
        }
        if (listener != null) listener.onRecordStop();
        // A fresh random id per evaluation names the WAV file and fills tokenId and recordId; no
        // request is sent anywhere.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        if (requestIdCallback != null) requestIdCallback.onEvalReturnRequestId(requestId);
        JSONObject request = startCfg != null ? startCfg.optJSONObject("request") : null;
        String refText = request != null ? request.optString("refText", "") : "";
        String coreType = request != null ? request.optString("coreType", "") : "";
        try {
            File wav = writeWav(audio, requestId);
            JSONObject result = score(refText, audio);
            JSONObject answer = json("tokenId", requestId, "recordId", requestId, "refText", refText,
                    "params", json("request", request != null ? request : new JSONObject()),
                    "eof", 1, "result", result);
            // A file: URI of the local WAV, or empty when no wav path was set or writing failed.
            answer.put("audioUrl", wav != null ? wav.toURI().toString() : "");
            result.put("coreType", coreType);
            if (listener != null) listener.onResult(answer);
            if (listener != null) listener.onEnd(new ResultBody(0, "ok"));
        } catch (JSONException e) {
            if (listener != null) listener.onEnd(new ResultBody(-1, e.toString()));
        }
    }

    public synchronized void cancel() {
        if (recording) finishRecording();
    }

    public void deleteSafe() {
        cancel();
        listener = null;
        audioErrorCallback = null;
    }

    private void finishRecording() {
        recording = false;
        try {
            if (recordThread != null) recordThread.join(500);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        try {
            recorder.stop();
        } catch (IllegalStateException ignored) {
        }
        recorder.release();
        recorder = null;
        recordThread = null;
    }

    /** Mean absolute amplitude of 16-bit little-endian samples in [from, to). */
    private static int level(byte[] b, int from, int to) {
        long sum = 0;
        int n = 0;
        // Low byte unsigned, high byte shifted with its sign, so bytes 0x00 0x80 give -32768 and
        // 32768 after abs; a trailing odd byte is skipped.
        for (int i = from; i + 1 < to; i += 2, n++) sum += Math.abs((short) ((b[i] & 0xff) | (b[i + 1] << 8)));
        return n == 0 ? 0 : (int) (sum / n);
    }

    /** Share (0..100) of the 20 ms frames of audio[from, to) that are voiced. */
    private static int voiced(byte[] audio, int from, int to) {
        int frame = SAMPLE_RATE / 50 * 2;
        int frames = 0, loud = 0;
        for (int i = from; i < to; i += frame, frames++) {
            if (level(audio, i, Math.min(to, i + frame)) >= VOICED_LEVEL) loud++;
        }
        // A last partial frame counts as a whole one; e.g. 1 s of audio is 50 frames, and 30 loud
        // ones give 60.
        return frames == 0 ? 0 : loud * 100 / frames;
    }

    /** The reference text split into words (a Chinese text into its characters), each scored on its stretch of audio. */
    private static JSONObject score(String refText, byte[] audio) throws JSONException {
        String text = refText.trim();
        // Text with a space or only ASCII splits on whitespace, so "Hello world" gives two words;
        // other text, such as two Chinese characters, splits into single characters.
        String[] words = text.contains(" ") || text.matches("[\\x00-\\x7F]*")
                ? text.split("\\s+") : text.replaceAll("\\s", "").split("");
        // "".split gives one empty element, so an empty text is reset to no words and every score
        // comes out 0.
        if (text.isEmpty()) words = new String[0];
        int len = audio.length & ~1;
        JSONArray details = new JSONArray();
        int sum = 0, spoken = 0, changes = 0, last = -1;
        for (int w = 0; w < words.length; w++) {
            // Equal, even-aligned shares of the audio per word: 32000 bytes (1 s) and 4 words give
            // 0–8000, 8000–16000 and so on.
            int from = (int) ((long) len * w / words.length) & ~1, to = (int) ((long) len * (w + 1) / words.length) & ~1;
            // A word of only punctuation still gets one phone with an empty char, scored over its
            // whole stretch.
            String word = words[w].replaceAll("[\\p{Punct}，。！？、]", "");
            JSONArray phones = new JSONArray();
            int letters = Math.max(1, word.length());
            int wordScore = 0;
            for (int p = 0; p < letters; p++) {
                int pf = from + (int) ((long) (to - from) * p / letters) & ~1, pt = from + (int) ((long) (to - from) * (p + 1) / letters) & ~1;
                int s = voiced(audio, pf, pt);
                wordScore += s;
                phones.put(json("char", word.isEmpty() ? "" : String.valueOf(word.charAt(p)).toLowerCase(), "phid", p + 1, "score", s));
            }
            wordScore /= letters;
            // A word counts as heard at 60 or more; changes counts switches between heard and
            // unheard neighbours.
            int heard = wordScore >= 60 ? 1 : 0;
            if (last >= 0 && heard != last) changes++;
            last = heard;
            spoken += heard;
            sum += wordScore;
            // start and end are milliseconds: 32 bytes per ms, so byte 8000 is 250.
            details.put(json("char", word, "score", wordScore, "fluency", wordScore, "phone", phones,
                    "start", from / 32, "end", to / 32));
        }
        int n = Math.max(1, words.length);
        int pron = sum / n;
        int integrity = spoken * 100 / n;
        // With 4 words heard, unheard, heard, heard, changes is 2 and 100 - 2 * 100 / 4 / 2 = 75,
        // then capped at pron.
        int fluency = words.length == 0 ? 0 : Math.max(0, Math.min(pron, 100 - changes * 100 / n / 2));
        // Weighted 60/20/20: pron 80, integrity 75 and fluency 70 give (480 + 150 + 140) / 10 =
        // 77.
        int overall = (pron * 6 + integrity * 2 + fluency * 2) / 10;
        return json("overall", overall, "pron", pron, "integrity", integrity, "accuracy", pron,
                "fluency", json("overall", fluency), "details", details, "wavetime", len / 32);
    }

    private File writeWav(byte[] audio, String name) {
        if (wavPath == null) return null;
        File dir = new File(wavPath);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File file = new File(dir, name + ".wav");
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte little-endian WAV header for mono 16-bit PCM at 16 kHz: format 1, byte
        // rate 32000, block align 2; the RIFF size is the data length plus 36.
        h.put("RIFF".getBytes()).putInt(36 + audio.length).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(audio.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(audio);
        } catch (IOException e) {
            return null;
        }
        return file;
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
