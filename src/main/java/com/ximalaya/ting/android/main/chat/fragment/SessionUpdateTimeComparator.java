/*
 * Sorts sessions with the newest update first, and places null entries ahead of all others.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.main.common.model.SessionInfo;

import java.util.Comparator;

final class SessionUpdateTimeComparator implements Comparator<SessionInfo> {

    @Override
    public int compare(SessionInfo o1, SessionInfo o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }

        if (o1 == null) {
            return -1;
        }

        if (o2 == null) {
            return 1;
        }


        Long r1 = o1.mUpdateTime;
        Long r2 = o2.mUpdateTime;
        // The arguments are reversed to sort in descending order: times 5 and 9 give
        // 9.compareTo(5) > 0, so the session at 9 sorts first.
        return r2.compareTo(r1);

    }
}
