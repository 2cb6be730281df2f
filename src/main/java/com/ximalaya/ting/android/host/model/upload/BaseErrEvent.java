/*
 * Describes one error event as a type string, a numeric trackId and a map of string properties,
 * each reached through plain accessors; the map is kept by reference, and trackId is 0 until set.
 */
package com.ximalaya.ting.android.host.model.upload;

import java.util.Map;

public class BaseErrEvent {
    private Map<String,String> props;
    private String type;
    private long trackId;

    public Map<String, String> getProps() {
        return props;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getType() {
        return type;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
