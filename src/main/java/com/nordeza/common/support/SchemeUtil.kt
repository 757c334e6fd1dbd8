package com.nordeza.common.support

import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter

object SchemeUtil {


    /**
     * This only checks the prefix, so any URL starting with "nordeza", scheme or not, counts as a
     * scheme.
     */
    fun isScheme(url: String): Boolean {
        return url.startsWith("nordeza")
    }

    fun dealScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        Log.e("dealScheme", "scheme:${uri.scheme} , host:${uri.host} , path:${uri.path} , query:${uri.query} ")
        // Only the aggregatePage host is handled. Other hosts are ignored without any message. The
        // tag query value may be null if it is absent.
        when (uri.host) {
            "aggregatePage" -> {
                ARouter.getInstance().build("/bijiben/AggregatePagesActivity")
                    .withString("tag", uri.getQueryParameter("tag"))
                    .navigation()
            }
        }


    }


}
