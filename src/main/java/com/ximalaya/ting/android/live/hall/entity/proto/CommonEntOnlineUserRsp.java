/*
 * Pushed list of a room's users: the mode and mic type, the host, the guest mic list and the
 * online list, plus battle info and a timestamp. isBattleOpen reads the battle's open flag, so
 * callers need not null-check mBattleInfo themselves.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

import java.util.List;

/**
 * 在线用户列表的推送消息
 */
public class CommonEntOnlineUserRsp extends BaseCommonChatRsp {
    public int mEntMode;
    public int mMicType;

    public CommonEntMicUser mPreside;  // 主持
    public List<CommonEntMicUser> mGuestList;   // 麦序用户列表
    public List<CommonEntMicUser> mOnlineUserList;  // 在线用户列表

    public CommonEntBattleInfoMessage mBattleInfo;
    public long mTimestamp;

    public boolean isBattleOpen() {
        // Missing battle info is treated as no battle, so the method returns false instead of
        // dereferencing null.
        if (mBattleInfo==null) {
            return false;
        }
        else{
            return mBattleInfo.isOpen;
        }
    }

    @Override
    public String toString() {
        return "CommonEntOnlineUserRsp{" +
                "mEntMode=" + mEntMode +
                "\uff0cmMicType=" + mMicType +
                ", mPreside=" + mPreside +
                ", mGuestList=" + mGuestList +
                ", mOnlineUserList=" + mOnlineUserList +
                ", mBattleInfo=" + mBattleInfo +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
