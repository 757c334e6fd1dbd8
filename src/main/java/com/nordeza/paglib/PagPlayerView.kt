/*
 * Keeps one PAGView at a time in pagView, which is null until createView succeeds and again after
 * release. play, stop and setProgress do nothing while it is null. The repeat count is copied into
 * the view only inside createView, so it must be set before that call. animationListener, by
 * contrast, is read at each event and can be swapped later.
 */
package com.nordeza.paglib

import android.content.Context
import org.libpag.PAGFile
import org.libpag.PAGView
import java.io.File

/**
 * Builds and drives one PAGView: the settings are given first (repeat count, listeners), then
 * createView loads the animation file and returns the view to put on screen.
 */
class PagPlayerView {
    private var pagView: PAGView? = null
    private var repeatCount = 1
    private var animationListener: PagAnimationListener? = null
    private var createListener: PagCreateListener? = null

    /** 0 repeats for ever. */
    fun setRepeatCount(count: Int) = apply { repeatCount = count }

    fun setPagAnimationListener(listener: PagAnimationListener) = apply { animationListener = listener }

    fun setPagCreateListener(listener: PagCreateListener) = apply { createListener = listener }

    /**
     * [path] is a file path, or else a path inside the app's assets (such as "pag/开场.pag").
     * Returns null when no animation can be read there.
     */
    fun createView(context: Context, path: String?): PAGView? {
        if (path.isNullOrEmpty()) return null
        // PAG's native library is loaded with its first class, so nothing of it is touched when there is no file to read
        val onDisk = File(path).isFile
        // An asset path is tested by opening and closing it, and any failure there counts as
        // missing.
        if (!onDisk && runCatching { context.assets.open(path).close() }.isFailure) return null
        val file: PAGFile = (if (onDisk) PAGFile.Load(path) else PAGFile.Load(context.assets, path))
            ?: return null
        // Called before the view exists, with the loaded file.
        createListener?.onCreate(file)
        val view = PAGView(context)
        view.composition = file
        view.setRepeatCount(repeatCount)
        // Only start and end events are passed on; cancel, repeat and update are dropped.
        view.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {
                animationListener?.onAnimationStart()
            }

            override fun onAnimationEnd(view: PAGView?) {
                animationListener?.onAnimationEnd()
            }

            override fun onAnimationCancel(view: PAGView?) {}

            override fun onAnimationRepeat(view: PAGView?) {}

            override fun onAnimationUpdate(view: PAGView?) {}
        })
        pagView = view
        return view
    }

    fun play() {
        pagView?.play()
    }

    /** progress runs from 0.0 to 1.0. */
    fun setProgress(progress: Double) {
        pagView?.progress = progress
        // flush renders the frame for the new progress right away.
        pagView?.flush()
    }

    fun stop() {
        pagView?.stop()
    }

    fun release() {
        // After release, the player can only be used again through another createView.
        pagView?.stop()
        pagView?.freeCache()
        pagView = null
    }
}
