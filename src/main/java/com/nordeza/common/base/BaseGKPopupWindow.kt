/*
 * Base for the app's popups: it passes the context to BasePopupWindow and keeps it in two
 * protected fields for subclasses. It also gives Java subclasses an onCreateContentView to
 * override.
 */
package com.nordeza.common.base

import android.content.Context
import razerdp.basepopup.BasePopupWindow

/**
 * The app's popups. Subclasses build their view with createPopupById and setContentView, and read
 * the context they were made with as `context` or `mContext`.
 */
abstract class BaseGKPopupWindow(context: Context?) : BasePopupWindow(context) {

    @JvmField
    protected var context: Context? = context

    /**
     * Starts equal to context; the two are separate vars, so reassigning one leaves the other
     * unchanged.
     */
    @JvmField
    protected var mContext: Context? = context

    /**
     * BasePopup 3 no longer asks for the content view; the Java popups still declare
     * `@Override public View onCreateContentView()`, which overrides this under that JVM name.
     * Kotlin popups keep their own private onCreateContentView, which this name does not hide;
     * the Object return type keeps its JVM signature apart from theirs.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("onCreateContentView")
    open fun javaContentView(): Any? = null
}
