package com.ximalaya.ting.android.live.hall.entity.proto;

import java.util.List;

/**
 * PK结果消息体
 */
public class CommonEntBattleResultMessage {
    /**
     * The result code is an int kept as received and is not interpreted here.
     */
    public int mBattleResultType;//胜负结果
    public List<CommonEntMicUser> mWinnerList;//胜利方嘉宾列表
    public long mTimestamp;//消息时间戳
    public String mContent;
}
