/*
 * Rectangle placing one stream within a mixed output; every edge defaults to 0.
 */
package com.ximalaya.ting.android.liveav.lib.data;

public class MixStreamLayoutInfo {
    /**
     * 流ID
     */
    public String streamID;
    /**
     * 顶部坐标
     */
    public int top = 0;
    /**
     * 底部坐标
     */
    public int bottom = 0;
    /**
     * 左边坐标
     */
    public int left = 0;
    /**
     * 右边坐标
     */
    public int right = 0;
}
