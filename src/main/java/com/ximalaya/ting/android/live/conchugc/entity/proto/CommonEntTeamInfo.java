/*
 * Holds one PK team's score; CommonEntBattleInfoMessage keeps one for each side.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

public class CommonEntTeamInfo {
    public long mScore;//分数

    @Override
    public String toString() {
        return "CommonEntTeamInfo{" +
                "mScore=" + mScore +
                '}';
    }
}
