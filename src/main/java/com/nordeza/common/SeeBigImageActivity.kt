/*
 * Loads the image named by the "url" extra into binding.iv with Glide, and closes the screen on a
 * tap on either the image or the surrounding rl view.
 */
package com.nordeza.common

import com.bumptech.glide.Glide
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivitySeeBigImageBinding

/**
 * Shows one picture (/common/SeeBigImageActivity, extra "url") full screen, zoomable; a tap closes
 * it.
 */
class SeeBigImageActivity : BaseVmActivity<ActivitySeeBigImageBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_see_big_image

    override fun initData() {
        // With no binding, nothing is loaded and no click handlers are set.
        val binding = mBinding ?: return
        Glide.with(this).load(intent.getStringExtra("url")).into(binding.iv)
        binding.iv.setOnClickListener { finish() }
        binding.rl.setOnClickListener { finish() }
    }
}
