package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

/**
 * 我的直播入口配置 (config key "MyLive"), parsed by LiveSettingManager.
 */
public class MyLiveEntrance {
}
