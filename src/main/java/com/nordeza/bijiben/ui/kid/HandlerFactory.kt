/*
 * Supplies a new Handler on each call, through a function-typed singleton.
 */
package com.nordeza.bijiben.ui.kid

import android.os.Handler

internal object HandlerFactory : () -> Handler {
    override fun invoke() = Handler()
}
