/*
 * Provides a firmware download folder, a recursive delete, and a copy from a content Uri into a
 * file. FOLD_PATH is worked out on every read from BaseApp.application, so the application must be
 * set first. It prefers external storage and falls back to internal files.
 */
package com.nordeza.common.utils

import android.content.Context
import android.net.Uri
import com.nordeza.common.base.BaseApp
import java.io.File

object FileUtils {

    /** Folder that pen firmware is downloaded into (created on first use). */
    val FOLD_PATH: String
        get() {
            val app = BaseApp.application
            val dir = app.getExternalFilesDir("firmware") ?: File(app.filesDir, "firmware")
            dir.mkdirs()
            return dir.absolutePath
        }

    /** Deletes the file or folder at [path] with everything in it; true when nothing is left. */
    @JvmStatic
    fun DeleteFolder(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (!file.exists()) return true
        // The result is false when any part could not be deleted; whatever was removed before that
        // stays removed.
        return file.deleteRecursively()
    }

    /**
     * Copies what [uri] points to into the file at [path] (replacing it) and returns that file;
     * null when there is no uri or it can't be read.
     */
    @JvmStatic
    fun fileFromUri(context: Context, uri: Uri?, path: String): File? {
        if (uri == null) return null
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            // A null stream returns null before the target file is created or replaced. Both
            // streams are closed by use even when the copy throws.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
            file
        } catch (e: Exception) {
            LogUtil.e("fileFromUri: ${e.message}")
            null
        }
    }
}
