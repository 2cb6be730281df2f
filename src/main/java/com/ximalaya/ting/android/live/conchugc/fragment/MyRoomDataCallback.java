/*
 * Receives the my-room load result for EntHallMyRoomFragment and drives its page state. A non-null
 * model is stored on the fragment and the room list is redrawn, while a null model or an error
 * only sets the loading state. Pull-to-refresh is ended on every path except a null model. The
 * error path also hides the create-room button and toasts the message.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MyRoomDataCallback implements IDataCallBack<IMyRoomModel> {

    final EntHallMyRoomFragment fragment;
    MyRoomDataCallback(EntHallMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IMyRoomModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null model shows the empty page only when the adapter exists and has no items. With a
        // null adapter, or with rooms still listed, the page is marked OK.
        if (model == null) {
            if (fragment.adapter != null && fragment.adapter.getItemCount() == 0) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            } else {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            }
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            fragment.roomListView.onRefreshComplete(false);
            // The model is required to be a MyRoomModel; any other IMyRoomModel would throw
            // ClassCastException here.
            fragment.roomModel = (MyRoomModel) model;
            fragment.refreshRoomList();
        }
    }

    @Override
    public void onError(int code, final String message) {
        // The network-error page appears only when nothing is listed, so rooms that are already
        // shown stay visible and the page is marked OK.
        if (fragment.adapter != null && fragment.adapter.getItemCount() == 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
        CustomToast.showFailToast(message);
        fragment.roomListView.onRefreshComplete(false);
        fragment.createRoomButton.setVisibility(View.GONE);
    }


}
