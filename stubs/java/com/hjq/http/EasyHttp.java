// Stand-in for com.hjq.http.EasyHttp (not served): only the download request.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

public final class EasyHttp {


    /** A download that is cancelled, with no more callbacks, when the owner is destroyed. */
    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner, EasyConfig.getInstance());
    }
}
