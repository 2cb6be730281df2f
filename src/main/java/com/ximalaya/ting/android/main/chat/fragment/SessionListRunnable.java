/*
 * Deferred task that asks the session list fragment to remove ignored sessions from the list
 * captured at construction.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import java.util.List;

class SessionListRunnable implements Runnable {
    final SessionListFragment fragment;
    final List sessions;

    SessionListRunnable(SessionListFragment fragment, List sessions) {
        this.fragment = fragment;
        this.sessions = sessions;
    }

    @Override public void run() {
        fragment.removeIgnoredSessions(sessions);
    }
}
