/*
 * Checks that a file is given and is a regular file, not a folder.
 */
package com.nordeza.aishufa.utils;

import java.io.File;

/**
 * Device and file checks of the update flow.
 */
public class DeviceUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }
}
