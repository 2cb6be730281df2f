/*
 * Carries one page of room users in rows, with hasMore telling whether another page exists.
 */
package com.ximalaya.ting.android.live.ktv.mode.data;

import java.util.List;

public class KtvUserManagerModel {
    public static class UserInfo {
        public long uid;
        public String avatarUrl;
        public String nickName;


        /**
         * Two entries are equal when their uids match, whatever their avatar or nickname, so sets
         * and contains checks deduplicate by uid.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || UserInfo.class != o.getClass()) {
                return false;
            }

            UserInfo userInfo = (UserInfo) o;

            return uid == userInfo.uid;
        }

        /**
         * Folds the 64-bit uid into an int the same way Long.hashCode does, which keeps it
         * consistent with equals.
         */
        @Override
        public int hashCode() {
            return (int) (uid ^ (uid >>> 32));
        }
    }
    public List<UserInfo> rows;

    public boolean hasMore;
}
