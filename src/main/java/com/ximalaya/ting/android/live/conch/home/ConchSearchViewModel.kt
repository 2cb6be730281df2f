/*
 * Runs paged user search and posts the results, or an error state, to searchLiveData through
 * SearchUserCallback.
 */
package com.ximalaya.ting.android.live.conch.home

import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest

class ConchSearchViewModel : UiStateViewModel() {

    var searchLiveData =
        MutableLiveData<ListDataUiState<PersonalInfo>>()


    /**
     * Starts at 0. Only a refresh sets it to 1, and SearchUserCallback adds one after each
     * successful response.
     */
    internal var pageNum = 0

    fun search(content: String, refresh: Boolean) {
        if (refresh) {
            pageNum = 1
        }
        ConchLiveRequest.reqSearchResult(content, pageNum, SearchUserCallback(this, refresh))
    }


}
