// Stand-in for com.tencent.mmkv.MMKV (served, but its native library libmmkv does not load on the JVM that hosts the app
// here): initialize, the one member the code calls, makes MMKV's root directory under the app's files and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
