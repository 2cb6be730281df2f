/*
 * Reads a whole stream and turns it into an SVGAVideoEntity, reporting the result through the
 * parser's complete or error callbacks. A ZIP archive is unpacked into the cache directory for
 * cacheKey if that directory does not exist yet, and is then decoded from there. Any other data is
 * inflated and decoded as a protobuf MovieEntity. Any exception goes to invokeErrorCallback.
 */
package com.opensource.svgaplayer

import com.opensource.svgaplayer.proto.MovieEntity
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

internal class DecodeStreamTask(private val outer: SVGAParser, private val inputStream: InputStream, private val cacheKey: String, private val callback: SVGAParser.ParseCallback?, private val closeInputStream: Boolean): Runnable {

    override fun run() {
        try {
            var byteArray = outer.readAsBytes(inputStream)
            // If readAsBytes or inflate returns null, neither callback is called.
            if (byteArray != null) {
                // Data starting with the ZIP signature "PK", 3, 4 is unpacked into the cache first
                if (byteArray.size > 4 && byteArray[0].toInt() == 80 && byteArray[1].toInt() == 75 && byteArray[2].toInt() == 3 && byteArray[3].toInt() == 4) {
                    // An existing cache directory is reused without unzipping again.
                    if (!outer.buildCacheDir(cacheKey).exists()) {
                        ByteArrayInputStream(byteArray).use {
                            outer.unzip(it, cacheKey)
                        }
                    }
                    outer.decodeFromCacheKey(cacheKey, callback)
                } else {
                    // Otherwise the data is inflated and decoded as a MovieEntity
                    byteArray = outer.inflate(byteArray)
                    if (byteArray != null) {
                        val movieItem = MovieEntity.ADAPTER.decode(byteArray)
                        // The cache key itself is used as the File path for the entity.
                        val videoItem = SVGAVideoEntity(movieItem, File(cacheKey))
                        outer.invokeCompleteCallback(videoItem, callback)
                    }
                }
            }
        } catch (e: Exception) {
            outer.invokeErrorCallback(e, callback)
        } finally {
            // When closeInputStream is false, the caller still owns the stream and must close it.
            if (closeInputStream) {
                inputStream.close()
            }
        }
    }

}
