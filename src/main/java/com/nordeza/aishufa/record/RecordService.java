/*
 * Records the screen and the microphone into a single MP4 file in the app's external cache
 * directory, using one encoder thread for each stream. startRecord creates the muxer and starts
 * only the audio thread. When the audio encoder reports its output format, it adds the audio track
 * and starts the video thread, which adds the video track and starts the muxer. stopRecord only
 * signals the two threads: each one drains, releases its encoder, clears its field and calls
 * stopMuxer, and the last to finish releases the muxer. Listener callbacks are posted to the main
 * thread through mHandler.
 */
package com.nordeza.aishufa.record;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.nio.ByteBuffer;

public class RecordService extends Service {

    /**
     * Callbacks run on the main thread: onStarted once the muxer has both tracks and has started,
     * and onComplete with the recorded file, or with null when either track was never added.
     */
    public interface OnRecordListener {
        void onStarted();

        void onComplete(File file);
    }

    /**
     * Shared by both encoder threads: each adds its own track, and both write samples through
     * writeSampleData.
     */
    private MediaMuxer record_muxer;
    private MediaProjection mProjection;
    private AudioThread audio_thread;
    private VideoThread video_thread;
    private File record_file;
    /**
     * Gates writeSampleData, so samples encoded before the muxer starts are discarded. It is set
     * in startMuxer and cleared when MSG_COMPLETE is handled.
     */
    private boolean record_started;
    private OnRecordListener mListener;
    private static final int MSG_STARTED = 1;
    private static final int MSG_COMPLETE = 2;
    /**
     * Bound to the main looper, so listener calls never run on an encoder thread. With no listener
     * set, a message is dropped before the track and started-state reset below, so that reset
     * happens only while a listener is registered.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mListener == null) {
                return;
            }
            switch (msg.what) {
                case MSG_STARTED:
                    mListener.onStarted();
                    break;
                case MSG_COMPLETE:
                    // A track index still at INVALID_TRACK means that encoder never produced an
                    // output format, so the file is not a usable recording and null is reported
                    // instead.
                    if (video_track == INVALID_TRACK || audio_track == INVALID_TRACK) {
                        mListener.onComplete(null);
                    } else {
                        mListener.onComplete(record_file);
                    }
                    // Resets the shared state so the next startRecord begins with no tracks and
                    // the muxer marked as not started.
                    record_started = false;
                    video_track = INVALID_TRACK;
                    audio_track = INVALID_TRACK;
                    break;
            }
        }
    };
    /**
     * Sentinel for "no track yet", because MediaMuxer.addTrack returns non-negative indices.
     */
    private static final int INVALID_TRACK = -1;
    private int video_track = INVALID_TRACK;
    private int audio_track = INVALID_TRACK;

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRecord();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    /**
     * Ignored while either encoder thread is still alive. A null projection, an old file that
     * cannot be deleted, or a muxer that fails to open each post MSG_COMPLETE with both tracks
     * invalid, so the listener receives null. Only the audio thread is started here; the audio
     * thread starts the video thread later.
     */
    public void startRecord(MediaProjection projection) {
        if (audio_thread != null || video_thread != null) {
            return;
        }
        mProjection = projection;
        if (mProjection == null) {
            mHandler.sendEmptyMessage(MSG_COMPLETE);
            return;
        }
        // The same fixed name is used each time, so every recording replaces the previous file.
        record_file = new File(getExternalCacheDir(), "record.mp4");
        if (record_file.exists() && !record_file.delete()) {
            mHandler.sendEmptyMessage(MSG_COMPLETE);
            return;
        }
        try {
            record_muxer = new MediaMuxer(record_file.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            audio_thread = new AudioThread();
            audio_thread.start();
        } catch (Exception e) {
            mHandler.sendEmptyMessage(MSG_COMPLETE);
        }
    }

    /**
     * Stops nothing directly. Stopping the AudioRecord makes feedAudioData queue an end-of-stream
     * buffer, and detaching the surface makes the video loop see getSurface() == null; each thread
     * then shuts itself down. It is also called from onDestroy and from either thread's exception
     * handler, so a failure in one stream ends the other.
     */
    public void stopRecord() {
        if (audio_thread != null && audio_thread.audio_record != null) {
            try {
                audio_thread.audio_record.stop();
            } catch (Exception ignored) {
            }
        }
        if (video_thread != null && video_thread.video_display != null) {
            video_thread.video_display.setSurface(null);
        }
    }

    /**
     * Runs only once both track indices are set. The video thread calls it after adding its track;
     * the audio track was added before the video thread was created, so at that point both are
     * normally present.
     */
    private void startMuxer() {
        if (audio_track == INVALID_TRACK || video_track == INVALID_TRACK) {
            return;
        }
        record_muxer.start();
        record_started = true;
        mHandler.sendEmptyMessage(MSG_STARTED);
    }

    /**
     * Each thread clears its own field before calling this, so only the second thread to finish
     * gets past the guard. It stops the projection, releases the muxer and posts MSG_COMPLETE.
     */
    private void stopMuxer() {
        if (audio_thread != null || video_thread != null) {
            return;
        }
        mProjection.stop();
        try {
            record_muxer.release();
        } catch (Exception ignored) {
        }
        mHandler.sendEmptyMessage(MSG_COMPLETE);
    }

    /**
     * Codec-config buffers are dropped by setting their size to 0. Empty samples, samples for a
     * missing track and samples arriving before the muxer starts are skipped. Position and limit
     * are then narrowed to the encoded bytes, from offset to offset + size.
     */
    private void writeSampleData(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0;
        }
        if (!record_started || bufferInfo.size == 0 || track == INVALID_TRACK) {
            return;
        }
        byteBuf.position(bufferInfo.offset);
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        record_muxer.writeSampleData(track, byteBuf, bufferInfo);
    }

