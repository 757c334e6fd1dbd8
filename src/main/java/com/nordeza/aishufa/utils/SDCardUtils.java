/*
 * Gives the folder path where downloaded installers are saved, with a fallback when external
 * storage is missing.
 */
package com.nordeza.aishufa.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Storage folders of the app.
 */
public class SDCardUtils {

    /**
     * The folder downloaded installers go to: the app's own Download folder on external storage
     * (no storage permission needed), or one in internal storage when there is none.
     */
    public static String getApkPath() {
        Context app = Utils.getApp();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available; the fallback
        // folder is not created here.
        if (dir == null) dir = new File(app.getFilesDir(), "apk");
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
