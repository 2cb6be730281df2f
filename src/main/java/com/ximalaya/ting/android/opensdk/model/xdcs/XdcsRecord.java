/*
 * Groups a list of events with the moment the record was built.
 */
package com.ximalaya.ting.android.opensdk.model.xdcs;

import java.util.List;

/**
 * The events posted together in one statistics request.
 */
public class XdcsRecord {

    public List<XdcsEvent> events;
    public long sendTime;

    /**
     * Keeps the caller's list as given and stamps sendTime with System.currentTimeMillis() at the
     * moment of this call.
     */
    public static XdcsRecord createXdcsRecord(List<XdcsEvent> events) {
        XdcsRecord record = new XdcsRecord();
        record.events = events;
        record.sendTime = System.currentTimeMillis();
        return record;
    }

    public List<XdcsEvent> getEvents() {
        return events;
    }
}
