/*
 * Holds the preference key name for the stored voice slide list.
 */
package com.ximalaya.ting.android.host.common.appresource;

public interface IPreferenceKeyConstantsInConchRoomResource {

    String KEY_VOICE_SLIDE_RESOURCE_LIST = "voice_slide_list";
}
