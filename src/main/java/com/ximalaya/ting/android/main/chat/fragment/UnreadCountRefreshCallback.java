/*
 * When the request succeeds, refreshes every unread count through ConchUnreadCountHelper, but only
 * if the fragment can still update its UI. The Boolean result is never read, and errors are
 * ignored.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UnreadCountRefreshCallback implements IDataCallBack<Boolean> {
    final SessionListFragment fragment;

    /**
     * 类构造
     */
    UnreadCountRefreshCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean presence) {
        // UI 检查
        if (!fragment.canUpdateUi()) return;
        // 状态刷新
        ConchUnreadCountHelper.getInstance(fragment.mContext).refreshAll();
    }

    @Override
    public void onError(int code, String msg) {
    }
}
