/*
 * Represents one slot of a radio's schedule as a Track. It inherits every Track field and accessor
 * and adds the slot's end time, the Program it belongs to, the radio's name and counts, a play
 * type and a listen-back url. Its kind is KIND_SCHEDULE, so the inherited needSaveHistory returns
 * false for it.
 */
package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * One programme in a radio's schedule.
 */
public class Schedule extends Track {

    /**
     * endTime is a String, as is Track's inherited startTime, so both ends of the slot are kept as
     * text and not as the longs Radio uses.
     */
    private String endTime;
    /**
     * relatedProgram stores the reference it is given, so changes made later to that Program show
     * through here.
     */
    private Program relatedProgram;
    private String radioName;
    private long radioPlayCount;
    private long updateAt;
    private int playType;
    private String listenBackUrl;

    /**
     * Java runs Track's constructor first, which sets KIND_TRACK; this call then replaces it, so
     * every Schedule built here ends up KIND_SCHEDULE.
     */
    public Schedule() {
        setKind(KIND_SCHEDULE);
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Program getRelatedProgram() {
        return relatedProgram;
    }

    public void setRelatedProgram(Program relatedProgram) {
        this.relatedProgram = relatedProgram;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public long getRadioPlayCount() {
        return radioPlayCount;
    }

    public void setRadioPlayCount(long radioPlayCount) {
        this.radioPlayCount = radioPlayCount;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getListenBackUrl() {
        return listenBackUrl;
    }

    public void setListenBackUrl(String listenBackUrl) {
        this.listenBackUrl = listenBackUrl;
    }
}
