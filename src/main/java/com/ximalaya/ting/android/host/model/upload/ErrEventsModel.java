/*
 * Groups a list of BaseErrEvent objects with a numeric send time; the list is kept by reference,
 * and sendTime is 0 until assigned.
 */
package com.ximalaya.ting.android.host.model.upload;

import java.util.List;

public class ErrEventsModel {
    private List<BaseErrEvent> events;
    private long sendTime;

    public List<BaseErrEvent> getEvents() {
        return events;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setEvents(List<BaseErrEvent> events) {
        this.events = events;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
