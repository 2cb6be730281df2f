/*
 * Bundles a batch of error events with a creation timestamp, giving one object to serialize and
 * post.
 */
package com.ximalaya.ting.android.xdcs.upload.modle;

import java.util.List;

/**
 * The error events posted together in one request.
 */
public class XDCSErrorRecord {

    public List<XDCSErrorData> events;
    public long sendTime;

    public static XDCSErrorRecord createXdcsRecord(List<XDCSErrorData> events) {
        XDCSErrorRecord record = new XDCSErrorRecord();
        record.events = events;
        // Stamped here, in epoch milliseconds, when the record is made; the events list is stored
        // as given, not copied.
        record.sendTime = System.currentTimeMillis();
        return record;
    }
}
