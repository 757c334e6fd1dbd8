/*
 * LoadImage hands any model to Glide, which loads it asynchronously and ties the request to the
 * given context's lifecycle.
 */
package com.nordeza.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {

    /** Loads [model] (a URL, Uri, File or resource id) into [imageView]. */
    @JvmStatic
    fun LoadImage(context: Context, model: Any?, imageView: ImageView) {
        Glide.with(context).load(model).into(imageView)
    }
}
