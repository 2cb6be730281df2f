/*
 * Snapshot of a room's online state: room and mic type, the host, the guest and online user lists,
 * and PK info, with a timestamp. isBattleOpen reads the PK flag through mBattleInfo, and toString
 * nests each member's own toString.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

import java.util.List;

public class CommonEntOnlineUserRsp extends BaseCommonChatRsp {
    public int mEntMode;//房间类型
    public int mMicType;//麦位类型
    public CommonEntMicUser mPreside;//房主
    public List<CommonEntMicUser> mGuestList;//嘉宾列表
    public List<CommonEntMicUser> mOnlineUserList;//在线用户列表
    public CommonEntBattleInfoMessage mBattleInfo;// PK 信息
    public long mTimestamp;

    public boolean isBattleOpen() {
        // A missing battle block counts as PK closed, so callers need no null check of their own.
        if (mBattleInfo == null) {
            return false;
        }
        return mBattleInfo.isOpen;
    }

    @Override
    public String toString() {
        return "CommonEntOnlineUserRsp{" +
                "mEntMode=" + mEntMode + "，" +
                "mMicType=" + mMicType +
                ", mPreside=" + mPreside +
                ", mGuestList=" + mGuestList +
                ", mOnlineUserList=" + mOnlineUserList +
                ", mBattleInfo=" + mBattleInfo +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
