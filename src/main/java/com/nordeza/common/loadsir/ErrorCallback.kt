/*
 * Defines a LoadSir error state whose view is the base_layout_error layout.
 */
package com.nordeza.common.loadsir

import com.nordeza.common.R
import com.kingja.loadsir.callback.Callback

/**
 * Description: <LoadSir的错误页面><br>
 */
class ErrorCallback : Callback(){
    /**
     * Returns a layout resource id, which LoadSir inflates to show this state.
     */
    override fun onCreateView(): Int {
        return R.layout.base_layout_error
    }
}
