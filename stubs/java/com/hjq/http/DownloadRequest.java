// Stand-in for EasyHttp's DownloadRequest (com.hjq.http.request there; the app never names it): downloads the url
// into the file with the configured OkHttpClient on a worker thread, retrying I/O failures as configured, and
// reports on the main thread; once the lifecycle owner is destroyed the call is cancelled and reports stop.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private final EasyConfig config;
    private File file;
    private String url;
    private OnDownloadListener listener;
    private volatile Call call;
    private volatile boolean cancelled;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelled = true;
            if (call != null) call.cancel();
        }
    };

    DownloadRequest(LifecycleOwner owner, EasyConfig config) {
        this.owner = owner;
        this.config = config;
    }

    /** Only GET exists. */
    public DownloadRequest method(HttpMethod method) {
        // The argument is ignored and every download is sent as a GET, while EasyHttp's own
        // DownloadRequest sends the method it is given.
        return this;
    }

    public DownloadRequest file(File file) {
        this.file = file;
        return this;
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        MAIN.post(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            owner.getLifecycle().addObserver(observer);
            report(l -> l.onStart(file));
            new Thread(this::run, "EasyHttp-download").start();
        });
    }

    private void run() {
        for (int attempt = 0; ; attempt++) {
            try {
                download();
                report(l -> l.onComplete(file));
                break;
            } catch (IOException e) {
                if (cancelled) return;
                if (attempt < config.retryCount) {
                    try {
                        Thread.sleep(config.retryTime);
                        continue;
                    } catch (InterruptedException ignored) {
                    }
                }
                Exception error = config.handler != null ? config.handler.requestFail(e) : e;
                report(l -> l.onError(file, error));
                break;
            }
        }
        report(l -> l.onEnd(file));
        MAIN.post(() -> owner.getLifecycle().removeObserver(observer));
    }

    private void download() throws IOException {
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl host = config.server != null ? HttpUrl.parse(config.server.getHost()) : null;
        if (target == null && host != null) target = host.resolve(url);
        if (target == null) throw new IOException("Invalid download url: " + url);
        call = config.client.newCall(new Request.Builder().url(target).build());
        if (cancelled) call.cancel();
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + target);
            long total = response.body().contentLength(), done = 0;
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress > last) report(l -> l.onProgress(file, progress));
                    last = Math.max(last, progress);
                }
            }
        }
    }

    private void report(Consumer<OnDownloadListener> event) {
        MAIN.post(() -> {
            if (!cancelled && listener != null) event.accept(listener);
        });
    }
}
