/*
 * Runs when a friend list load fails. It first clears the fragment's loading flag, even when the
 * UI can no longer update, so later loads are not blocked. It then shows the message as a toast,
 * shows the network error state only when the adapter is empty so rows already shown stay visible,
 * and ends the refresh animation.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;

class LoadFailCallback implements IHandleOk
{
    final FriendFragment fragment;
    final String message;

     LoadFailCallback( FriendFragment fragment, String message )
    {
        this.fragment = fragment;
        this.message = message;
    }

    public void onReady()
    {
        fragment.loading = false;
        if ( !fragment.canUpdateUi() )
        {
            return;
        }
        CustomToast.showFailToast( message );
        if ( CollectionUtils.isRecyclerAdapterEmpty( fragment.adapter ) )
        {
            fragment.onPageLoadingCompleted( BaseFragment.LoadCompleteType.NETWOEKERROR );
        } else
        {
            fragment.onPageLoadingCompleted( BaseFragment.LoadCompleteType.OK );
        }
        fragment.recyclerView.finishRefresh();
    }
}
