/*
 * Handles taps on chat rows for the chat list component, reading each row's message from the
 * component's recycler view. A tap on a message of type 1 opens the image preview. A tap on a
 * failed message's retry view removes that row and resends its content through the room presenter,
 * as an image or as text according to the same type. Long taps, collect taps and guard taps do
 * nothing.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * Taps on chat rows: a picture opens the preview, a failed message is sent again.
 */
class ChatItemClickListener implements ChatListRecyclerView.IOnItemClickListener {
    final KtvChatListContainerComponent component;

    ChatItemClickListener(KtvChatListContainerComponent component) {
        this.component = component;
    }

    /**
     * Returns null when the list or its data is missing or the position lies outside 0 to size
     * minus 1, so both handlers treat a stale position as a no-op.
     */
    private CommonChatMessage itemAt(int position) {
        if (component.recyclerView == null || component.recyclerView.getData() == null
                || position < 0 || position >= component.recyclerView.getSize()) {
            return null;
        }
        return component.recyclerView.getData().get(position);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View v, int position) {
        CommonChatMessage item = itemAt(position);
        if (item != null && item.mMsgType == 1) {
            component.showImagePreview(item, position);
        }
    }

    @Override
    public void onItemFailedViewClick(BaseAdapter adapter, View failedView, int position) {
        CommonChatMessage item = itemAt(position);
        if (item == null || component.roomView == null || component.roomView.getPresenter() == null) {
            return;
        }
        // With no network, the failed row stays in place and only a toast shows, so the user can
        // tap retry again later.
        if (!NetworkUtils.isNetworkAvaliable(component.roomView.getActivity())) {
            CustomToast.showFailToast("网络不可用，请检查网络");
            return;
        }
        // The failed copy is removed and the list refreshed before the resend, so a retry never
        // leaves the failed row behind.
        component.recyclerView.removeItem(position);
        component.recyclerView.notifyDataSetChanged();
        if (item.mMsgType == 1) {
            component.roomView.getPresenter().sendImgMessage(item.mMsgContent);
        } else {
            component.roomView.getPresenter().sendMessage(item.mMsgContent);
        }
    }

    @Override
    public void onItemLongClick(BaseAdapter adapter, View v, int position) {
    }

    @Override
    public void onItemCollectClick(BaseAdapter adapter, View v, int position) {
    }

    @Override
    public void onItemGuardClick(BaseAdapter adapter, View v, int position) {
    }
}
