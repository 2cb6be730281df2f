package com.ximalaya.ting.android.live.hall.manager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;

/**
 * The entertainment hall's switches and links from the config center (group "live"). A missing
 * config or a config center that fails gives the default.
 */
public class HallConfigManager {

    private static final String GROUP = "live";

    /** The treasure (lucky box) page, or null until the live settings have read it. */
    public static String getTreasureUrl() {
        return LiveSettingManager.getTreasureUrl();
    }

    /** The podcast room's media library page, or null when none is configured. */
    public static String getMediaLibraryUrl() {
        return getString("ent_hall_media_library_url", null);
    }

    /** Whether the anchor may switch the room's mic type (free / queued). On by default. */
    public static boolean isMicTypeSwitchEnabled() {
        return getBool("ent_hall_mic_type_switch", true);
    }

    /** Whether the "my guardians" entry is shown in the more-actions panel. On by default. */
    public static boolean isMyGuardianEnabled() {
        return getBool("ent_hall_my_guardian", true);
    }

    private static boolean getBool(String key, boolean def) {
        try {
            return ConfigureCenter.getInstance().getBool(GROUP, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static String getString(String key, String def) {
        try {
            return ConfigureCenter.getInstance().getString(GROUP, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
