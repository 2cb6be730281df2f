/*
 * Storage key names shared by the room mode and resource list loaders and savers.
 */
package com.ximalaya.ting.android.host.common.appresource;

public interface PreferenceConstantsInLiveHost2 {

    /**
     * Holds the whole room mode response body; RoomModeLoadTask reads it back and takes its data
     * object.
     */
    String KEY_CONCH_ROOM_LIST = "key_conch_live_room_mode_list";
    /**
     * Stored in MMKV, while the room mode key above lives in shared preferences.
     */
    String KEY_CONCH_RESOURCE_LIST = "key_conch_live_room_resource_list";
    String KEY_SEARCH_HISTORY = "key_search_history";

    String KEY_CONCH_OPEN_NOTIFICATION_SETTING = "key_conch_open_notification_setting";
    String KEY_CONCH_OPEN_NOTIFICATION_SETTING_SESSION = "key_conch_open_notification_setting_session";
    String KEY_CONCH_REPORT_OPEN_NOTIFICATION_SETTING = "key_conch_report_open_notification_setting";
    String KEY_CONCH_LAST_REQUET_LOG_STATE = "key_conch_last_request_login_state";

}
