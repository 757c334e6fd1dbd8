/*
 * Runs one screen capture at a time. The host Activity must pass its onActivityResult here, and a
 * granted token becomes a MediaProjection that mirrors the screen onto a MediaRecorder surface.
 * isRecording is the shared guard: it is set only after recorder.start succeeds and cleared by
 * release, which every stop, cancel and failure path goes through. The listener hears
 * onBeforeRecord before the permission dialog, onStartRecord once recording runs, and then either
 * onEndRecord or onCancelRecord. mp4Path keeps the last file, so updateName and removeLast can
 * still act on it after recording has stopped.
 */
package com.nordeza.bijiben.weight.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Records the screen (and the microphone) into an mp4 through MediaProjection. startRecord asks
 * the user for capture permission with request code 1024; the result comes back through
 * onActivityResult / startRecording. The file is written as savePath/saveName.mp4; updateName
 * keeps it under the "nanchen" folder beside savePath, where the micro-lesson list reads.
 */
public class ScreenRecordHelper {

    /**
     * onCancelRecord is sent even when nothing was recording. A refused or unrelated permission
     * result sends no callback at all after the earlier onBeforeRecord.
     */
    public interface OnVideoRecordListener {
        void onBeforeRecord();

        void onStartRecord();

        void onEndRecord();

        void onCancelRecord();
    }

    private static final int REQUEST_CODE = 1024;

    private final Activity activity;
    private final OnVideoRecordListener listener;
    private final String savePath;
    private final String saveName;
    private final MediaProjectionManager projectionManager;
    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;
    /**
     * Stays true while paused, so stopNull and cancelRecord still end a paused recording.
     */
    private boolean isRecording;
    private boolean recordAudio;
    /**
     * Only changeCloseAudio, changeOpenAudio and getNowIsAudio touch this flag. Whether the
     * recorder has an audio track depends on recordAudio alone, read when startRecording runs.
     */
    private boolean nowIsAudio;
    private String mp4Path;

    public ScreenRecordHelper(Activity activity, OnVideoRecordListener listener, String savePath, String saveName) {
        this.activity = activity;
        this.listener = listener;
        this.savePath = savePath;
        this.saveName = saveName;
        this.projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
        this.nowIsAudio = recordAudio;
    }

    public boolean getNowIsAudio() {
        return nowIsAudio;
    }

    public void changeCloseAudio() {
        nowIsAudio = false;
    }

    public void changeOpenAudio() {
        nowIsAudio = true;
    }

    /** Asks for screen-capture permission; recording starts once it is granted. */
    public void startRecord() {
        listener.onBeforeRecord();
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refusal, or a result for another request code, is ignored here.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startRecording(resultCode, data);
        }
    }

    /** Starts capturing with the permission result (code and data of the capture intent). */
    public void startRecording(int code, Intent data) {
        // A second start while recording is ignored, so the running recorder and its file are
        // kept.
        if (isRecording) return;
        File dir = new File(savePath);
        dir.mkdirs();
        // This is set before the try, so it names the intended file even when setup later fails;
        // for example, saveName "a" gives savePath/a.mp4.
        mp4Path = new File(dir, saveName + ".mp4").getAbsolutePath();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Both sizes are rounded down to an even number, which the H.264 encoder's 4:2:0 colour
        // layout needs; 1081 becomes 1080.
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;
        try {
            projection = projectionManager.getMediaProjection(code, data);
            recorder = new MediaRecorder();
            // MediaRecorder needs its sources set before setOutputFormat and its encoders after
            // it. The audio source and the audio encoder are always both set or both skipped.
            if (recordAudio) recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(mp4Path);
            recorder.setVideoSize(width, height);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordAudio) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // This gives 5 bits per pixel each second; for example, 1080 x 2340 gives 12,636,000
            // bit/s.
            recorder.setVideoEncodingBitRate(5 * width * height);
            recorder.setVideoFrameRate(30);
            recorder.prepare();
            // The display is created after prepare because getSurface is valid only then; the
            // virtual display renders the mirrored screen into that surface.
            display = projection.createVirtualDisplay("screen_record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
            isRecording = true;
            listener.onStartRecord();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void pause() {
        // pause and resume do nothing unless a recording is running.
        if (isRecording) recorder.pause();
    }

    public void resume() {
        if (isRecording) recorder.resume();
    }

    /** Stops and keeps the file. */
    public void stopNull() {
        if (!isRecording) return;
        try {
            // MediaRecorder.stop throws when no valid data was captured, for example on a stop
            // right after start. It is caught so that release and the callback still follow.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
        listener.onEndRecord();
    }

    /** Stops and throws the file away. */
    public void cancelRecord() {
        if (isRecording) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            release();
            // The file is deleted only after release, so the recorder no longer writes to it.
            removeLast();
        }
        listener.onCancelRecord();
    }

    /** Saves the recording under the given name in the micro-lesson folder. */
    public void updateName(String name) {
        if (mp4Path == null) return;
        // The target folder is a sibling of savePath: savePath /x/rec gives /x/nanchen/name.mp4.
        File dir = new File(new File(savePath).getParentFile(), "nanchen");
        dir.mkdirs();
        File target = new File(dir, name + ".mp4");
        // If the rename fails, mp4Path keeps pointing at the old file.
        if (new File(mp4Path).renameTo(target)) mp4Path = target.getAbsolutePath();
    }

    /** Deletes the last recorded file. */
    public void removeLast() {
        if (mp4Path != null) new File(mp4Path).delete();
    }

    private void release() {
        isRecording = false;
        // The display is released before the recorder whose surface it draws into, and the
        // projection is stopped last. Nulling the fields makes a repeated release a no-op and
        // makes the next start build fresh objects.
        if (display != null) display.release();
        if (recorder != null) recorder.release();
        if (projection != null) projection.stop();
        display = null;
        recorder = null;
        projection = null;
    }
}
