/*
 * Uses progress reports to settle a download early. The model's downloadNowCallback flag limits
 * this handler to at most one outcome, and DownloadSuccessHandler checks the same flag.
 */
package com.opensource.svgaplayer

import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel

internal class DownloadProgressHandler(
    private val parser: SVGAParser,
    private val downloadModel: AnimResDownLoadModel,
    private val cacheKey: String,
    private val callback: SVGAParser.ParseCallback
) : (Long, Long) -> Unit {
    fun handleProgress(curr: Long, total: Long) {
        if (!downloadModel.downloadNowCallback) {
            // Once curr reaches total within the timeout, the file is parsed at once instead of
            // waiting for onSuccess. For example, a start at 1000 ms, a timeout of 5000 and
            // completion at 4000 give 3000 ≤ 5000, so the file is parsed.
            if (curr >= total) {
                if (System.currentTimeMillis() - downloadModel.downloadStartTime <= SVGADownloadConfig.downloadTimeout()) {
                    downloadModel.downloadNowCallback = true
                    parser.parseDownloadModel(downloadModel, cacheKey, callback)
                }
            } else {
                // An incomplete download past the timeout is reported as an error once. A complete
                // download after the timeout does nothing here and is left to the success path.
                if (System.currentTimeMillis() - downloadModel.downloadStartTime > SVGADownloadConfig.downloadTimeout()) {
                    downloadModel.downloadNowCallback = true
                    parser.callbackError(callback)
                }
            }
        }
    }

    override fun invoke(p1: Long, p2: Long) = handleProgress(p1, p2)
}
