/*
 * Downloads a URL's whole body into memory through 4096-byte reads; load turns any IOException,
 * including a malformed URL, into null.
 */
package com.nordeza.common.support

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL

class FileDownloader {

    fun load(gif_url: String) = try {
        downloadGif(gif_url)
    } catch (_: IOException) {
        null
    }

    private fun downloadGif(gif_url: String): ByteArray {
        val url = URL(gif_url)
        val connection = url.openConnection()
        connection.connect()

        // A missing Content-Length header makes contentLength -1, so such responses fail here.
        if (connection.contentLength < 0) {
            throw IOException("Content-Length header not present")
        }

        return connection.getInputStream().use {
            val buffer = ByteArray(4096)
            val output = ByteArrayOutputStream()
            while(true) {
                val bytes = it.read(buffer)
                if (bytes == -1) break

                output.write(buffer, 0, bytes)
            }
            output.toByteArray()
        }
    }

}
