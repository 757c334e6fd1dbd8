/*
 * Extension on BijibenActivity that forwards straight to showBannerTipsPopup.
 */
package com.nordeza.bijiben.ui

internal fun BijibenActivity.showBannerTipsPopupOnce() {
    showBannerTipsPopup()
}
