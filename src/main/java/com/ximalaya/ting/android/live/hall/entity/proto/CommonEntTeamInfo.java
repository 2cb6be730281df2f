/*
 * Holds one PK team's score, which toString prints for logs.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

public class CommonEntTeamInfo {

    public long mScore;

    @Override
    public String toString() {
        return "CommonEntTeamInfo{" +
                "mScore=" + mScore +
                '}';
    }
}
