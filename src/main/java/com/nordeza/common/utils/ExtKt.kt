/*
 * Kotlin extensions: ImageView loaders that pass a non-null Uri or File to Glide, and a
 * Uri-to-File conversion. @file:JvmName keeps the Java class name ExtKt. Content Uris are resolved
 * through a resolver query. On Android 10 and above the content is copied into the external cache
 * directory; below that the path in the _data column is used.
 */
@file:JvmName("ExtKt")

package com.nordeza.common.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.widget.ImageView
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import java.io.File
import kotlin.random.Random

/**
 * A null source leaves the ImageView unchanged.
 */
fun ImageView.load(uri: Uri?) {
    if (uri != null) {
        Glide.with(context).load(uri).into(this)
    }
}

fun ImageView.load(file: File?) {
    if (file != null) {
        Glide.with(context).load(file).into(this)
    }
}

/**
 * file Uris convert directly, content Uris go through the query below, and any other scheme, or a
 * null one, gives null.
 */
fun Uri.toFile(context: Context): File? = when (scheme) {
    "file" -> toFile()
    "content" -> {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        // Gives null when the query returns null or has no first row; the cursor is closed in also
        // after the block.
        cursor?.run {
            if (moveToFirst()) {
                var file: File? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val inputStream = context.contentResolver.openInputStream(this@toFile)
                    // Only the last path segment of the display name is kept, with a random prefix
                    // from 0 to 9998, so 42 and photo.jpg give 42photo.jpg.
                    val displayName =
                        cursor!!.getString(cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    // If the stream can't be opened, file stays null and null is returned.
                    if (inputStream != null) {
                        // 复制到外部缓存目录，文件名加随机前缀
                        file = File(
                            context.externalCacheDir!!.absolutePath,
                            (Random.nextInt(0, 9999).toString() + File(displayName.toString()).name),
                        )


                        val fos = file.outputStream()
                        // This copy helper is an API 29 call, reached only inside the Q branch.
                        android.os.FileUtils.copy(inputStream, fos)
                        fos.close()
                        inputStream.close()
                    }
                } else {
                    // Below API 29 the path from the _data column is wrapped in a File as it
                    // stands.
                    val path = cursor!!.getString(cursor!!.getColumnIndex("_data"))
                    file = File(path)
                }
                file
            } else {
                null
            }
        }.also { cursor?.close() }
    }
    else -> null
}
