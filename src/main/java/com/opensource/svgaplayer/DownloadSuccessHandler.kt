/*
 * On a successful download, this removes the URL from the downloading set and parses the model.
 * Parsing is skipped when the progress handler has already set downloadNowCallback, which prevents
 * a second parse and a parse after a timeout error.
 */
package com.opensource.svgaplayer

import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel
import java.net.URL

internal class DownloadSuccessHandler(
    private val parser: SVGAParser,
    private val url: URL,
    private val cacheKey: String,
    private val callback: SVGAParser.ParseCallback
) : (AnimResDownLoadModel) -> Unit {
    fun handleSuccess(downloadModel: AnimResDownLoadModel) {
        // The URL is removed even when parsing is skipped.
        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(url.toString())
        if (!downloadModel.downloadNowCallback) {
            parser.parseDownloadModel(downloadModel, cacheKey, callback)
        }
    }

    override fun invoke(p1: AnimResDownLoadModel) = handleSuccess(p1)
}
