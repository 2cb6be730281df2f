/*
 * String keys for passing values between entertainment-hall pages. Each page that reads a value
 * must use the same constant as the page that put it, because any mismatch leaves the value
 * missing.
 */
package com.ximalaya.ting.android.live.conchugc.constants;

/**
 * 娱乐厅相关页面传参使用的key
 */
public class ExtraKeys {

    public static final String entUserTypeKey = "key_ent_user_type";
    public static final String entWaitListTypeKey = "key_ent_wait_list_type";
    public static final String entRoomModeKey = "key_ent_room_mode";
    public static final String entModeKey = "key_ent_mode";
    public static final String userIdKey = "key_user_id";
    public static final String chatIdKey = "key_chat_id";

    /**
     * Keys for a battle countdown, as seconds and as a formatted time string.
     */
    public static final String battleCountDownSecondKey = "key_battle_count_down_second";
    public static final String battleFormatTimeKey = "key_battle_format_time";

    public static final String entHomeCategoryKey = "key_ent_home_category";
}
