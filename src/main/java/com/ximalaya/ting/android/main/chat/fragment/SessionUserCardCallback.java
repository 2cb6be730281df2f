/*
 * Applies a batch of user cards to the fragment's sessions by matching each card uid to session
 * ids, then redraws all rows. Every path ends by reporting loading complete as OK: UI gone, null
 * or empty result, success and error alike. This means the page leaves its loading state even when
 * no cards arrive.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Objects;

class SessionUserCardCallback implements IDataCallBack<List<ChatUserCardInfo>> {
    final SessionListFragment fragment;

    SessionUserCardCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(@Nullable List<ChatUserCardInfo> object) {
        if (!fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            return;
        }
        if (object == null || object.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            return;
        }
        // Scans cards × sessions. A card updates every session with an equal id, and cards with no
        // matching session are skipped.
        for (ChatUserCardInfo info : object) {
            for (SessionInfo mSession : fragment.sessions) {
                if (info.uid == mSession.mSessionId) {
                    ChatUserCardInfo.update(mSession, info);
                }
            }
        }
        ((SimpleItemAnimator) Objects.requireNonNull(fragment.sessionListView.getRecyclerView().getItemAnimator())).setSupportsChangeAnimations(false);
        // Change animations are turned off just before this, so redrawing the whole range
        // refreshes rows without a cross-fade.
        fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override public void onError(int code, String message) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
