/*
 * Turns a user-search response into a ListDataUiState on ConchSearchViewModel.searchLiveData and
 * advances its page counter. A failure becomes an error state that keeps the refresh flag.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchSearchUserResultData
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class SearchUserCallback(val viewModel: ConchSearchViewModel, val refresh: Boolean) :
    IDataCallBack<ConchSearchUserResultData> {
    override fun onSuccess(result: ConchSearchUserResultData?) {
        // Incremented before the null check, so a null result still advances paging. A refresh
        // followed by a successful response leaves pageNum at 2.
        viewModel.pageNum = viewModel.pageNum + 1

        if(result!=null) {
            // An empty refresh result is flagged with isFirstEmpty, while an empty later page is
            // not.
            val dataUiState =
                ListDataUiState(true,
                    isRefresh = refresh,
                    hasMore = result.hasMore,
                    isFirstEmpty = result.lines.isEmpty() && refresh,
                    listData = result.lines)
            viewModel.searchLiveData.value = dataUiState
        }
    }

    /**
     * A null message becomes the default text. The refresh flag lets the UI tell a failed first
     * page from a failed next page.
     */
    override fun onError(code: Int, message: String?) {
        val errorState = ListDataUiState<PersonalInfo>(false,
            message ?: "请求失败",
            refresh)
        viewModel.searchLiveData.value = errorState
    }
}
