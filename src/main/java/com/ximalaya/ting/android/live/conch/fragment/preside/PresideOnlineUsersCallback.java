/*
 * Receives the presider list requested by PresideManageFragment.load and wires it into the
 * fragment's RecyclerView. On success it creates a fresh adapter through createAdapter, passes it
 * roomId and hostId, sets a vertical linear layout and installs PresideItemClickListener. Errors
 * become a toast of the code and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.preside;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PresideOnlineUsersCallback implements IDataCallBack<ConchRoomOnlineUserList> {

    final PresideManageFragment fragment;

    PresideOnlineUsersCallback(PresideManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList onlineUserList) {
        // Both callbacks return early when canUpdateUi is false, so the fragment's views are not
        // touched then.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null list or null data leaves the current adapter and list as they were.
        if (onlineUserList != null && onlineUserList.data != null) {
            fragment.adapter = fragment.createAdapter(fragment.mActivity, onlineUserList.data);
            fragment.adapter.setRoomId(fragment.roomId).setHostId(fragment.hostId);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getContext());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            fragment.recyclerView.setLayoutManager(mLayoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);

            fragment.adapter.setRecyclerItemClickListener(new PresideItemClickListener(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(code + "-" + message);
    }
}
