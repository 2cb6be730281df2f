/*
 * Preference keys for the personal info code; KEY_HOME_DATA holds HomeData's cached server
 * response.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

public interface PreferenceConstantsInMainCommon {
    public static final String KEY_HOME_DYNAMIC = "personal_home_dynamic";
    public static final String KEY_HOME_DATA = "personal_home_data";
    String KEY_ONLY_USE_MAIN_SHARED_PREFERENCE = "only_use_main_process_sp";
}
