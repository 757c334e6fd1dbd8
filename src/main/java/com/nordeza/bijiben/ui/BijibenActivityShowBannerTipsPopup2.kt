/*
 * Dismiss listener that stops any audio playing through AudioUtils when the popup closes.
 */
package com.nordeza.bijiben.ui

import com.nordeza.common.utils.AudioUtils

import razerdp.basepopup.BasePopupWindow

class BijibenActivityShowBannerTipsPopup2 : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        AudioUtils.stopPlaying()
    }
}
