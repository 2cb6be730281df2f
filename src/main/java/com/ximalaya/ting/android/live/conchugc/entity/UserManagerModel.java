package com.ximalaya.ting.android.live.conchugc.entity;

import java.util.List;

/**
 * A page of user rows with a more-pages flag. Users compare equal by uid alone.
 */
public class UserManagerModel {

    public boolean hasMore;
    public List<UserInfo> rows;


    public static class UserInfo{
        public String avatarUrl;
        public String nickName;
        public long uid;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || UserInfo.class != o.getClass()) return false;
            UserInfo userInfo = (UserInfo) o;
            // Avatar and nickname are ignored, so two records with the same uid are equal even
            // when their profiles differ.
            return uid == userInfo.uid;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit uid into an int the same way Long.hashCode does. For example, uid
            // 2^32+1 gives 1 XOR (2^32+1) = 2^32, which casts to 0.
            return (int) (uid ^ (uid >>> 32));
        }
    }
}
