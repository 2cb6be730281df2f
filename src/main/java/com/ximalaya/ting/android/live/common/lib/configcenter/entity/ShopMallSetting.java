package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

/**
 * 商城配置, parsed by LiveSettingManager: shown when open and a url is set.
 */
public class ShopMallSetting {
    public boolean status;
    public String url;
}
