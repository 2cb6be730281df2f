/*
 * Applies a banner-data result to the home fragment. On success it ends page loading and fills the
 * banner; on failure it shows the error toast and the network-error state. Nothing happens unless
 * fragment.canUpdateUi() is true.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

internal class FocusPictureObserver(private val fragment: ConchHomeFragment) :
    Observer<UpdateUiState<ConchRoomListModel.MultiFocusPicture>> {
    override fun onChanged(t: UpdateUiState<ConchRoomListModel.MultiFocusPicture>) {
        if (fragment.canUpdateUi()) {
            if (t.isSuccess) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                val multiFocusPicture = t.data
                // A successful result with null data still ends loading, but leaves the pager, the
                // indicator and the banner untouched.
                if (multiFocusPicture != null) {
                    fragment.viewPager.visibility = View.VISIBLE
                    fragment.magicIndicator.visibility = View.VISIBLE
                    // rollTimeSecs is in seconds, so 5 becomes a 5000 ms roll interval.
                    fragment.bannerView.setInterval(multiFocusPicture.rollTimeSecs * 1000)
                    fragment.focusPictures.addAll(multiFocusPicture.focusPictures)
                    fragment.bannerView.refreshData(fragment.focusPictures)
                }
            } else {
                CustomToast.showFailToast(t.errorMsg)
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
            }
        }
    }
}
