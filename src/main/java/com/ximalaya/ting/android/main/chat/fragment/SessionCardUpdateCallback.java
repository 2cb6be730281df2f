/*
 * Receives the user card for one session, copies it into that SessionInfo, then redraws every row
 * and refreshes the storage fragment. Nothing happens when the fragment can no longer update its
 * UI, when the card is null, or on error.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Objects;

class SessionCardUpdateCallback implements IDataCallBack<ChatUserCardInfo> {
    final SessionListFragment fragment;
    final SessionInfo info;

    SessionCardUpdateCallback(SessionListFragment fragment, SessionInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override public void onSuccess(@Nullable ChatUserCardInfo object) {
        if (!fragment.canUpdateUi()) return;
        if (object != null) {
            ChatUserCardInfo.update(info, object);
            ((SimpleItemAnimator) Objects.requireNonNull(fragment.sessionListView.getRecyclerView().getItemAnimator())).setSupportsChangeAnimations(false);
            // Change animations are switched off just before this so the full-range notify redraws
            // rows in place. requireNonNull throws if the list has no item animator.
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
            fragment.storageFragment.refresh();
        }
    }

    @Override public void onError(int code, String message) {
    }
}
