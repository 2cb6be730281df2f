/*
 * Holds one programme host as plain data, a long id and a nickname; Program keeps a list of these,
 * and the accessors store values without checks.
 */
package com.ximalaya.ting.android.opensdk.model.live.schedule;

/**
 * A host of a radio programme.
 */
public class LiveAnnouncer {

    private long liveAnnouncerId;
    private String nickName;

    public long getLiveAnnouncerId() {
        return liveAnnouncerId;
    }

    public void setLiveAnnouncerId(long liveAnnouncerId) {
        this.liveAnnouncerId = liveAnnouncerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
