package com.ximalaya.ting.android.live.lib.chatroom.entity;

import RM.Base.ModeStatus;
import java.util.List;

/**
 * Which mode the room is in (0 none, 1 mic, 2 love, 3 random PK, 4 rank PK, 6 manual PK), with the modes it offers.
 */
public class CommonChatQueryRoomModeRsp {
    public int mResultCode;
    public long mRoomId;
    public int mMode;
    public long mTimeStamp;
    public List<Integer> mModeList;
    public List<ModeStatus> mModeStatus;
}
