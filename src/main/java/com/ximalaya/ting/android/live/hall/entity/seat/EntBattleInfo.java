package com.ximalaya.ting.android.live.hall.entity.seat;

import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntTeamInfo;

/**
 * Battle (PK) state built from a CommonEntBattleInfoMessage. The team and time fields hold the
 * message's own objects, not copies.
 */
public class EntBattleInfo {
    public CommonEntTeamInfo mHomeTeamInfo;
    public CommonEntTeamInfo mMatchedTeamInfo;
    public CommonEntBattleTimeMessage mPkTime;
    public boolean isOpen;
    public long mvpUserId;


    /**
     * Returns null for a null message. Note that the message's mBattleTime is stored as mPkTime.
     */
    public static EntBattleInfo convert(CommonEntBattleInfoMessage battleInfo) {
        if (battleInfo == null) {
            return null;
        }
        EntBattleInfo entBattleInfo = new EntBattleInfo();
        entBattleInfo.mHomeTeamInfo = battleInfo.mHomeTeamInfo;
        entBattleInfo.mMatchedTeamInfo = battleInfo.mMatchedTeamInfo;
        entBattleInfo.mPkTime  = battleInfo.mBattleTime;
        entBattleInfo.isOpen = battleInfo.isOpen;
        entBattleInfo.mvpUserId = battleInfo.mvpUserId;
        return entBattleInfo;
    }
}
