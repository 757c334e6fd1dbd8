/*
 * Gives the shared external storage root as an absolute path string; nothing here creates or
 * checks it.
 */
package com.nordeza.bijiben;

import android.os.Environment;

/**
 * Paths of the files the notebook keeps on the device: screen recordings live under the shared
 * external storage root.
 */
public class PathUtils {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
