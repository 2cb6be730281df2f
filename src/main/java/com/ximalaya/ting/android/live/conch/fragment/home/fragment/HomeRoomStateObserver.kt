/*
 * Binds room data from each state update into the home fragment while fragment.canUpdateUi() is
 * true. An error toast appears only when a failed update carries no data.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel

internal class HomeRoomStateObserver(private val fragment: ConchHomeFragment) :
    Observer<UpdateUiState<ConchRoomModel>> {
    override fun onChanged(t: UpdateUiState<ConchRoomModel>) {
        if (fragment.canUpdateUi()) {
            if (t.isSuccess) {
                // A successful update without data is dropped without any message.
                t.data ?: return

                val conchRoomModel = checkNotNull(t.data)
                fragment.bindRoomModel(conchRoomModel)
            }else if (t.data != null) {
                val conchRoomModel = checkNotNull(t.data)
                fragment.bindRoomModel(conchRoomModel)
            } else {
                CustomToast.showFailToast(t.errorMsg)
            }
        }
    }
}
