/*
 * Chat-room user identity with value equality over uid and nickname, so instances can be used as
 * set members or map keys.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * <p>
 *     聊天室通用的用户信息
 * </p>
 */
public class BaseCommonChatUser {

    /** 用户uid */
    public long mUid;
    /** 用户昵称 */
    public String mNickname;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing getClass means a subclass instance is never equal to a base instance, even
        // with the same uid and nickname.
        if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        BaseCommonChatUser other = (BaseCommonChatUser) obj;
        if (mUid != other.mUid) {
            return false;
        } else {

            // TextUtils.equals treats two null nicknames as equal.
            if (!TextUtils.equals(mNickname, other.mNickname)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed uid and the nickname, the same two fields that equals compares; a null
        // nickname is allowed.
        return Arrays.hashCode(new Object[] {mUid, mNickname});
    }
}
