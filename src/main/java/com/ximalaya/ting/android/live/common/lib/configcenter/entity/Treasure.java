package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

/**
 * 宝箱配置 (config key "Treasure"), parsed by LiveSettingManager: shown when open, with a url, to
 * users whose wealth level reaches wealth.
 */
public class Treasure {
    public boolean status;
    public String url;
    public int wealth;
}
