package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

public class BulletSetting {
}
