package com.ximalaya.ting.android.liveav.lib.data;

/**
 * 初始化的配置参数
 */
public class InitConfig {
    /**
     * 用户唯一标识id
     */
    public String userId;
    /**
     * appId
     */
    public String appId;
    /**
     * appKey
     */
    public String appKey;
}
