// Stand-in for com.hjq.http.listener.OnDownloadListener (EasyHttp, not served); called on the
// main thread: onStart, onProgress (0-100), then onComplete or onError, then onEnd.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
