/*
 * Callbacks for animation start, which is optional, and for animation end.
 */
package com.nordeza.paglib

interface PagAnimationListener {

    fun onAnimationStart(){

    }

    fun onAnimationEnd()

}
