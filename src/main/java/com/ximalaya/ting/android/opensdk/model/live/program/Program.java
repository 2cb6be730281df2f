/*
 * Holds one radio programme as plain data: an id, a name, a background picture url, the list of
 * its hosts as LiveAnnouncer objects, and four stream urls split by rate (24 or 64) and by format
 * (Aac or Ts). There is no logic here. Each getter returns its field and each setter replaces it
 * without checks, so any field reads as null or 0 until it is set.
 */
package com.ximalaya.ting.android.opensdk.model.live.program;

import com.ximalaya.ting.android.opensdk.model.live.schedule.LiveAnnouncer;
import java.util.List;

/**
 * A radio programme: its name, picture, hosts and stream urls.
 */
public class Program {

    private long programId;
    private String programName;
    private String backPicUrl;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes the caller
     * makes to that list show through getAnnouncerList.
     */
    private List<LiveAnnouncer> announcerList;
    /**
     * Nothing here chooses among the four stream urls or falls back when one is missing, so a
     * caller reads the one it needs and must allow for null.
     */
    private String rate24AacUrl;
    private String rate24TsUrl;
    private String rate64AacUrl;
    private String rate64TsUrl;

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public List<LiveAnnouncer> getAnnouncerList() {
        return announcerList;
    }

    public void setAnnouncerList(List<LiveAnnouncer> announcerList) {
        this.announcerList = announcerList;
    }

    public String getRate24AacUrl() {
        return rate24AacUrl;
    }

    public void setRate24AacUrl(String rate24AacUrl) {
        this.rate24AacUrl = rate24AacUrl;
    }

    public String getRate24TsUrl() {
        return rate24TsUrl;
    }

    public void setRate24TsUrl(String rate24TsUrl) {
        this.rate24TsUrl = rate24TsUrl;
    }

    public String getRate64AacUrl() {
        return rate64AacUrl;
    }

    public void setRate64AacUrl(String rate64AacUrl) {
        this.rate64AacUrl = rate64AacUrl;
    }

    public String getRate64TsUrl() {
        return rate64TsUrl;
    }

    public void setRate64TsUrl(String rate64TsUrl) {
        this.rate64TsUrl = rate64TsUrl;
    }
}
