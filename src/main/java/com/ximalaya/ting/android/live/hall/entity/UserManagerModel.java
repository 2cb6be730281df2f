/*
 * Holds one page of user rows plus a hasMore flag for whether further pages exist; each row
 * carries an avatar, a nickname and a uid.
 */
package com.ximalaya.ting.android.live.hall.entity;

import java.util.List;

public class UserManagerModel {
    public boolean hasMore;
    public List<UserInfo> rows;

    public static class UserInfo{
        public String avatarUrl;
        public String nickName;
        public long uid;

        /**
         * Identity is the uid alone, so two rows with the same uid but different nicknames count
         * as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || UserInfo.class != o.getClass()) return false;

            UserInfo userInfo = (UserInfo) o;

            return uid == userInfo.uid;
        }

        @Override
        public int hashCode() {
            return (int) (uid ^ (uid >>> 32));
        }
    }
}
