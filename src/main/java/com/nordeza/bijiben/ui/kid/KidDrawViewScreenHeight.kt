/*
 * Supplies the screen height for the view's context as an Int-returning function.
 */
package com.nordeza.bijiben.ui.kid

import com.nordeza.common.utils.SizeUtil

class KidDrawViewScreenHeight(private val view: KidDrawView) : () -> Int{
    override fun invoke(): Int = SizeUtil.getScreenHeight(view.context)
}
