/*
 * Holds PK timing as three longs, for start, total length and message timestamp; toString prints
 * all three for logging.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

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
