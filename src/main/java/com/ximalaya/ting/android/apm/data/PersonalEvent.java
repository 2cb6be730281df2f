/*
 * Enumerates event kinds, each with a write mode taken from the nested Type constants (REPLACE,
 * APPEND or EXTRA) and a cache limit. The one-argument constructor sets the limit to 6, and listen
 * is the only constant given its own limit, 30. isAppend is true only for APPEND, so both REPLACE
 * and EXTRA events answer false.
 */
package com.ximalaya.ting.android.apm.data;

public enum PersonalEvent {

    /**
     * 崩溃相关日志
     */
    crash(Type.REPLACE),

    /**
     * 付费信息日志
     */
    payInfo(Type.REPLACE),

    /**
     * 播放错误日志
     */
    playError(Type.REPLACE),

    /**
     * 免流日志
     */
    freeflow(Type.REPLACE),

    /**
     * 是否可下载
     */
    downloadable(Type.REPLACE),

    /**
     * 启动时间
     */
    startTime(PersonalEvent.Type.REPLACE),

    /**
     * 行为日志
     */
    behavior(Type.APPEND),


    /**
     * 收听日志
     */
    listen(Type.EXTRA, 30),

    /**
     * 搜索日志
     */
    search(Type.APPEND),

    /**
     * 地址定位日志
     */
    location(Type.REPLACE);


    private int type;
    private int maxCacheSize = DEFAULT_MAX_CACHE_SIZE;

    private static final int DEFAULT_MAX_CACHE_SIZE = 6;

    public int getMaxCacheSize() {
        return maxCacheSize;
    }


    public int getType() {
        return type;
    }

    public boolean isAppend() {
        return type == Type.APPEND;
    }

    /**
     * Enum constants are single shared instances, so this changes the limit for every user of that
     * constant for the rest of the process.
     */
    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public interface Type {
        int REPLACE = 0;
        int APPEND = 1;
        int EXTRA = 2;
    }


    PersonalEvent(int type) {
        // The default passed here is a compile-time constant, so using it in a constructor is
        // allowed even though it is declared after the constants.
        this(type, DEFAULT_MAX_CACHE_SIZE);
    }

    PersonalEvent(int type, int maxCacheSize) {
        this.type = type;
        this.maxCacheSize = maxCacheSize;
    }
}
