/*
 * Scales images, joins two side by side, and encodes one as Base64 PNG text. mergeBitmap_LR brings
 * both inputs to a shared height through scaleToHeight. It then draws them on a new ARGB_8888
 * canvas, the left one at x 0 and the right one just after it.
 */
package com.nordeza.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapUtil {

    /** [bitmap] scaled to exactly [newWidth] x [newHeight]. */
    fun scaleImage(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

    /**
     * [left] and [right] side by side, both scaled to one height: the larger of the two when
     * [isBaseMax], else the smaller. Null when either is missing or recycled.
     */
    fun mergeBitmap_LR(left: Bitmap?, right: Bitmap?, isBaseMax: Boolean): Bitmap? {
        if (left == null || left.isRecycled || right == null || right.isRecycled) return null
        // Example: left 100×200 and right 300×100 with isBaseMax true give height 200. The right
        // image becomes 600×200, and the result is 700×200.
        val height = if (isBaseMax) maxOf(left.height, right.height) else minOf(left.height, right.height)
        val l = scaleToHeight(left, height)
        val r = scaleToHeight(right, height)
        val result = Bitmap.createBitmap(l.width + r.width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(l, 0f, 0f, null)
        canvas.drawBitmap(r, l.width.toFloat(), 0f, null)
        return result
    }

    private fun scaleToHeight(bitmap: Bitmap, height: Int): Bitmap {
        if (bitmap.height == height) return bitmap
        // The width keeps the aspect ratio through integer division and is floored at 1, so a very
        // thin image still gives a valid bitmap. When the height already matches, the input itself
        // is returned, not a copy.
        val width = maxOf(1, bitmap.width * height / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** The PNG of [bitmap] as Base64 text (with line breaks); null for no bitmap. */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        if (bitmap == null) return null
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }
}
