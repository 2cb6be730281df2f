/*
 * Snapshot of a PK battle: both teams' info, the timing, whether the battle is open and an mvp
 * user id. toString joins all of them for logging and calls each nested object's own toString.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

/**
 * 娱乐房的PK-信息
 */
public class CommonEntBattleInfoMessage{
    /**
     * 房主队伍
     */
    public CommonEntTeamInfo mHomeTeamInfo;

    /**
     * 对方队伍
     */
    public CommonEntTeamInfo mMatchedTeamInfo;

    /**
     * PK时间信息
     */
    public CommonEntBattleTimeMessage mBattleTime;

    /**
     * PK 是否开启
     */
    public boolean isOpen;

    public long mvpUserId;

    @Override
    public String toString() {
        return "CommonEntBattleInfoMessage{" +
                "mHomeTeamInfo=" + mHomeTeamInfo +
                ", mMatchedTeamInfo=" + mMatchedTeamInfo +
                ", mBattleTime=" + mBattleTime +
                ", isOpen=" + isOpen +
                ", mvpUserId=" + mvpUserId +
                '}';
    }
}
