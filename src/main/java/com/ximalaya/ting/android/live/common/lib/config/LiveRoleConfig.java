package com.ximalaya.ting.android.live.common.lib.config;

import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;

/**
 * What the room's roles may use, as the live settings turn it on or off.
 */
public class LiveRoleConfig {

    /** The "open VIP" entrance of the rank lists, or null when the settings give none. */
    public static VipOpenEntrance getVipOpenEntrance() {
        return LiveSettingManager.getVipOpenEntrance();
    }

    /** Whether the "picture" action of the more-actions panel is shown. */
    public static boolean isPhotoEnabled() {
        return LiveSettingManager.isStudioPicOpen();
    }
}
