/*
 * Declares a file-private log tag for the login screen.
 */
package com.nordeza.login.ui

private const val TAG = "LoginActivity"
