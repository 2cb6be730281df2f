/*
 * Spreads one home-list response over several LiveData fields of ConchHomeViewModel: banner, paged
 * user rooms, category rooms, fast-join entry and game list. The banner is also saved as JSON in
 * MMKV, so a failed request can still show the last banner.
 */
package com.ximalaya.ting.android.live.conch.home

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil

class RoomListCallback(val viewModel: ConchHomeViewModel, val refresh: Boolean) :
    IDataCallBack<ConchRoomListModel> {
    override fun onSuccess(model: ConchRoomListModel?) {
        // Runs before the null check, so even an empty response moves paging forward. Example:
        // pageNum 1 becomes 2, and the next non-refresh load asks for page 2.
        viewModel.pageNum = viewModel.pageNum + 1
        if(model!=null) {
            viewModel.bannerLiveData.value =
                UpdateUiState<ConchRoomListModel.MultiFocusPicture>(
                    true,
                    model.multiFocusPicture
                )
            // The banner saved here is what onError shows when a later request fails.
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveString("key_home_room_banner", GsonUtils.toJson(model.multiFocusPicture))

            // An empty first page is flagged with isFirstEmpty. An empty later page is not.
            val dataUiState =
                ListDataUiState(true,
                    isRefresh = refresh,
                    hasMore = model.userPlayRooms.hasMore,
                    isFirstEmpty = model.userPlayRooms.lines.isEmpty() && refresh,
                    listData = model.userPlayRooms.lines)
            viewModel.roomListLiveData.value = dataUiState

            // These sections are replaced on every successful page, including load-more pages,
            // rather than appended.
            viewModel.roomsLiveData.value = model.categoryRooms.lines
            viewModel.fastJoinLiveData.value = model.fastJoinEntrance
            viewModel.gameListLiveData.value = model.gameJoinEntrance
        }
    }

    /**
     * A saved banner is posted with success=true, so the banner can still show while the room list
     * reports failure.
     */
    override fun onError(code: Int, message: String?) {
        val bannerStr = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
            .getString("key_home_room_banner", "")
        if (!TextUtils.isEmpty(bannerStr)) {
            viewModel.bannerLiveData.value =
                UpdateUiState<ConchRoomListModel.MultiFocusPicture>(
                    true,
                    GsonUtils.fromJson(bannerStr, ConchRoomListModel.MultiFocusPicture::class.java)
                )
        } else {
            viewModel.bannerLiveData.value =
                UpdateUiState<ConchRoomListModel.MultiFocusPicture>(
                    false,
                    errorMsg = message ?: "请求失败"
                )
        }

        // The refresh flag is passed along so the UI can tell a failed refresh from a failed
        // load-more. A null message becomes the default text.
        val errorState = ListDataUiState<ConchRoomListModel.PageRoomModel.Room>(false,
            message ?: "请求失败",
            refresh)
        viewModel.roomListLiveData.value = errorState
    }
}
