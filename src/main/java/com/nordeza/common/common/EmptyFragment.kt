/*
 * Fragment that only inflates R.layout.fragment_empty, does nothing in initData, and is built
 * without arguments by newInstance.
 */
package com.nordeza.common.common

import com.nordeza.common.R
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.databinding.FragmentEmptyBinding

class EmptyFragment : BaseFragment<FragmentEmptyBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_empty

    override fun initData() {}

    companion object {
        fun newInstance(): EmptyFragment = EmptyFragment()
    }
}
