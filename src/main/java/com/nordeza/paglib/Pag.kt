/*
 * Builds and drives a PAG animation inside a FrameLayout through a chained builder. Pag.with
 * creates a PagRenderEngine and, when a LifecycleOwner is available, registers an observer that
 * calls release on ON_DESTROY. Setters only store values in fields. loadPag reads them: it creates
 * the player and its PAGView once, applies the stored text and image replacements when the file is
 * created, and adds the view to the bound container. Call bind and load before loadPag, and
 * loadPag before play.
 */
package com.nordeza.paglib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import java.util.HashMap

object Pag {

    /**
     * The engine follows the activity's lifecycle, so destroying the activity releases it.
     */
    fun with(activity: AppCompatActivity): PagRenderEngine {
        return PagRenderEngine(activity).bindLifecycle(activity)
    }

    /**
     * The observer goes on the fragment's own lifecycle, not on its view lifecycle.
     */
    fun with(fragment: Fragment): PagRenderEngine {
        return PagRenderEngine(fragment).bindLifecycle(fragment)
    }

    /**
     * A context that is not a LifecycleOwner gets no observer, so the caller must call release
     * itself.
     */
    fun with(context: Context): PagRenderEngine {
        if (context is LifecycleOwner) {
            return PagRenderEngine(context).bindLifecycle(context)
        }
        return PagRenderEngine(context).bindLifecycle(null)
    }

    // Removes every child of the group except the given view; a null view clears the group.
    private fun removeAllExclude(viewGroup: ViewGroup?, exclude: View?) {
        if (viewGroup == null) {
            return
        }
        if (exclude == null) {
            viewGroup.removeAllViews()
            return
        }
        if (viewGroup.childCount == 0) {
            return
        }
        // The androidx child iterator detaches each child that is not exclude; if exclude is not a
        // child, every child is removed.
        val iterator = viewGroup.iterator()
        while (iterator.hasNext()) {
            val ch = iterator.next()
            if (ch != exclude) {
                iterator.remove()
            }
        }
    }

    /**
     * Holds all settings as mutable fields that loadPag consumes, so the same instance carries
     * both configuration and playback state.
     */
    class PagRenderEngine(var context: Context) {

        /**
         * requireContext throws when the fragment is not attached, so build the engine only after
         * attachment.
         */
        constructor(fragment: Fragment) : this(fragment.requireContext())

        /**
         * Kept only so release can remove the observer again.
         */
        private var lifecycleOwner: LifecycleOwner? = null
        private var mPagPlayerView: PagPlayerView? = null
        private var mPageView: PAGView? = null
        private var mPagFile: PAGFile? = null

        var pagContainer: FrameLayout? = null

        private var path: String? = null
        /**
         * These are used only when loadPag first adds the PAGView.
         */
        private var width = FrameLayout.LayoutParams.WRAP_CONTENT
        private var height = FrameLayout.LayoutParams.WRAP_CONTENT

        private var removeOtherView = true
        private var bgDrawable: Drawable? = null
        private val replaceTextMap: MutableMap<Int, String> = HashMap()
        private val replaceImageMap: MutableMap<Int, Bitmap> = HashMap()

        private var listener: PagAnimationListener? = null

        private var repeatCount = 1
        /**
         * Delay in milliseconds between animation start and clearing the placeholder background.
         */
        private var delayShowTime = 500L
        /**
         * A value of 0 means no placeholder; it is reset to 0 after the first start clears it.
         */
        var placeHolderImageResource = 0
            private set

        /**
         * Set by play and replay, and cleared by stop, release and onAnimationEnd;
         * onAnimationStart does not change it.
         */
        var isPlaying = false
            private set

        /**
         * A null owner leaves the engine unchanged. Only the last owner is stored, and release
         * removes the observer from that owner alone.
         */
        fun bindLifecycle(lifecycleOwner: LifecycleOwner?): PagRenderEngine {
            if (lifecycleOwner == null) return this
            this.lifecycleOwner = lifecycleOwner
            this.lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
            return this
        }

        fun bind(container: FrameLayout) = apply {
            this.pagContainer = container
        }

        fun placeholderImageResource(resId: Int) = apply {
            this.placeHolderImageResource = resId
        }

        fun pagPlayer(): PagPlayerView? {
            return mPagPlayerView
        }

        fun pagView(): PAGView? {
            return mPageView
        }

        fun pagFile(): PAGFile? {
            return mPagFile
        }

        fun load(path: String) = apply {
            this.path = path
        }

        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun removeOtherView(enable: Boolean) = apply {
            this.removeOtherView = enable
        }

        fun background(drawable: Drawable) = apply {
            this.bgDrawable = drawable
        }

        fun backgroundColor(color: Int) = apply {
            this.bgDrawable = ColorDrawable(color)
        }

        fun repeatCount(count: Int = 1) = apply {
            // Negative counts clamp to 0, so -3 becomes 0.
            if (count < 0) {
                this.repeatCount = 0
            } else {
                this.repeatCount = count
            }
        }

