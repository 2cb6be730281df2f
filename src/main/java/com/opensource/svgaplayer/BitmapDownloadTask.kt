/*
 * When invoked as a function, this fetches an image with an HTTP GET and decodes it. If that gives
 * a bitmap, it posts a BitmapDisplayTask carrying this task to the handler, so the bitmap is
 * passed on on the handler's thread while the download runs on whichever thread calls invoke.
 */
package com.opensource.svgaplayer

import android.graphics.BitmapFactory
import android.os.Handler
import java.net.HttpURLConnection
import java.net.URL

internal class BitmapDownloadTask(val outer: SVGADynamicEntity, private val url: String, private val handler: Handler, val cacheKey: String) : () -> Unit {

    override fun invoke() {
        (URL(url).openConnection() as? HttpURLConnection)?.apply {
            try {
                // This 20000 ms limit covers connecting only, because no read timeout is set.
                connectTimeout = 20000
                requestMethod = "GET"
                connect()
                inputStream.use {
                    val bitmap = BitmapFactory.decodeStream(it)
                    // A body that cannot be decoded gives null, and nothing is posted.
                    if (bitmap != null) {
                        handler.post(BitmapDisplayTask(bitmap, this@BitmapDownloadTask))
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, so no display task is posted.
                e.printStackTrace()
            } finally {
                try {
                    disconnect()
                } catch (e: Throwable) {
                }
            }
        }
    }

}
