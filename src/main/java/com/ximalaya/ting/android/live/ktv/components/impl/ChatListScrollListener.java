/*
 * Watches the chat list's scrolling and keeps the component's atBottom flag and new-message hint
 * up to date. "Bottom" means the last visible item position equals the list size minus 1; with 20
 * messages, that is position 19.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;

/**
 * Keeps track of whether the chat sits on its last message, which decides auto-scrolling and the
 * "new messages" hint.
 */
class ChatListScrollListener extends RecyclerView.OnScrollListener {
    final KtvChatListContainerComponent component;

    ChatListScrollListener(KtvChatListContainerComponent component) {
        this.component = component;
    }

    private boolean lastItemVisible() {
        return component.layoutManager != null && component.recyclerView != null
                && component.layoutManager.findLastVisibleItemPosition() == component.recyclerView.getSize() - 1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The flag is set and the hint updated only when scrolling settles on the last item;
        // settling anywhere else leaves atBottom as it was.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemVisible()) {
            component.atBottom = true;
            component.updateNewMsgHint(true);
        }
        // Every scroll state change is passed on to the adapter whenever it is the shared
        // BaseAdapter.
        if (recyclerView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) recyclerView.getAdapter()).setStatus(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A negative dy means the list moved toward older messages. In that case the flag is
        // recomputed and the normal enter notice is hidden.
        if (dy < 0) {
            component.atBottom = lastItemVisible();
            if (component.atBottom) {
                component.updateNewMsgHint(true);
            }
            if (component.roomView != null) {
                component.roomView.hideNormalEnterRoomView();
            }
        }
    }
}