        /**
         * Keyed by layer index, so a second call with the same index overwrites the first.
         */
        fun replaceText(index: Int, text: String) = apply {
            replaceTextMap[index] = text
        }

        fun replaceImage(index: Int, bitmap: Bitmap) = apply {
            replaceImageMap[index] = bitmap
        }

        fun setAnimationListener(listener: PagAnimationListener) = apply {
            this.listener = listener
        }

        fun delayShowTime(delay: Long) = apply {
            this.delayShowTime = delay
        }

        /**
         * loadPag sets bgDrawable afterwards when it is present, which replaces this placeholder
         * background.
         */
        fun showPlaceHolder() = apply {
            val placeHolderResId = placeHolderImageResource
            if (placeHolderResId == 0) return@apply
            pagContainer?.setBackgroundResource(placeHolderResId)
        }

        fun loadPag(): PagRenderEngine {
            // The player is configured only on the first call. Later changes to repeatCount,
            // listeners or replacements do not reach it.
            if (mPagPlayerView == null) {
                mPagPlayerView = PagPlayerView()
                // With a null or empty path no view is created and mPageView stays null.
                if (!path.isNullOrEmpty()) {
                    mPageView = mPagPlayerView?.setRepeatCount(repeatCount)
                        ?.setPagAnimationListener(object : PagAnimationListener {
                            override fun onAnimationStart() {
                                listener?.onAnimationStart()
                                val placeHolderResId = placeHolderImageResource
                                // Returns from onAnimationStart only; the caller's listener has
                                // already been notified.
                                if (placeHolderResId == 0) return
                                // Clear the placeholder once the animation has had time to show
                                pagContainer?.postDelayed({
                                    pagContainer?.setBackgroundResource(0)
                                    // Zeroing the field stops later starts from scheduling another
                                    // clear.
                                    placeHolderImageResource = 0
                                }, delayShowTime)
                            }

                            override fun onAnimationEnd() {
                                isPlaying = false
                                listener?.onAnimationEnd()
                            }
                        })
                        ?.setPagCreateListener { file ->
                            val textCount = file.numTexts()
                            // Replacements run inside the create callback, so they apply to the
                            // file before the view uses it. They are skipped when the file has no
                            // text layers.
                            if (textCount > 0 && replaceTextMap.isNotEmpty()) {
                                replaceTextMap.forEach { (index, text) ->
                                    val textData = file.getTextData(index)
                                    // Edits the layer's text data and writes it back at the same
                                    // index.
                                    textData.text = text
                                    file.replaceText(index, textData)
                                }
                            }
                            val imageCount = file.numImages()
                            if (imageCount > 0 && replaceImageMap.isNotEmpty()) {
                                replaceImageMap.forEach { (index, bitmap) ->
                                    val pagImage = PAGImage.FromBitmap(bitmap)
                                    file.replaceImage(index, pagImage)
                                }
                            }
                        }
                        ?.createView(context, path)
                }
            }
            // Runs on every loadPag call, even when the player already exists.
            bgDrawable?.let {
                pagContainer?.background = it
            }
            // When mPageView is null, the value is true and nothing is added. When the view is
            // already a child, it is also true. When the container is null, indexOfChild yields
            // -1, so the value is false, but addView then does nothing.
            val hasAddPagView = mPageView?.let { (pagContainer?.indexOfChild(it) ?: -1) != -1 } ?: true
            if (!hasAddPagView) {
                val layoutParams = FrameLayout.LayoutParams(width, height)
                mPageView?.let { pagContainer?.addView(it, layoutParams) }
            }
            if (removeOtherView) {
                // The 100 ms delay runs after the add, so the PAGView survives. With mPageView
                // null, removeAllExclude clears the whole container.
                pagContainer?.postDelayed({
                    removeAllExclude(pagContainer, mPageView)
                }, 100)
            }
            return this
        }

        fun play() {
            // Before loadPag the player is null, yet isPlaying still becomes true.
            isPlaying = true
            mPagPlayerView?.play()
        }

        fun replay() {
            isPlaying = true
            // Rewinds to the start before playing.
            mPagPlayerView?.setProgress(0.0)
            mPagPlayerView?.play()
        }

        fun setProgress(progress: Double) {
            mPagPlayerView?.setProgress(progress)
        }

        fun stop() {
            mPagPlayerView?.stop()
            isPlaying = false
        }

        fun release() {
            // Fields such as mPagPlayerView are not reset, so a later loadPag will not rebuild the
            // player.
            isPlaying = false
            replaceTextMap.clear()
            replaceImageMap.clear()
            mPagPlayerView?.release()
            lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        }

        /**
         * Property initializers run during construction, so this exists before any outside
         * bindLifecycle call. Events other than ON_DESTROY are ignored.
         */
        private val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    release()
                }
                else -> {}
            }
        }
    }

}
