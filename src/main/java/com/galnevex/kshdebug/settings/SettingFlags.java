/*
 * Holds four process-wide boolean flags in plain static fields with a getter and setter each;
 * nothing is saved, so every flag starts false in each new process.
 */
package com.galnevex.kshdebug.settings;

/**
 * 存放各种状态标志.
 */
public class SettingFlags {
    /**
     * The flags are independent: each setter writes only its own field and changes no other flag.
     */
    private static boolean visible;

    private static boolean active;

    private static boolean selected;

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        SettingFlags.enabled = enabled;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setSelected(boolean selected) {
        SettingFlags.selected = selected;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setVisible(boolean visible) {
        SettingFlags.visible = visible;
    }

    public static boolean isSelected() {
        return selected;
    }

    public static void setActive(boolean active) {
        SettingFlags.active = active;
    }
}
