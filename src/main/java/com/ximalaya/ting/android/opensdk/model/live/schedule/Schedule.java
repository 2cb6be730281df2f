package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * One programme in a radio's schedule.
 */
public class Schedule extends Track {

    public Schedule() {
        setKind(KIND_SCHEDULE);
    }
}
