/*
 * Adapts a download listener to three plain functions: each event is logged under the live_svga
 * tag and then forwarded to the matching onSuccess, onError or onProgress lambda. On success and
 * on error, after the lambda has run, the task held in model is removed from
 * GiftAnimationSourceCache's download tasks.
 */
package com.opensource.svgaplayer

import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadTask
import com.ximalaya.ting.android.live.common.lib.gift.download.model.IDownLoadCallback
import com.ximalaya.ting.android.player.Logger
import kotlin.jvm.internal.Ref

/**
 * model is a Ref, so its element can be filled in after this callback is built, as long as it is
 * set before onError or onSuccess fires. A null element, or one that is not an
 * AnimResDownLoadTask, makes the cast there throw.
 */
internal class AnimResDownloadCallback(private val onSuccess: (AnimResDownLoadModel) -> Unit,
                                       val model: Ref.ObjectRef<*>,
                                       private val downloadModel: AnimResDownLoadModel,
                                       private val onError: (Exception) -> Unit,
                                       private val onProgress: (Long, Long) -> Unit) : IDownLoadCallback {
    override fun onError(code: Int, e: Exception) {
        Logger.d("live_svga", "startDownLoad svg onError  $code$e$downloadModel")
        onError.invoke(e)
        GiftAnimationSourceCache.getInstance().removeDownloadTask(this.model.element as AnimResDownLoadTask)
    }

    override fun onProgress(curr: Long, total: Long) {
        Logger.d("live_svga", "startDownLoad svg onError  ，curr = $curr，total = $total")
        // Progress only forwards the byte counts and does no cache cleanup.
        onProgress.invoke(curr, total)
    }

    override fun onSuccess(model: AnimResDownLoadModel) {
        Logger.d("live_svga", "startDownLoad svg onSuccess  $model")
        onSuccess.invoke(model)
        GiftAnimationSourceCache.getInstance().removeDownloadTask(this.model.element as AnimResDownLoadTask)
    }
}
