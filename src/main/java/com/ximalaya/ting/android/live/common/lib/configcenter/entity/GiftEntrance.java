package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

/**
 * 礼物入口配置 (config key "Gift_Entrance"), parsed by LiveSettingManager.
 */
public class GiftEntrance {
}
