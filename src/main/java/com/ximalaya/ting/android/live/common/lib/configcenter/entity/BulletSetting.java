package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

import java.util.List;

/**
 * The bullet (danmaku) setting from the config center: whether bullets are shown at all and which
 * bullet kinds are offered (0 normal, 1 fans club, 2 guardian, 3 noble).
 */
public class BulletSetting {
    public boolean isdisplay;
    public List<Integer> displaymode;
}
