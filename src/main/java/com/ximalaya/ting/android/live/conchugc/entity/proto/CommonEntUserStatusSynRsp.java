/*
 * Syncs a user's mic state: status, mute type, identity, seat number and timestamp, on top of the
 * base chat response. CommonEntJoinRsp refers to these status values for its own mUserStatus.
 * toString prints only this class's fields, not the inherited ones.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

public class CommonEntUserStatusSynRsp extends BaseCommonChatRsp {
        public int mUserStatus;//用户状态
        public int mMuteType;  //禁麦状态
        public int mUserType;  //用户身份
        public int mMicNo; // 麦位号
        public long mTimestamp; // 时间戳

        @Override
        public String toString() {
                return "CommonEntUserStatusSynRsp{" +
                        "mUserStatus=" + mUserStatus +
                        ", mMuteType=" + mMuteType +
                        ", mUserType=" + mUserType +
                        ", mMicNo=" + mMicNo +
                        ", mTimestamp=" + mTimestamp +
                        '}';
        }
}
