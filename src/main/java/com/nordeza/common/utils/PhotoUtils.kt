/*
 * Both flows create their target file with UriHelper.createUri and start another activity through
 * launch. launch registers a one-off ActivityResultLauncher under a new key, unregisters it when
 * the result arrives, and hands the result on. camera gives a FileProvider Uri to the TakePicture
 * contract. Crop.build gives a plain file Uri as output to the system crop action, or to uCrop
 * when nothing resolves that action.
 */
package com.nordeza.common.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.nordeza.common.support.UriHelper
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Takes a photo with the camera app and crops a picture (the system crop, or uCrop where no app
 * offers it), reporting through callbacks instead of onActivityResult.
 */
object PhotoUtils {
    private val seq = AtomicInteger()

    /** Photographs into a new picture file; [callback] gets its uri, whether it was taken, and an error text. */
    fun camera(activity: ComponentActivity, callback: (uri: Uri?, isSuccess: Boolean, msg: String?) -> Unit) {
        val uri = UriHelper.createUri(activity, false, "photo_" + System.currentTimeMillis() + ".jpg")
        // TakePicture reports a Boolean; comparing with true also treats a null result from launch
        // as not taken.
        launch(activity, ActivityResultContracts.TakePicture(), uri) { taken ->
            if (taken == true) callback(uri, true, null) else callback(null, false, "未拍照")
        }
    }

    fun crop(activity: ComponentActivity) = Crop(activity)

    class Crop(private val activity: ComponentActivity) {

        /** Crops [uri] into a new picture; [callback] gets its uri and file, whether it worked, and an error text. */
        fun build(uri: Uri, callback: (uri: Uri?, file: File?, isSuccess: Boolean, msg: String?) -> Unit) {
            val outUri = UriHelper.createUri(activity, true, "crop_" + System.currentTimeMillis() + ".jpg")
            val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, outUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // resolveActivity is null when no installed app handles the crop action; that case
            // selects uCrop with the same input and output.
            val cropIntent = if (intent.resolveActivity(activity.packageManager) != null) {
                intent
            } else {
                UCrop.of(uri, outUri).getIntent(activity)
            }
            launch(activity, ActivityResultContracts.StartActivityForResult(), cropIntent) { result ->
                if (result?.resultCode == ComponentActivity.RESULT_OK) {
                    // outUri is a file Uri, so getRealPathFromUri returns its path directly.
                    val path = UriHelper.getRealPathFromUri(activity, outUri)
                    callback(outUri, path?.let { File(it) }, true, null)
                } else {
                    // UCrop.getError reads an error that uCrop placed in the result data. When no
                    // such error is present, the default text is used.
                    val error = result?.data?.let { UCrop.getError(it)?.message }
                    callback(null, null, false, error ?: "未裁剪")
                }
            }
        }
    }

    private fun <I, O> launch(
        activity: ComponentActivity,
        contract: ActivityResultContract<I, O>,
        input: I,
        onResult: (O?) -> Unit
    ) {
        var launcher: ActivityResultLauncher<I>? = null
        // Registering on the registry directly, without a LifecycleOwner, allows a launch at any
        // time but leaves unregistering to this code, and the callback does it before passing the
        // result on. The counter gives each registration its own key, so overlapping launches
        // never share a callback.
        launcher = activity.activityResultRegistry.register("PhotoUtils#" + seq.incrementAndGet(), contract) {
            launcher?.unregister()
            onResult(it)
        }
        // launcher is assigned before the launch, so the callback always finds it to unregister.
        launcher.launch(input)
    }
}
