/*
 * Adapts an AnimResDownLoadModel to BaseDownloadTask. The URL, local path and local name are read
 * from the model. The completion, error and progress hooks are logged under TAG and passed on to
 * callBack when it is set, so a null callback means those events are only logged. The start and
 * stop hooks do nothing, and isRefresh always returns false.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.model

import android.content.Context
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask
import com.ximalaya.ting.android.xmutil.XmLogger2

class AnimResDownLoadTask(internal var mContext: Context, internal var mDownLoadModel: AnimResDownLoadModel) :
    BaseDownloadTask() {
    companion object {
        /**
         * Readable from anywhere, but it can only be reassigned inside this class.
         */
        var TAG = "live_svga"
            private set
    }


    var callBack: IDownLoadCallback? = null

    override fun handleStartDownload() {
    }

    override fun handleCompleteDownload() {
        XmLogger2.log(TAG, "handleCompleteDownload ")
        if (callBack != null) {
            callBack?.onSuccess(mDownLoadModel)
        }
    }

    override fun isRefresh(): Boolean {
        return false
    }

    override fun handleStopDownload() {
    }

    override fun handleDownloadError(e: Exception, type: Int, responseCode: Int) {
        XmLogger2.log(TAG, "handleDownloadError " + e + mDownLoadModel)
        if (callBack != null) {
            // responseCode is not passed on; the callback receives only the type and the
            // exception.
            callBack?.onError(type, e)
        }
    }

    override fun handleUpdateDownload(curr: Long, total: Long) {
        XmLogger2.log(TAG, "handleUpdateDownload curr = " + curr + ", total = " + total)

        if (callBack != null) {
            callBack?.onProgress(curr, total)
        }
    }

    override fun getDownloadUrl(): String? {
        return mDownLoadModel.downLoadUrl
    }

    override fun getLocalPath(): String? {
        return mDownLoadModel.localPath
    }

    override fun getLocalName(): String? {
        return mDownLoadModel.localBinaryName
    }
}
