/*
 * Singer details for a song item, adding gender to the inherited uid and nickname.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.song;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;

/**
 *  演唱者用户信息
 */
public class CommonSingerInfo extends BaseCommonChatUser {

    /**
     *  演唱者性别
     */
    public int gender;

    @Override
    public String toString() {
        // Prints gender along with the inherited uid and nickname.
        return "CommonSingerInfo{" +
                "gender=" + gender +
                ", mUid=" + mUid +
                ", mNickname='" + mNickname + '\'' +
                '}';
    }
}