    public class RecordBinder extends Binder {

        public RecordService getService() {
            return RecordService.this;
        }
    }

    /**
     * Encodes microphone PCM to AAC and also starts the video thread once its own track exists.
     */
    private class AudioThread extends Thread {
        private AudioRecord audio_record;
        private MediaCodec audio_codec;
        private static final String MIME_TYPE = "audio/mp4a-latm";
        private static final String CODEC = "OMX.google.aac.encoder";
        /**
         * 44100 Hz, 2 channels, 16-bit PCM in; AAC-LC at 320000 bit/s out.
         */
        private static final int SAMPLE_RATE = 44100;
        private static final int CHANNEL_COUNT = 2;
        private static final int BIT_RATE = 320000;
        private static final int PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        @SuppressLint("InlinedApi")
        private static final int RECORD_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
        @SuppressLint("InlinedApi")
        private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

        @Override
        public void run() {
            // If no encoder can be created, the thread ends before the video thread exists, so
            // stopMuxer proceeds at once and the listener gets null.
            audio_codec = createCodec();
            if (audio_codec == null) {
                audio_thread = null;
                stopMuxer();
                return;
            }
            final MediaFormat format = MediaFormat.
                    createAudioFormat(MIME_TYPE, SAMPLE_RATE, CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, PROFILE);
            audio_codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audio_codec.start();
            // The recorder buffer is twice the platform minimum for this rate, channel layout and
            // sample format.
            int buffer_size = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, RECORD_FORMAT);
            audio_record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    CHANNEL_CONFIG, RECORD_FORMAT, 2 * buffer_size);
            try {
                audio_record.startRecording();
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                boolean end;
                // Each pass feeds one input buffer and polls for output with a zero timeout, so
                // the loop never blocks on the codec.
                while (true) {
                    feedAudioData();
                    // 2. write codec data to muxer
                    // 2.1 request output
                    int index = audio_codec.dequeueOutputBuffer(bufferInfo, 0);
                    // 2.2 output format changed
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        audio_track = record_muxer.addTrack(audio_codec.getOutputFormat());
                        video_thread = new VideoThread();
                        video_thread.start();
                    }
                    // 2.3 buffer available
                    else if (index >= 0) {
                        ByteBuffer byteBuf = audio_codec.getOutputBuffer(index);
                        if (byteBuf == null) {
                            continue;
                        }
                        writeSampleData(audio_track, byteBuf, bufferInfo);
                        audio_codec.releaseOutputBuffer(index, false);
                    }
                    // The end-of-stream flag arrives on output after feedAudioData has queued its
                    // empty end-of-stream input, which happens once stopRecord has stopped the
                    // recorder.
                    end = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    if (end) {
                        break;
                    }
                }
            } catch (Exception e) {
                stopRecord();
            }
            // Encoder and recorder are released on both normal and exceptional exit before this
            // thread signals stopMuxer.
            audio_codec.release();
            audio_record.release();
            audio_thread = null;
            stopMuxer();
        }

        /**
         * Tries the named software encoder first, then any encoder for the MIME type, and returns
         * null only if both attempts throw.
         */
        private MediaCodec createCodec() {
            try {
                return MediaCodec.createByCodecName(CODEC);
            } catch (Exception e) {
                try {
                    return MediaCodec.createEncoderByType(MIME_TYPE);
                } catch (Exception e1) {
                    return null;
                }
            }
        }

        /**
         * Dequeues an input buffer without waiting and does nothing if no buffer comes back.
         * Timestamps are System.nanoTime()/1000, in microseconds.
         */
        private void feedAudioData() {
            final int index = audio_codec.dequeueInputBuffer(0);
            ByteBuffer byteBuf = audio_codec.getInputBuffer(index);
            if (byteBuf == null) {
                return;
            }
            int start = byteBuf.position();
            if (audio_record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int read_size = audio_record.read(byteBuf, byteBuf.limit());
                // A negative return from read is an error code, so the buffer is queued with 0
                // bytes instead of a negative size.
                if (read_size < 0) {
                    read_size = 0;
                }
                audio_codec.queueInputBuffer(index, start, read_size, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            } else {
                audio_codec.queueInputBuffer(index, start, 0, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }
    }

    /**
     * Encodes the projected screen to H.264 through an encoder input surface and starts the muxer
     * once its track is added.
     */
    private class VideoThread extends Thread {
        private VirtualDisplay video_display;
        private MediaCodec video_codec;
        private static final String MIME_TYPE = "video/avc";
        private static final String CODEC = "OMX.google.h264.encoder";
        private static final int COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        /**
         * Bit rate = width × height × 24 × 30 / 300. For 1080×1920 this is 1,492,992,000 / 300 =
         * 4,976,640 bit/s; the product is computed in int before the division. An I-frame interval
         * of 0 asks the encoder to make every frame a key frame.
         */
        private static final int COMPRESSION_RATIO = 300;
        private static final int COLOR_DEPTH = 24;
        private static final int FRAME_RATE = 30;
        private static final int I_FRAME_INTERVAL = 0;

        @Override
        public void run() {
            video_codec = createCodec();
            if (video_codec == null) {
                video_thread = null;
                stopMuxer();
                return;
            }
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            MediaCodecInfo.CodecCapabilities capabilities = null;
            try {
                capabilities = video_codec.getCodecInfo().getCapabilitiesForType(MIME_TYPE);
            } catch (Exception ignored) {
            }
            // Clamps the height to what the encoder supports for the current width, then clamps
            // the width for that new height. Any failure leaves the screen size unchanged.
            if (capabilities != null) {
                try {
                    metrics.heightPixels = capabilities.getVideoCapabilities()
                            .getSupportedHeightsFor(metrics.widthPixels).clamp(metrics.heightPixels);
                } catch (Exception ignored) {
                }
            }
            if (capabilities != null) {
                try {
                    metrics.widthPixels = capabilities.getVideoCapabilities()
                            .getSupportedWidthsFor(metrics.heightPixels).clamp(metrics.widthPixels);
                } catch (Exception ignored) {
                }
            }
            final MediaFormat format = MediaFormat.
                    createVideoFormat(MIME_TYPE, metrics.widthPixels, metrics.heightPixels);
            format.setInteger(MediaFormat.KEY_BIT_RATE, metrics.widthPixels *
                    metrics.heightPixels * COLOR_DEPTH * FRAME_RATE / COMPRESSION_RATIO);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_FORMAT);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            // The input surface must be created after configure and before start.
            video_codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = video_codec.createInputSurface();
            video_codec.start();
            // Mirrors the screen into the encoder's input surface at the clamped size and the
            // screen's density.
            video_display = mProjection.createVirtualDisplay("video_display", metrics.widthPixels,
                    metrics.heightPixels, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    surface, null, null);
            try {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                boolean end;
                while (true) {
                    // 2. write codec data to muxer
                    // 2.1 request output
                    int index = video_codec.dequeueOutputBuffer(bufferInfo, 10000);
                    // 2.2 output format changed
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        video_track = record_muxer.addTrack(video_codec.getOutputFormat());
                        startMuxer();
                    }
                    // 2.3 buffer available
                    else if (index >= 0) {
                        ByteBuffer byteBuf = video_codec.getOutputBuffer(index);
                        if (byteBuf == null) {
                            continue;
                        }
                        // Marks every output buffer as a key frame before it is written.
                        bufferInfo.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
                        writeSampleData(video_track, byteBuf, bufferInfo);
                        video_codec.releaseOutputBuffer(index, false);
                    }
                    // stopRecord detaches the surface to request the end of recording; no
                    // end-of-stream signal is sent to the encoder.
                    end = video_display.getSurface() == null;
                    if (end) {
                        // writeSampleData returns early when size is 0, so this end-of-stream
                        // sample is never written to the muxer.
                        bufferInfo.size = 0;
                        bufferInfo.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        ByteBuffer dummyFrame = ByteBuffer.allocate(0);
                        writeSampleData(video_track, dummyFrame, bufferInfo);
                        break;
                    }
                }
            } catch (Exception e) {
                // Ends the audio stream too, so both threads reach stopMuxer.
                stopRecord();
            }
            video_codec.release();
            video_display.release();
            video_thread = null;
            stopMuxer();
        }

        private MediaCodec createCodec() {
            try {
                return MediaCodec.createByCodecName(CODEC);
            } catch (Exception e) {
                try {
                    return MediaCodec.createEncoderByType(MIME_TYPE);
                } catch (Exception e1) {
                    return null;
                }
            }
        }
    }
}
