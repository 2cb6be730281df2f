/*
 * Handles the reply to the home room request. Rows are appended to pendingRoomList, never
 * replaced, so showRooms always gets the whole list gathered so far, not just this reply.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.RoomListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Takes the home rooms into pendingRoomList and shows them; the loading flag is cleared either way.
 */
class RoomLoadCallback implements IDataCallBack<RoomListModel> {
    final ConchHomeItemFragment fragment;

    RoomLoadCallback(ConchHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable RoomListModel model) {
        // Cleared before the UI check, so the flag is reset even when the page can no longer be
        // updated.
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // An empty or null reply adds nothing, but showRooms still runs with what is pending.
        // Example: 3 pending rooms plus a null reply shows those 3.
        if (model != null && !ToolUtil.isEmptyCollects(model.rows)) {
            fragment.pendingRoomList.addAll(model.rows);
        }
        fragment.showRooms(fragment.pendingRoomList);
    }

    @Override
    public void onError(int code, String message) {
        // An error leaves pendingRoomList alone and does not call showRooms.
        fragment.loading = false;
    }
}
