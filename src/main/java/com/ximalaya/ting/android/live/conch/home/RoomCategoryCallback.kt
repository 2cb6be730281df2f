/*
 * Completes a category request for ConchHomeViewModel by filling the shared UpdateUiState that
 * loadCategories created and posting it. Successful results are saved as JSON in MMKV. Errors fall
 * back to that saved copy, in the same way the offline branch of loadCategories does.
 */
package com.ximalaya.ting.android.live.conch.home

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil

class RoomCategoryCallback(val viewModel: ConchHomeViewModel, val state: UpdateUiState<ConchRoomModel>) :
    IDataCallBack<ConchRoomModel> {
    /**
     * A null result leaves categoryLiveData untouched, so the UI gets no success or failure
     * signal.
     */
    override fun onSuccess(result: ConchRoomModel?) {
        if(result!=null) {
            state.setSuccess(true
            )
            state.setData(result)
            viewModel.categoryLiveData.value = state
            // The saved JSON is what onError and the offline path in loadCategories read back.
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveString("key_home_room_category", GsonUtils.toJson(result))
        }
    }

    /**
     * Observers receive success=false even when cached data is attached, so they must check the
     * data as well as the flag.
     */
    override fun onError(code: Int, message: String) {
        state.setSuccess(false)
        state.setErrorMsg(message)
        val roomCategoryStr = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
            .getString("key_home_room_category", "")
        if (TextUtils.isEmpty(roomCategoryStr)) {
            state.setData(null)
        } else {
            state.setData(GsonUtils.fromJson(roomCategoryStr, ConchRoomModel::class.java))
        }
        viewModel.categoryLiveData.value = state
    }
}
