/*
 * Writes each successful poll result into the view model's weekRankUrl, using "0" when the body is
 * null; errors are ignored, so the last value stays.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class OnlineCountCallback(private val polling: OnlineCountPollingCoroutine) : IDataCallBack<String> {
    override fun onSuccess(onlineCountUrl: String?) {
        polling.viewModel.weekRankUrl.value = onlineCountUrl ?: "0"
    }

    override fun onError(code: Int, message: String) {

    }
}
