/*
 * Detects MIUI by reading system properties once and caching the answer in a static state, so
 * later calls skip the property lookups.
 */
package com.ximalaya.ting.android.xmutil;

public class MiuiUtil {
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

    /**
     * 0: 尚未探测
     * 1: 不是
     * 2: 是
     */
    private static int cachedMiuiState = 0;

    public static boolean isMiui() {
        //it's not necessary to be thread safe
        if (cachedMiuiState != 0) {
            return cachedMiuiState == 2;
        }
        try {
            {
                final String MIUI_VERSION_CODE_V8 = "8";
                // The default 7 makes a missing property fail the match with 8.
                String value = SystemPropertyUtil.getProperty(MIUI_VERSION_CODE_PROP, "7");
                if (MIUI_VERSION_CODE_V8.equals(value)) {
                    cachedMiuiState = 2;
                    return true;
                }
            }
            {
                final String MIUI_VERSION_NAME_V10 = "V10";
                String versionName = SystemPropertyUtil.getProperty(MIUI_VERSION_NAME_PROP, "");
                if (MIUI_VERSION_NAME_V10.equals(versionName)) {
                    cachedMiuiState = 2;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither property matches or a lookup throws; both cases are cached as not
        // MIUI.
        cachedMiuiState = 1;
        return false;
    }
}
