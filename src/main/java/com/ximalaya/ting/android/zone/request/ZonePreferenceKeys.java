/*
 * String keys for stored zone preferences. Implementing PreferenceConstantsInMainCommon also
 * exposes that interface's constants through this class.
 */
package com.ximalaya.ting.android.zone.request;

import com.ximalaya.ting.android.host.common.personalinfo.PreferenceConstantsInMainCommon;

public class ZonePreferenceKeys implements PreferenceConstantsInMainCommon {
    public static final String VOICE_GUIDE_KEY = "zone_voice_guide";
    public static final String TAB_LIST_KEY ="zone_tab_list";
    public static final String PLAZA_RECOMMEND_LIST_KEY = "zone_plaza_recommend_list";
    public static final String WISH_LIST_KEY = "zone_wish_list";

}
