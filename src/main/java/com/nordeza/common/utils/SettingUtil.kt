/*
 * Android helpers that read the app's version name through PackageManager, open the dialer, map a
 * file path to a MediaStore image content Uri, and produce MD5 hex strings. getUploadUrl passes a
 * user id plus the current millisecond time to MD5encode. getImageContentUri queries MediaStore
 * first and inserts a new row only when the path is not found. The object holds no state.
 */
package com.nordeza.common.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest

object SettingUtil {

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    fun getVersionName(context: Context): String {
        var versionName = ""
        val pm = context.packageManager
        val pi: PackageInfo
        try {
            pi = pm.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    /**
     * 打开拨号界面
     */
    fun openDial(context: Context, number: String) {
        val uri = Uri.parse("tel:$number")

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        context.startActivity((Intent(Intent.ACTION_DIAL, uri)))
    }

    /**
     * 获取版本名
     */
    fun packageName(context: Context): String {
        // Returns the version name, like getVersionName, but prints the stack trace when the
        // lookup fails.
        val manager = context.packageManager
        var name = ""
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    /**
     * 文件Path转Uri
     */
    fun getImageContentUri(context: Context, imageFile: File): Uri? {
        val filePath = imageFile.absolutePath
        val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ", arrayOf(filePath), null)

        // For an existing row, use() reads the id and closes the cursor. Otherwise the cursor is
        // closed, a row holding the DATA path is inserted, and the Uri from the insert is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.use { it.getInt(it.getColumnIndex(MediaStore.MediaColumns._ID)) }
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id)
        } else {
            cursor?.close()
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.DATA, filePath)
            return context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }

    /**
     * 根据用户id和当前时间生成MD5字符串
     */
    fun getUploadUrl(userId: String): String {
        // The time suffix makes the result change from one millisecond to the next for the same
        // user.
        return SettingUtil.MD5encode(userId + System.currentTimeMillis())
    }

    /**
     * MD5摘要的Hex编码
     */
    fun MD5encode(string: String): String {
        var digest = ByteArray(0)
        try {
            val md = MessageDigest.getInstance("MD5")
            digest = md.digest(string.toByteArray(Charset.forName("UTF-8")))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each byte becomes two lowercase hex digits, with a leading zero when needed (0x0A gives
        // "0a"). If hashing throws, digest stays empty and "" is returned.
        val str = StringBuilder(digest.size * 2)
        for (i in digest.indices) {
            val bt = digest[i].toInt() and 0xFF
            if (bt < 0x10) {
                str.append("0")
            }
            str.append(Integer.toHexString(bt))
        }
        return str.toString()
    }
}
