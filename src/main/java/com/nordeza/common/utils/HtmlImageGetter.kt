/*
 * Supplies Html.fromHtml with drawables for image tags. It returns an empty placeholder at once
 * and fills it from a coroutine: Glide loads the bitmap on IO, the placeholder takes the bitmap's
 * intrinsic bounds, and reassigning the TextView's text on the main thread makes the view lay out
 * again with the image.
 */
package com.nordeza.common.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlImageGetter (private val scope: CoroutineScope,
                       private val res: Resources,
                       private val htmlTextView: TextView? = null) : Html.ImageGetter{

    /**
     * Draws only the wrapped drawable, because the bitmap given to the base class is null. Nothing
     * appears until setDrawable is called.
     */
    class BitmapDrawablePlaceHolder(res: Resources,bitmap:Bitmap?):BitmapDrawable(res,bitmap) {
        private var drawable: Drawable? = null
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable){
            this.drawable = drawable
        }
    }

    override fun getDrawable(url: String): Drawable {
        val bitmapDrawable = BitmapDrawablePlaceHolder(res,null)
        scope.launch(Dispatchers.IO) {
            runCatching {
                // submit().get() blocks this IO thread until Glide finishes. runCatching swallows
                // any failure, including a null htmlTextView, which leaves the placeholder empty.
                val bitmap  = Glide.with(htmlTextView!!.context).asBitmap().load(url).submit().get()
                val drawable  = BitmapDrawable(res, bitmap)
                val width = drawable.intrinsicWidth
                val height  = drawable.intrinsicHeight
                drawable.setBounds(0,0,width,height)
                bitmapDrawable.setDrawable(drawable)
                bitmapDrawable.setBounds(0,0,width,height)
                withContext(Dispatchers.Main) {
                    htmlTextView.text = htmlTextView.text
                }
            }
        }
        return bitmapDrawable
    }
}
