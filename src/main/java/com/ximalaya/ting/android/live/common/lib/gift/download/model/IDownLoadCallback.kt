/*
 * Receives the result of an animation resource download: the finished model, an error code with
 * its exception, or progress counts.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.model

interface IDownLoadCallback {
    fun onSuccess(model: AnimResDownLoadModel)
    fun onError(code: Int, e: Exception)
    fun onProgress(curr: Long, total: Long)
}
