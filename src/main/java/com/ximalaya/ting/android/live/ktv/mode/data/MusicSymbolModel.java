package com.ximalaya.ting.android.live.ktv.mode.data;

/**
 * A music symbol (the reward a listener collects after listening long enough): which one, and how
 * long the listener still has to wait, in seconds, as the server writes it.
 */
public class MusicSymbolModel {
    public long id;
    public long roomId;
    /** Seconds to wait before the symbol can be received, as text. */
    public String actualDurationSecs;
    /** The full waiting time of this symbol, in seconds. */
    public int durationSecs;

    @Override
    public String toString() {
        return "MusicSymbolModel{id=" + id + ", roomId=" + roomId + ", actualDurationSecs='" + actualDurationSecs + "'}";
    }
}
