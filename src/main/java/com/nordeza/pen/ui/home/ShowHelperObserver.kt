/*
 * Boolean callback that ignores its value and calls initPos(0) on the activity's helperDialog, but
 * only when that dialog is non-null.
 */
package com.nordeza.pen.ui.home

internal class ShowHelperObserver(private val activity: HomeActivity) : (Boolean) -> Unit {


    override fun invoke(it: Boolean) {
        activity.helperDialog?.initPos(0)
    }
}
