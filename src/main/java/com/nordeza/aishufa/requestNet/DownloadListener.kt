/*
 * Callbacks for a download: start, integer progress, saved path, or error text.
 */
package com.nordeza.aishufa.requestNet

interface DownloadListener {
    fun onStart()

    fun onProgress(progress: Int)

    fun onFinish(path: String)

    fun onFail(errorInfo: String)
}
