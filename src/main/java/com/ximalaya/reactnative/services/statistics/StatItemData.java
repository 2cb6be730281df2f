package com.ximalaya.reactnative.services.statistics;

import java.util.Map;

/**
 * One recorded event: its id, the client time and its properties.
 */
public class StatItemData {
    public String serviceId;
    public long clientTime;
    public Map<String, Object> props;
}
