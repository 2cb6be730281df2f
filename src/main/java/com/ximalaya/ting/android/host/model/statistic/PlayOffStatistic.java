/*
 * Holds one batch of play events together with a nonce, a send time and a signature, all set and
 * read through plain getters and setters with no checks, so any field left unset reads back as
 * null.
 */
package com.ximalaya.ting.android.host.model.statistic;

import java.util.List;

public class PlayOffStatistic {

    private String nonce;
    private String sendTime;
    private String signature;
    private List<PlayStatistic> events;

    public List<PlayStatistic> getEvents() {
        return events;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getEvents.
     */
    public void setEvents(List<PlayStatistic> events) {
        this.events = events;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
