/*
 * Scroll listener that holds back avatar image requests while the chat list moves and lets them
 * resume once it stops.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;

class AvatarPauseScrollListener extends RecyclerView.OnScrollListener {
    final ChatListRecyclerView recyclerView;

    AvatarPauseScrollListener(ChatListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling both count as moving, and only the idle state resumes requests.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            ChatUserAvatarCache.self().pauseRequest();
        } else {
            ChatUserAvatarCache.self().resumeRequest();
        }
        // The latest scroll state is stored on the chat list view so that other code can check it
        // there.
        this.recyclerView.loadingState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
