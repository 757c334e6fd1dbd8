/*
 * A Glide target that scales each loaded bitmap to the given width and height, then shows it in
 * the KidDrawView's image. A null resource leaves the current image unchanged.
 */
package com.nordeza.bijiben.ui.kid

import android.graphics.Bitmap
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.ImageViewTarget

internal class PageImageTarget(
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val view: KidDrawView,
    imageView: ImageFilterView
) : ImageViewTarget<Bitmap>(imageView) {

    override fun setResource(resource: Bitmap?) {
        if (resource != null) {
            val bitmap: Bitmap = ImageUtils.compressByScale(resource, imageWidth, imageHeight)
            view.image.setImageBitmap(bitmap)
        }
    }
}
