/*
 * Holds the string keys for live-room features: guides, anchor exit state, tips, downloaded music,
 * gift lists, bullet settings and cached rank JSON. The class has only constants and no methods or
 * state, and callers read the fields directly. Each value is the literal key, so changing a value
 * breaks matching with any data already keyed under the old string.
 */
package com.ximalaya.ting.android.music.constants;

public class LiveSpKeys {
    public static final String LIVE_FRIENDS_GUIDE_OUT = "live_friends_guide_out";
    public static final String LIVE_FRIENDS_GUIDE_IN_DIALOG = "live_friends_guide_in_dialog";

    public static final String LIVE_HOME_GUIDE = "live_home_guide";
    public static final String LIVE_SHOW_HOME_PAGE_COUNT = "live_show_home_page_count";
    /**
     * The value is split across two lines but is one ordinary string, "live_join_group_id".
     */
    public static final String LIVE_JOIN_GROUP_ID =
            "live_join_group_id";

    /**
     * The exit flag and its id use two separate keys, so they are read and written independently.
     */
    public static final String LIVE_ANCHOR_EXIT_LIVE = "live_anchor_exit_live";
    public static final String LIVE_ANCHOR_EXIT_LIVE_ID = "live_anchor_exit_live_id";
    public static final String LIVE_HIDE_PPT = "live_hide_ppt";

    /**
     * These tip keys are upper-case, unlike most keys here, and a value can differ from its field
     * name. What must stay fixed is the string value, not the field name.
     */
    public static final String LIVE_MUSIC_TIP_SP = "LIVE_MUSIC_TIP_SP";
    public static final String LIVE_EFFECT_TIP_SP = "LIVE_EFFECT_TIP_SP";
    public static final String LIVE_DETAIL_TIP_SP = "LIVE_DETIAL_TIP_SP";

    public static final String LIVE_DETAIL_LIVE_TIP_SP = "LIVE_DETIAL_LIVE_TIP_SP";
    /**
     * 已下载音乐的sp key
     */
    public static final String LIVE_DOWNLOADED_MUSIC = "LIVE_DOWNLOADED_MUSIC";

    public static final String LIVE_ANCHOR_JOIN_CHAT_ROOM_NOT_START = "live_anchor_join_chat_room_not_start";

    /**
     * The black-list key and its last-sync time key are separate entries, so each must be updated
     * on its own.
     */
    public static final String LIVE_SUPER_GIFT_PACK_BLACK_LIST = "live_super_gift_pack_black_list";
    public static final String LAST_SYNC_SUPER_GIFT_PACK_TIME = "last_sync_super_gift_pack_time";
    /**
     * Three gift-list keys give the normal list, the combined list and the friend-mode list
     * separate storage, so one cannot overwrite another.
     */
    public static final String LIVE_GIFT_LIST_FOR_CHAT_ROOM = "live_gift_list_for_chat_room"; //直播间礼物列表
    public static final String LIVE_GIFT_LIST_COMBINE_FOR_CHAT_ROOM = "live_gift_list_combine_for_chat_room"; //直播间组合礼物列表
    public static final String LIVE_GIFT_LIST_FOR_CHAT_ROOM_FRIEND = "live_gift_list_for_chat_room_friend"; //直播间礼物列表——朋友模式
    public static final String LIVE_NOTIFY_FANS = "live_notify_fans";

    public static final String LIVE_LAST_CATEGORY_ID = "live_last_category_id";
    public static final String LIVE_LAST_COVER_PATH = "live_last_cover_path";
    public static final String LIVE_LAST_UPDATE_NOTIFY_TIME = "live_last_update_notify_time";
    public static final String LIVE_CHARGE_NOTICE = "live_charge_notice";
    // 直播页面排行榜JSON
    public static final String LIVE_HOME_RANK_JSON = "live_home_rank_json";
    /**
     * The value mixes an underscore with hyphens, so it has to be copied character for character
     * wherever the key is matched.
     */
    public static final String LIVE_CLEAR_LOVE_VALUE = "live_clear-love-value"; // 清空人气值提示
    public static final String LIVE_BULLET_OPEN = "live_bullet_open";
    /**
     * Bullet on/off and the selected bullet type are kept under two keys, so each can be read
     * without the other.
     */
    public static final String LIVE_BULLET_SELECT_TYPE = "live_bullet_select_type";
    public static final String LIVE_CLICK_MORE = "live_click_more"; // 更多按钮提示
    /**
     * The final two keys each cover one tip, the more-button tip and the swipe-to-switch-room
     * guide.
     */
    public static final String LIVE_SCROLL_ROOM_GUIDE = "live_scroll_room_guide"; // 滑动切换直播间引导

}
