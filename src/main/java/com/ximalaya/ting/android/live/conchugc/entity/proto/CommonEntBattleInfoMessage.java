/*
 * Holds a PK battle snapshot: the home and matched teams' scores, the battle timing, whether PK is
 * on, and an MVP user id. toString prints every field, nesting the team and time objects' own
 * toString output.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

public class CommonEntBattleInfoMessage {
    public CommonEntTeamInfo mHomeTeamInfo;
    public CommonEntTeamInfo mMatchedTeamInfo;
    public CommonEntBattleTimeMessage mBattleTime;
    public boolean isOpen;//是否开启PK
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
