/*
 * Click handler that hides the floating video view, releases every Jzvd player and resets the pen
 * helper, unless the notebook is in playback mode.
 */
package com.nordeza.bijiben.ui

import android.view.View

import cn.jzvd.Jzvd

import com.nordeza.bijiben.databinding.ActivityBijibenBinding
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.UiUtils

//关闭悬浮视频并重置笔状态
class BijibenActivityInitListener13 (private val binding :ActivityBijibenBinding) : IClickListener() {
    override fun onIClick(v: View?) {
        //回放模式 不处理
        if(UiUtils.isNotePlayBack())return
        binding.floatView.visibility=View.GONE
        Jzvd.releaseAllVideos()
        BBBPenHelper.reset()
    }
}
