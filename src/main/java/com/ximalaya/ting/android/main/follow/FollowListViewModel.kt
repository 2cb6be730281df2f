/*
 * Loads a user's follow list page by page and publishes each outcome as a ListDataUiState through
 * uiState. loadList sends the current page number with a page size of 20; a refresh restarts at
 * page 1. The page counter advances only after a successful response, so the next non-refresh call
 * fetches the following page.
 */
package com.ximalaya.ting.android.main.follow

import androidx.lifecycle.MutableLiveData

import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel
import com.ximalaya.ting.android.main.common.request.CommonMainRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class FollowListViewModel : UiStateViewModel() {
    var uiState: MutableLiveData<ListDataUiState<CommonUserModel>> = MutableLiveData()
    // 拉取数据页码
    private var pageIndex = 1

    fun loadList(uid: Int, isRefresh: Boolean) {
        // Example: refresh loads page 1; after success, two further non-refresh calls load pages 2
        // and 3.
        if (isRefresh) pageIndex = 1
        val params = HashMap<String, String>()
        params["pageId"] = pageIndex.toString()
        params["pageSize"] = 20.toString()
        CommonMainRequest.getFollowersOrFansList(
            uid,
            params,
            object : IDataCallBack<CommonUserModel.FriendList> {

                // A null or empty result sets isEmpty; isFirstEmpty is set only when a refresh
                // returns nothing, and a null list is published as an empty one.
                override fun onSuccess(result: CommonUserModel.FriendList?) {
                    // 成功的情况下分页+1
                    pageIndex++
                    val uiState = ListDataUiState<CommonUserModel>(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = result?.isEmpty() != false,
                        hasMore = result?.hasMore == true,
                        isFirstEmpty = isRefresh && result?.isEmpty() != false,
                        listData = result ?: ArrayList()
                    )
                    // postValue can be called from any thread; observers receive the value on the
                    // main thread.
                    this@FollowListViewModel.uiState.postValue(uiState)
                }

                // pageIndex is left unchanged, so calling again retries the same page.
                override fun onError(code: Int, message: String) {
                    // isFirstEmpty is always true here, whether or not this was a refresh.
                    val uiState = ListDataUiState<CommonUserModel>(
                        false,
                        message,
                        isRefresh,
                        isFirstEmpty = true,
                        listData = ArrayList()
                    )
                    this@FollowListViewModel.uiState.postValue(uiState)
                }
            }
        )
    }
}
