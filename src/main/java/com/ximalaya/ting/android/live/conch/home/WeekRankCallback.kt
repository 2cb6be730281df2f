/*
 * Stores the weekly rank URL in ConchHomeViewModel.weekRankUrl, where loadWeekRankUrl reuses it. A
 * null result is ignored, and an error shows a toast.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class WeekRankCallback(val viewModel: ConchHomeViewModel) : IDataCallBack<String> {
    override fun onSuccess(result: String?) {
        if(result!=null) {
            viewModel.weekRankUrl.value = result
        }

    }

    override fun onError(code: Int, message: String?) {
        CustomToast.showFailToast(message ?: "请求错误")
    }
}
