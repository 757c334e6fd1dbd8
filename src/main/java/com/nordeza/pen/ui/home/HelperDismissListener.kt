/*
 * Implements HelperTip.DismissListener with an empty dismiss(), so a dismissal triggers no action.
 */
package com.nordeza.pen.ui.home

import com.nordeza.pen.dialog.HelperTip

class HelperDismissListener : HelperTip.DismissListener {
    override fun dismiss() {
    }
}
