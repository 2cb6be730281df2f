/*
 * Keeps the component's atBottom flag in step with the chat list scroll position. When scrolling
 * stops with the last item visible, the flag is set, and setNewMsgVisible(true) is called. While
 * the list is scrolled upward, the flag is worked out again and the normal enter-room banner is
 * hidden. Each scroll state change is also passed to the chat adapter, unless the idle path
 * returned early.
 */
package com.ximalaya.ting.android.live.hall.components;


import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ChatListScrollListener extends RecyclerView.OnScrollListener {

    final EntChatListContainerComponent component;

    ChatListScrollListener(EntChatListContainerComponent component) {
        this.component = component;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        XmLogger2.log("EntChatListContainerComponent", "onScrollStateChanged, newState = " + newState);
        // Only the idle state checks the position; this path only ever sets atBottom to true, and
        // clearing it is left to onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Returning here also skips the adapter status update below.
            if (component.recyclerView == null || component.layoutManager == null) {
                return;
            }
            int lastVisiblePosition = component.layoutManager.findLastVisibleItemPosition();
            // With 20 items, a last visible position of 19 counts as at bottom.
            if (lastVisiblePosition == component.recyclerView.getSize() - 1) {
                component.atBottom = true;
                component.setNewMsgVisible(true);
            }

            XmLogger2.log("EntChatListContainerComponent", "onScrollStateChanged, mIsAtBottom = " + component.atBottom
                    + ", lastVisiblePosition = " + lastVisiblePosition + ", mChatListRecyclerView.getSize() - 1 = " + (component.recyclerView.getSize() - 1));
        }
        // The adapter gets each new scroll state, so it can act differently while the list is
        // moving.
        if(component.recyclerView != null && component.recyclerView.getAdapter() instanceof BaseAdapter){
            BaseAdapter adapter = (BaseAdapter) component.recyclerView.getAdapter();
            adapter.setStatus(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A negative dy means the list scrolled upward; other scrolls leave atBottom unchanged.
        if (dy < 0) {
            if (component.recyclerView == null || component.layoutManager == null) {
                return;
            }
            // The flag is set to true or false here, e.g. last visible 17 of 20 items gives false.
            component.atBottom = component.layoutManager.findLastVisibleItemPosition() == component.recyclerView.getSize() - 1;
            if (component.atBottom) {
                component.setNewMsgVisible(true);
            }
            if (component.hallRoomView != null) {
                // Scrolling upward always hides the enter-room banner, whether or not the list is
                // still at the bottom.
                component.hallRoomView.hideNormalEnterRoomView();
            }
        }
        XmLogger2.log("EntChatListContainerComponent", "onScrolled, dy = " + dy + ", mIsAtBottom = " + component.atBottom);
    }
}
