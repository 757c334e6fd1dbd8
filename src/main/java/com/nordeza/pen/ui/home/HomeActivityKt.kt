/*
 * Declares a file-private string constant TAG, which code in other files cannot reference.
 */
package com.nordeza.pen.ui.home

private const val TAG = "HomeActivity"
