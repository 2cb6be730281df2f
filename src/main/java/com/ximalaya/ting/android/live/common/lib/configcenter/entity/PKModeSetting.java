package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

/**
 * PK 模式配置 (config key "pk"), parsed by LiveSettingManager.
 */
public class PKModeSetting {
}
