/*
 * Handles a failed download when invoked. It drops the URL from the cache's downloading set,
 * deletes the partly written file if one exists and reports the failure through
 * parser.callbackError.
 */
package com.opensource.svgaplayer

import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel
import com.ximalaya.ting.android.player.Logger
import java.io.File
import java.net.URL

internal class DownloadErrorHandler(
    private val parser: SVGAParser,
    private val url: URL,
    private val downloadModel: AnimResDownLoadModel,
    private val callback: SVGAParser.ParseCallback
) : (Exception) -> Unit {
    fun handleError(e: Exception) {
        Logger.i("parseError", "Exception!")
        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(url.toString())
        // This is the downloaded binary file path, not a directory: localPath "/a" and name
        // "b.svga" give /a/b.svga.
        val cacheDir = File(downloadModel.localPath + "/" + downloadModel.localBinaryName)
        if (cacheDir.exists()) {
            cacheDir.delete()
        }
        parser.callbackError(callback)
    }

    /**
     * invoke lets an instance be passed where an (Exception) -> Unit is expected, such as
     * AnimResDownloadCallback's onError.
     */
    override fun invoke(p1: Exception) = handleError(p1)
}
