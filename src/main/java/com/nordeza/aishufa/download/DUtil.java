/*
 * Creates a new DBuilder for the given context on each call.
 */
package com.nordeza.aishufa.download;

import android.content.Context;

import com.nordeza.aishufa.download.download.DBuilder;

/**
 * 下载器构建类
 */

public class DUtil {

    /**
     * @param context 上下文
     */
    public static DBuilder init(Context context) {
        return new DBuilder(context);
    }
}
