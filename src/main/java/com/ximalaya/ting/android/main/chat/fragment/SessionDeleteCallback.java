/*
 * Lets StorageListFragment delete a session through SessionListFragment, always passing true as
 * the second argument to deleteSession.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.main.common.model.SessionInfo;

class SessionDeleteCallback implements StorageListFragment.SessionCallback {
    final SessionListFragment fragment;

    SessionDeleteCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deleteSessionItem(SessionInfo info) {
        fragment.deleteSession(info, true);
    }
}
