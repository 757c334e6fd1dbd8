/*
 * Supplies the screen width for the view's context as an Int-returning function.
 */
package com.nordeza.bijiben.ui.kid

import com.nordeza.common.utils.SizeUtil

class KidDrawViewScreenWidth(private val view: KidDrawView) : () -> Int{

    override fun invoke(): Int = SizeUtil.getScreenWidth(view.context)
}
