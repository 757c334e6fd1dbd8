/*
 * Stateless helpers for screen metrics, storage paths, app info, system intents, text formatting
 * and cache size. Where a Context may be null, they fall back to the system resources or to
 * BaseApp.application. The cache helpers walk the same cacheDir and externalCacheDir that
 * getCachePath creates folders in, so clearAllCache empties those folders too.
 */
package com.nordeza.common.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import androidx.core.content.pm.PackageInfoCompat
import com.nordeza.common.base.BaseApp
import com.nordeza.common.support.UriHelper
import java.io.File
import java.util.Calendar
import java.util.Locale

object GkUtils {

    @JvmStatic
    fun dp2px(dp: Float, context: Context?): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 1.5 dp at density 2.625 is 3.94, which gives 4 px.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)) + 0.5f).toInt()
    }

    @JvmStatic
    fun dimenInt(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    /** Height of the app's display area in px (without the navigation bar). */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /**
     * A null context uses Resources.getSystem(), whose metrics describe the whole display rather
     * than the app's window.
     */
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    /** Height of the system navigation bar in px (0 when the system has none). */
    @JvmStatic
    fun getNavigationHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // The value is the framework's dimension for the bar, read whether or not a bar is on
        // screen now. The result is 0 only when that resource is absent.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    @JvmStatic
    fun isPortrait(): Boolean =
        BaseApp.application.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(BaseApp.application)

    @JvmStatic
    fun getSDCardPath(): String = Environment.getExternalStorageDirectory().absolutePath

    /** The folder [name] in the app's cache (external when there is one), created if missing. */
    @JvmStatic
    fun getCachePath(context: Context?, name: String): String {
        val ctx = context ?: BaseApp.application
        val dir = File(ctx.externalCacheDir ?: ctx.cacheDir, name)
        dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri?): String? =
        uri?.let { UriHelper.getRealPathFromUri(context, it) }

    /** Textbook volume of the school term now: "上册" from August to January, "下册" from February to July. */
    @JvmStatic
    fun currentMonth2Semester(): String = semesterOf(Calendar.getInstance().get(Calendar.MONTH) + 1)

    /**
     * The caller adds 1 because Calendar.MONTH is zero-based. Example: 3 (March) gives 下册, while 9
     * and 1 give 上册.
     */
    internal fun semesterOf(month: Int): String = if (month in 2..7) "下册" else "上册"

    /** [second] as "mm:ss", or "h:mm:ss" from one hour up; null counts as 0. */
    @JvmStatic
    fun calTime(second: Int?): String {
        // Negative input is clamped to 0. Example: 125 gives "02:05" and 3725 gives "1:02:05";
        // Locale.US keeps the digits ASCII.
        val s = maxOf(second ?: 0, 0)
        return if (s >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }

    /** A phone number with its middle four digits hidden: 13812345678 → 138****5678. */
    @JvmStatic
    fun PhoneNumber(mobile: String?): String {
        // Shorter numbers come back unchanged, and null comes back as empty. Longer ones keep
        // everything from index 7, so 12 characters give 3 + **** + 5.
        if (mobile == null || mobile.length < 11) return mobile ?: ""
        return mobile.substring(0, 3) + "****" + mobile.substring(7)
    }

    @JvmStatic
    fun openDial(context: Context, phone: String?) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed. A non-Activity
        // context needs NEW_TASK to start it.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone ?: "")))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * PackageInfoCompat reads the long version code on every API level.
     */
    @JvmStatic
    fun versionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** Opens this app's page in the system settings, where permissions are granted. */
    @JvmStatic
    fun toSettingsPermision(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Tells the user a permission is missing, with a button that opens the app's settings. */
    @JvmStatic
    fun permisionPop(activity: Activity, msg: String) {
        // A finishing Activity is skipped, because showing a dialog on its window can fail.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("权限不足")
            .setMessage(msg)
            .setPositiveButton("去设置") { dialog, _ ->
                dialog.dismiss()
                toSettingsPermision(activity, activity.packageName)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Size of the app's caches (internal and external) as text, e.g. "1.25MB". */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = sizeOf(context.cacheDir)
        // sizeOf sums file lengths recursively and counts a folder it cannot list as 0.
        context.externalCacheDir?.let { size += sizeOf(it) }
        return formatSize(size)
    }

    @JvmStatic
    fun clearAllCache(context: Context) {
        // Only the folders' contents are removed; the cache roots stay, and getCachePath recreates
        // any named folder on its next call.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    private fun formatSize(bytes: Long): String {
        val kb = bytes / 1024.0
        return when {
            // Units step by 1024. For example, 500 bytes gives "500B", and 1310720 bytes is 1280
            // KB, which gives "1.25MB".
            kb < 1 -> "${bytes}B"
            kb < 1024 -> String.format(Locale.US, "%.2fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.2fMB", kb / 1024)
            else -> String.format(Locale.US, "%.2fGB", kb / 1024 / 1024)
        }
    }
}
