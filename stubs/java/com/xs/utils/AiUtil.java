// Stand-in for com.xs.utils.AiUtil (SingSound evaluation SDK, vendor-only).
package com.xs.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class AiUtil {


    /** The app's external files directory, or its internal one when there is none. */
    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Free space of the data partition, in MB. */
    public static long megabytesAvailable() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / (1024 * 1024);
    }
}
