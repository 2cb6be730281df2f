/*
 * Contract for a statistics sink that records events as key/value maps and lets callers flush
 * pending records or clear the cache.
 */
package com.brilelia.ting.android.statisticsservice;

import java.util.Map;

public interface StatisticsService {

    /**
     * 清理所有缓存
     */
    void clearCache();

    /**
     * 记录一个事件。
     * @param event 事件名称
     * @param kvs 记录的key/value值
     */
    void recordEvent(String event, Map<String, Object> kvs);

    void recordImmediate(String type, Map<String, Object> kvs);

    void recordDelayed(String type, Map<String, Object> kvs);

    void flush();

}
