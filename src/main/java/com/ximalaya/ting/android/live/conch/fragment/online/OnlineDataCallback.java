/*
 * Handles the online-user list request started by OnlineUserListFragment.load and builds the list
 * from the result. On success it creates the adapter through the fragment's overridable
 * createAdapter, so subclasses choose the row style. It then passes the room and host ids,
 * attaches a vertical layout manager and routes clicks to OnlineItemClickListener. On error it
 * only shows a toast.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OnlineDataCallback implements IDataCallBack<ConchRoomOnlineUserList> {
    final OnlineUserListFragment fragment;

    OnlineDataCallback(OnlineUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList result) {
        // Returns before any view work when the fragment reports it cannot update its UI, because
        // the response arrives asynchronously.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null body or null list leaves the list with no adapter, and no toast is shown.
        if (result == null || result.data == null) {
            return;
        }
        fragment.adapter = fragment.createAdapter(fragment.mActivity, result.data);
        fragment.adapter.setRoomId(fragment.roomId).setHostId(fragment.hostId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fragment.recyclerView.setLayoutManager(layoutManager);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // The listener reaches the fragment through this callback's fragment field.
        fragment.adapter.setRecyclerItemClickListener(new OnlineItemClickListener(this));
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // For code 500 and message "busy", the toast reads "500-busy".
        CustomToast.showToast(code + "-" + message);
    }
}
