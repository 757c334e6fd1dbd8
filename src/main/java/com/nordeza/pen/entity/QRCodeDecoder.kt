/*
 * Decodes the first barcode ZXing finds in an image file. The file is measured, read down-sampled
 * and turned into a luminance source, which is binarised before MultiFormatReader tries its
 * formats.
 */
package com.nordeza.pen.entity

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads a QR code (or another barcode) from a picture file.
 */
object QRCodeDecoder {

    /**
     * The text of the code in the picture at path, or null when the file is no picture or holds no
     * readable code. Runs on the caller's thread.
     */
    @JvmStatic
    fun syncDecodeQRCode(path: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options)
        // Large photos are read at most about 800 pixels on their long side; codes stay readable.
        var sample = 1
        // A 3000x2000 photo doubles sample from 1 to 4, since 3000/2 is 1500 and 3000/4 is 750.
        while (maxOf(options.outWidth, options.outHeight) / sample > 800) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        // An unreadable file gives a null bitmap and so a null result.
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        return try {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(source)),
                mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "UTF-8")
            ).text
        } catch (e: Exception) {
            null
        } finally {
            // Frees the pixels once they are copied, also when decoding throws.
            bitmap.recycle()
        }
    }
}
