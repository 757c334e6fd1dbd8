/*
 * Runs each download on a cached thread pool and reports its events on the main thread.
 * DBuilder.build stores the data through init, and start takes that data, registers the callback
 * under its url and queues download. download probes the url once, chooses between one stream and
 * several concurrent range requests, writes every byte into a ".part" file through copy, and
 * renames that file when all parts succeed. copy passes each chunk to the synchronized progress
 * method, which updates the shared DownloadData and limits how often reports go out. report looks
 * up the callback by url only when the report runs.
 */
package com.nordeza.aishufa.download.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nordeza.aishufa.download.callback.DownloadCallback;
import com.nordeza.aishufa.download.data.DownloadData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs downloads off the main thread and reports each one's start, progress (percent, 0–100),
 * finish or error on the main thread to the callback set for its url. The file is written as
 * "name.part" and renamed when complete; with childTaskCount > 1 and a server that serves byte
 * ranges, the parts are fetched at the same time.
 */
public class DownloadManger {

    /**
     * One instance for the whole process; getInstance creates it on first use and never reads its
     * context.
     */
    private static DownloadManger instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keyed by url, so two downloads of the same url share one entry and the later callback
     * replaces the earlier one; the map is concurrent because start writes it on the caller's
     * thread while posted reports read it on the main thread.
     */
    private final Map<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Written by init and read by start; it holds only the latest built download.
     */
    private DownloadData next;

    /**
     * A call on a callback that report defers and then runs on the main thread.
     */
    private interface Report {
        void to(DownloadCallback callback);
    }

    private DownloadManger() {
    }

    public static synchronized DownloadManger getInstance(Context context) {
        if (instance == null) instance = new DownloadManger();
        return instance;
    }

    DownloadManger init(DownloadData data) {
        next = data;
        return this;
    }

    public void setOnDownloadCallback(DownloadData data, DownloadCallback callback) {
        callbacks.put(data.getUrl(), callback);
    }

    /** Starts the download last built by DBuilder. */
    public void start(DownloadCallback callback) {
        // The data is captured now, so a later init does not change which download this task runs.
        final DownloadData data = next;
        setOnDownloadCallback(data, callback);
        executor.execute(() -> download(data));
    }

    private void download(DownloadData data) {
        File dir = new File(data.getPath());
        File file = new File(dir, data.getName());
        File part = new File(dir, data.getName() + ".part");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            // Removes bytes left by an earlier attempt so they never mix into this file.
            part.delete();
            // An unranged request whose headers give the length and tell whether byte ranges are
            // served; with one part, its body is the download itself.
            HttpURLConnection first = open(data.getUrl(), -1, -1);
            long total = first.getContentLengthLong();
            boolean ranges = "bytes".equals(first.getHeaderField("Accept-Ranges"));
            // Parts are used only when the length is known and Accept-Ranges is exactly "bytes". A
            // total of 1000 with childTaskCount 3 gives 3 parts, while a length of -1 gives 1.
            int parts = total > 0 && ranges ? data.getChildTaskCount() : 1;
            data.setProgress(0, total);
            report(data, c -> c.onStart(0, total, 0));
            // Bytes written across all parts, shared by every copy, so progress counts the whole
            // file.
            AtomicLong done = new AtomicLong();
            if (parts == 1) {
                copy(first.getInputStream(), part, 0, data, done);
            } else {
                // The probe's body is not read, because each part opens its own ranged connection.
                first.disconnect();
                long size = total / parts;
                List<Future<?>> running = new ArrayList<>();
                for (int i = 0; i < parts; i++) {
                    // Inclusive ranges, with the last part taking the remainder. For a total of
                    // 1000 in 3 parts, size is 333 and the ranges are 0-332, 333-665 and 666-999.
                    long from = i * size, to = i == parts - 1 ? total - 1 : from + size - 1;
                    running.add(executor.submit(() -> {
                        copy(open(data.getUrl(), from, to).getInputStream(), part, from, data, done);
                        return null;
                    }));
                }
                // Blocks until every part ends; a failed part surfaces here as an
                // ExecutionException.
                for (Future<?> f : running) f.get();
            }
            // An older file with the same name is removed so the rename can take its place.
            if (file.exists() && !file.delete()) throw new IOException("cannot replace " + file);
            if (!part.renameTo(file)) throw new IOException("cannot rename " + part);
            report(data, c -> c.onFinish(file));
        } catch (Exception e) {
            part.delete();
            // A part's failure is unwrapped from ExecutionException, and the message falls back to
            // toString when the cause has none.
            Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
            String msg = cause.getMessage() != null ? cause.getMessage() : cause.toString();
            report(data, c -> c.onError(msg));
        }
    }

    /** A connection answered 2xx, for the byte range from..to when from >= 0. */
    private HttpURLConnection open(String url, long from, long to) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout of 15 s and read timeout of 30 s; a stalled read throws and ends the
        // download as an error.
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        // HTTP ranges include both ends, so from=0 and to=332 asks for 333 bytes.
        if (from >= 0) c.setRequestProperty("Range", "bytes=" + from + "-" + to);
        int code = c.getResponseCode();
        // Any status outside 200-299 raises an IOException that names the code and url; a 206
        // answer to a range request passes.
        if (code / 100 != 2) throw new IOException("HTTP " + code + " " + url);
        return c;
    }

    private void copy(InputStream in, File part, long offset, DownloadData data, AtomicLong done) throws IOException {
        // Each part opens its own RandomAccessFile on the shared ".part" file and writes from its
        // own offset, so the parts fill separate regions. Both streams are closed when the copy
        // ends or fails.
        try (InputStream is = in; RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.seek(offset);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
                // Passes the running total across all parts, after this chunk is added.
                progress(data, done.addAndGet(n), n);
            }
        }
    }

    /** Reports when the whole percent changes (or every 256 KB when the size is unknown). */
    private synchronized void progress(DownloadData data, long now, int step) {
        long total = data.getTotalLength();
        int before = (int) data.getPercentage();
        data.setProgress(now, total);
        float percentage = data.getPercentage();
        boolean due = total > 0 ? (int) percentage != before : now / 262144 != (now - step) / 262144;
        if (due) report(data, c -> c.onProgress(now, total, percentage));
    }

    private void report(DownloadData data, Report report) {
        // Runs on the main looper; an event for a url with no callback is dropped.
        main.post(() -> {
            DownloadCallback callback = callbacks.get(data.getUrl());
            if (callback != null) report.to(callback);
        });
    }
}
