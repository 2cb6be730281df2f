/*
 * Receives the room blacklist response for the fragment. A success hands the list, which may be
 * null, to showBlackNames, and an error switches the page to its network error state, each only
 * while canUpdateUi allows.
 */
package com.ximalaya.ting.android.live.conchugc.fragment

import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class BlackNameListCallback(private val fragment: EntHallBlackNameListFragment) : IDataCallBack<List<BlackNameBean>> {
    override fun onSuccess(list: List<BlackNameBean>?) {
        if (fragment.canUpdateUi()) fragment.showBlackNames(list)
    }

    override fun onError(code: Int, message: String?) {
        if (fragment.canUpdateUi()) fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
    }
}
