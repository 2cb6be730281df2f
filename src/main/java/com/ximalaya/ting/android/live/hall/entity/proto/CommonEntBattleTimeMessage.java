/*
 * Three timing values for a PK battle, kept as public longs and printed by toString; nothing here
 * computes units or derived times.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

public class CommonEntBattleTimeMessage {
    public long mStartTime;
    public long mTotalTime;
    public long mTimestamp;

    @Override
    public String toString() {
        return "CommonEntBattleTimeMessage{" +
                "mStartTime=" + mStartTime +
                ", mTotalTime=" + mTotalTime +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
