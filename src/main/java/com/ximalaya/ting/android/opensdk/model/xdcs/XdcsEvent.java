/*
 * Carries one event as mutable fields; props is public as well as behind its getter and setter, so
 * callers can reach the map either way.
 */
package com.ximalaya.ting.android.opensdk.model.xdcs;

import java.util.Map;

/**
 * One statistics event: its type, time and properties.
 */
public class XdcsEvent {

    public Map<String, String> props;
    private String type;
    /**
     * Stored as given; nothing here sets it from a clock or checks its unit.
     */
    private long ts;
    private int seqId;

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public String toString() {
        // seqId is left out of the text, so two events that differ only in it print the same;
        // props prints through the map's own toString, and a null map prints as null.
        return "XdcsEvent{type='" + type + "', ts=" + ts + ", props=" + props + '}';
    }
}
