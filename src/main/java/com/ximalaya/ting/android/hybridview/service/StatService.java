/*
 * Process-wide singleton that passes statistics maps to one replaceable listener and drops them
 * while no listener is set. report takes the action id out of the map itself and falls back to
 * "other", while reportWithId passes its id and the map through unchanged.
 */
package com.ximalaya.ting.android.hybridview.service;

import java.util.Map;

/**
 * 统计打点服务，可通过{@link StatListener}获取打点数据
 */
public class StatService {
    private StatListener listener;
    /**
     * 数据中的actionId键，上报时会从数据中移除并作为actionId使用
     */
    public static final String ACTION_ID = "actionId";

    public interface StatListener {
        void toStat(String actionId, Map<String, Object> data);
    }

    private StatService() {

    }

    public static StatService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setListener(StatListener listener) {
        this.listener = listener;
    }

    public void reportWithId(String actionId, Map<String, Object> data) {
        if (listener != null) {
            listener.toStat(actionId, data);
        }
    }

    public void report(Map<String, Object> data) {
        if (listener != null) {
            // remove changes the caller's map, so the listener gets the data without the actionId
            // key.
            Object actionId = data.remove(ACTION_ID);
            listener.toStat(actionId != null ? actionId.toString() : "other", data);
        }
    }

    /**
     * 通过InstanceHolder单例模式
     */
    private static class InstanceHolder {
        private final static StatService INSTANCE = new StatService();
    }


}
