/*
 * Click handler that leaves pen playback if it is active and otherwise finishes the activity.
 */
package com.nordeza.bijiben.ui

import android.view.View

import com.nordeza.bijiben.databinding.ActivityBijibenBinding
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.UiUtils

class BijibenActivityInitListener14(
    private val binding: ActivityBijibenBinding,
    private val mActivity: BijibenActivity
) : IClickListener() {
    override fun onIClick(v: View?) {
        //退出回放模式
        if (BBBPenHelper.isNotePlayBack() != 0) {
            BBBPenHelper.setNotePlayBack(0)
            binding.fullDraw.stopPlayBack()
            return
        }

        if (UiUtils.isNotePlayBack()) {
            return
        }
        mActivity.finish()
    }
}
