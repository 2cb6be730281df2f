/*
 * Collects string keys as public static fields on one class, plus a nested DebugSwitches class
 * whose list of ten debug menu items is filled once when that nested class is initialised. Because
 * the class implements PreferenceConstantsInOpenSdk, constants declared in that interface are
 * reachable through this class too, and a field here with the same name would hide the inherited
 * one. Callers match entries by the string value, not by the field name, so two fields with equal
 * values would address one entry, and changing a value changes what every caller addresses.
 */
package com.ximalaya.ting.android.host.constants2;

import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.opensdk.constants.PreferenceConstantsInOpenSdk;

import java.util.ArrayList;

/**
 * Each final String field set from a literal is a compile-time constant that the Java compiler
 * copies into every class reading it, so an edited value reaches those callers only after they are
 * recompiled too; the few non-final fields are read at runtime instead.
 */
public class HostPreferenceKeys implements PreferenceConstantsInOpenSdk {

    public static final String ALLOW_LOCAL_ALBUM_COLLECT = "allow_local_album_collect";
    public static final String HAS_SHOW_HINT_VIDEO = "has_show_hint_video";
    /**
     * Mixed-case value; string keys compare with exact case, so "City_Name" and a lower-case
     * spelling would be two different entries, and the same holds for the other mixed-case values
     * below.
     */
    public static final String CITY_NAME = "City_Name";
    public static final String RECOMMEND_IS_GUIDED = "recommrend_is_guided";
    public static final String PRIVILEGE_LIST_DATA="privilege_list_data";
    public static final String HISTORY_LISTENER = "history_listener";
    /**
     * This value reappears as a literal id in DebugSwitches.SWITCH_ITEMS, as do those of
     * NOT_FORCE_LOG_ING, NOT_ADD_MOCK_USER, SUPPORT_ALI_PAY, ADD_LIVE_HOME_DELAY and
     * DEBUG_CLEAR_MENUS; the list does not reference these fields, so changing a value here leaves
     * the matching menu item on the old string unless the static block is edited as well.
     */
    public static final String START_PLAY_FIRST = "start_play_first";
    public static final String SEARCH_HISTORY_WORD = "search_history_word";
    public static final String IS_ONLINE = "isOnline";
    public static final String IS_CREATED_SHORTCUT = "isCreatedShortcut";
    public static final String NOT_FORCE_LOG_ING = "not_force_log_ing";
    /**
     * RECOMMEND_FLOW_CACHE_POSITION and RECOMMEND_FLOW_CACHE_INSERT_POSITION extend this value
     * with suffixes, but each is its own literal, so editing this value leaves those two unchanged
     * and the three keep naming separate entries.
     */
    public static final String RECOMMEND_FLOW_CACHE = "RecommendFlowCache";
    public static final String NOT_ADD_MOCK_USER = "not_add_mock_user";
    public static final String LAST_TAB_INDEX = "last_tab_index";
    public static final String LAST_HOME_TAB_INDEX = "last_home_tab_index";
    /**
     * The value is a bare common word, as are those of START, END and FIRST; any other lookup
     * using the same word against the same data reaches the same entry, so these values are not
     * distinct by construction.
     */
    public static final String TYPE = "type";
    public static final String USE_HARDWARE_DECODE = "use_hardware_decode";
    public static final String PLAY_HISTORY_RECORD = "play_history_record";
    public static final String LIVE_DISPLAY = "live_display";
    public static final String BOTTOM_FIRST = "bottom_first";
    public static final String PLAY_LIST_RECORD = "play_list_record";
    public static final String NEW_FEATURE_RINGTONE = "new_feature_ringtone";
    public static final String SUBSCRIBE_REC_RANK_LIST_ID = "SUBSCRIBE_REC_RANK_LIST_ID";
    /**
     * The value ends in "_Key" rather than "_KEY"; strings are compared exactly as written, so a
     * change of case would make this a different key from the one callers already use.
     */
    public static final String SUBSCRIBE_REC_RANK_LIST_KEY = "SUBSCRIBE_REC_RANK_LIST_Key";
    public static final String RANK_TITLE = "ranktitle";
    public static final String CATEGORY_TITLE = "CategoryTitle";
    public static final String IS_TIME_MODIFIED = "is_time_modified";
    public static final String CITY_LIST_VERSION = "CityListVersion";
    public static final String CITY_LIST = "CityList";
    public static final String CHANGE_CITY = "ChangeCity";
    public static final String TRACE_ID = "traceId";
    public static final String SPAN_ID = "spanId";
    public static final String CLOUD_HISTORY_SYNCPOINT = "cloud_history_syncpoint";
    public static final String TRAFFIC_BATTERY_RECORD_INTERVAL = "TRAFFIC_BATTERY_RECORD_INTERVAL";
    /**
     * Declared without final, so the field can be reassigned at runtime; it is not a compile-time
     * constant, so it is not inlined into callers, every read sees the current value, and it
     * cannot serve as a switch case label. PLAYED_DURATION, PLAYED_DURATION_DATE,
     * PLAY_DURATION_BY_UID_AND_DATE and USER_ONE_DAY_SERVICE_DATE are the other non-final keys
     * here.
     */
    public static String IS_CHECK_WEB_URL_HAS_TEST = "is_check_web_url_has_test";
    /**
     * One of three keys with COLDBOOT_USER_DATA and COLDBOOT_IGNORE_TIMES further down; the values
     * share the "coldboot_" prefix but are separate entries, none built from another.
     */
    public static final String COLDBOOT_IGNORE_WHEN = "coldboot_ignore_when";
    public static final String CATEGORY_SPECIAL = "Category_Special";
    public static final String START = "start";
    public static final String END = "end";
    public static final String SHOW_POPWINDOW_TIPS = "SHOW_POPWINDOW_TIPS";
    public static final String SHOW_POPWINDOW_TIPS_NUM = "SHOW_POPWINDOW_TIPS_NUM";
    public static final String KEY_HOME_RANK_URL = "key_home_rank_url";
    /**
     * PLAYED_DURATION_DATE's value extends this one with "_date"; because neither field is final,
     * reassigning one at runtime does not change the other.
     */
    public static String PLAYED_DURATION = "played_duration";
    public static String PLAYED_DURATION_DATE = "played_duration_date";
    public static final String IS_REPEAT_MODIFIED = "is_repeat_modified";
    public static final String KEY_SKIP_HEAD_TAIL_ACTION_COUNT = "KEY_SKIP_HEAD_TAIL_ACTION_COUNT";
    public static final String IS_ANCHORSPACE_INIT_RECORD_MODULE = "is_anchorspace_init_record_module";
    public static final String IS_TCP_UPLOAD = "isTcpUpload";
    public static final String MEMBER_FIRST_CLICK = "member_first_click";
    public static final String SUBMITED_ABOUT_ME_INFO = "submited_about_me_info";
    public static final String KEY_HAS_SHOWN_STRONG_CONTINUE_PLAY_TIPS = "key_has_shown_strong_continue_play_tips";
    public static final String KEY_VOICE_AUTH = "key_voice_auth";
    public static final String XDCS_DATA = "xdcs_data";
    public static final String KEY_INFO_FILL = "key_info_fill";
    public static final String KEY_LABEL_FILL_BOOL = "key_label_fill_bool";
    public static final String KEY_PREPOSE_STATUS_BOOL = "key_prepose_status_bool";
    public static final String INSERT_REFRESH_TIMES = "INSERT_REFRESH_TIMES";
    /**
     * KEY_FIRST_OPEN_TIME_SEND_SUCCESS reuses this value as a prefix but is a separate literal, so
     * the two entries are independent.
     */
    public static final String KEY_FIRST_OPEN_TIME = "key_first_open_time";
    public static final String KEY_FIRST_OPEN_TIME_SEND_SUCCESS = "key_first_open_time_send_success";
    public static final String SKIN = "skin";
    public static final String CITY_CODE = "City_Code";
    public static final String PROVINCE_CODE = "province_code";
    public static final String IS_FROM_MENU_TAB = "is_from_menu_tab";
    /**
     * BLOCK_CANARY_THRESHOLD and the two TINGMAIN_KEY_*_CANARY_ENABLE keys are three distinct
     * strings; the threshold key has a lower-case value while the two TINGMAIN_KEY_ keys use
     * values equal to their field names.
     */
    public static final String BLOCK_CANARY_THRESHOLD = "block_canary_threshold";
    public static final String LOCAL_CITY_NAME = "local_city_name";
    public static final String ENTER_FLOW_COMPLETE = "enter_flow_complete";
    public static final String TINGMAIN_KEY_LEAK_CANARY_ENABLE = "TINGMAIN_KEY_LEAK_CANARY_ENABLE";
    public static final String SHARE_LIVE_NAME = "share_live_name";
    public static final String COUNTY_CODE = "county_code";
    /**
     * OFF_LINE_PLAY_STATISTIC_UPLOAD extends this value with "_upload"; the two are separate
     * entries and neither value is derived from the other at runtime.
     */
    public static final String OFF_LINE_PLAY_STATISTIC = "off_line_play_statistic";
    public static final String OFF_LINE_PLAY_STATISTIC_UPLOAD = "off_line_play_statistic_upload";
    public static final String OFF_LINE_POST_TIME = "off_line_post_time";
    public static final String TINGMAIN_KEY_BLOCK_CANARY_ENABLE = "TINGMAIN_KEY_BLOCK_CANARY_ENABLE";
    public static String PLAY_DURATION_BY_UID_AND_DATE = "play_duration_by_uid_and_date";
    public static final String DOWNLOAD_START_TIME = "downloadstarttime";
    public static final String OPEN_OTHER_APP = "open_other_app";
    public static final String TINGMAIN_KEY_CURRENT_VERSION = "TINGMAIN_KEY_CURRENT_VERSION";
    public static final String DEBUG_CLEAR_MENUS="debug_clear_menus";
    /**
     * TINGMAIN_KEY_BINDPHONE_JSON_NEW appends "_NEW" to this value, giving a second, independent
     * entry; nothing in this class ties the two together.
     */
    public static final String TINGMAIN_KEY_BINDPHONE_JSON = "TINGMAIN_KEY_BINDPHONE_JSON";
    public static final String TINGMAIN_KEY_ENABLE_DEBUG_WOTING_POSITION = "tingmain_key_enable_debug_woting_position";
    public static final String TINGMAIN_KEY_CONTINUE_PLAY = "TINGMAIN_KEY_CONTINUE_PLAY";
    public static final String TINGMAIN_KEY_WOTING_CHECK_TIME = "tingmain_key_woting_check_time";
    public static final String KEY_IS_WOTING_IN_MINE_TIP_SHOW = "key_is_woting_in_mine_tip_show";
    public static final String KEY_IS_WOTING_TIP_B_PLUS = "key_is_woting_tip_b_plus";
    public static final String KEY_IS_WOTING_TIP_B_UP_BPLUS = "key_is_woting_tip_b_up_bplus";
    public static final String TIME_LAST_SHOW_VOLUME_HINT = "time_last_show_volume_hint";
    public static final String SEARCH_AB_TEST = "search_ab_test";
    public static final String KEY_UPDATE_DIALOG_SHOWN_VERSION = "key_update_dialog_shown_version";
    /**
     * DNSCONFIG, TANK_DEFAULT_CDN_DOMAIN and DNSLIST_DOMAINS are three unrelated strings even
     * though they sit together; no value here is built from another.
     */
    public static final String DNSCONFIG = "dnsconfig";
    public static final String TANK_DEFAULT_CDN_DOMAIN = "TANK_DEFAULT_CDN_DOMAIN";
    public static final String DNSLIST_DOMAINS = "dnslist_domains";
    /**
     * HISTORY_LISTENER, HISTORY_LISTENER_DATA and LIVE_HISTORY_LISTENER hold three different
     * strings, so they address three separate entries despite the shared wording.
     */
    public static final String HISTORY_LISTENER_DATA = "history_listener_data";
    /**
     * These CDN keys use camel-case values, unlike most keys in this class; the exact casing is
     * part of each key.
     */
    public static final String CDN_WIFI_ALERT_RATE = "cdnWifiAlertRate";
    public static final String CDN_NOT_WIFI_ALERT_RATE = "cdnNotWifiAlertRate";
    public static final String CDN_NOT_WIFI_CONNECT_TIMEOUT = "cdnNotWifiConnectTimeout";
    public static final String SEARCH_VOICE = "search_voice";
    public static final String SEARCH_VOICE_CONFIG = "search_voice_config";


    public static final String KEY_IS_HOME_CATEGORY_TIP_SHOWN = "key_is_home_category_tip_shown";

    public static final String LOGIN_FROM_APP = "login_from_xmly";
    public static final String IS_All_PEOPLE_READ_SHOW_IN_RECORD_PAGE = "isAllPeopleReadShowInRecordPage";
    public static final String IS_All_PEOPLE_READ_SHOW_IN_PLAY_PAGE = "isAllPeopleReadShowInPlayPage";
    public static final String SAVE_DYNAMIC_MODEL="save_dynamic_model";
    public static final String TINGMAIN_KEY_BINDPHONE_JSON_NEW = "TINGMAIN_KEY_BINDPHONE_JSON_NEW";
    public static final String KEY_DYNAMIC_BG_COLOR_SELECTED = "key_dynamic_bg_color_selected";
    public static final String USER_DATA="user_data";//用于保存用户信息
	public static final String GUIDE_DOWNLOAD_SQUARE = "guide_download_square";//引导用户下载广场
	public static final String GUESSYOULIKE_RECOMMEND_ALBUM = "guessyoulike_recommend_album";//猜你喜欢推荐的专辑
	public static final String DYNAMIC_LIST = "dynamic_list";
	public static final String RECOMMEND_DISCOVERY_UPDATE = "recommend_discovery_update";
	public static final String P_DEVICE_APP_CONFIG = "p_ximalaya_device_app_config";
	public static final String HAS_REQUESTED_HOME_PAGE_TAB_DATA = "has_requested_home_page_tab_data";
	public static final String HOME_PAGE_TAB_MODIFY_VERSION="home_page_tab_modify_version";
    /**
     * Value equals the field name in upper case, like several other keys here; the case is
     * significant for matching.
     */
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";

	public static final String GROUP_INFO = "group_info";
	public static final String GIUID = "giuid";
	public static final String SHOW_RAISE_DIALOG_TRY = "show_raise_dialog_try";
	public static final String RAISE_DIALOG_ENCOURAGED = "raise_dialog_encouraged";
    public static final String SHOW_RAISE_WHEN_SOUND_SWITCH = "show_raise_when_sound_switch";

	public static final String KEY_REQUEST_ENVIRONMENT = "key_request_environment";

	public static final String KEY_WELCOME_AD_ADNROIDID = "key_welcome_ad_adnroidid";
    public static final String HAS_HIS_TRANSLATED = "has_his_translated";
    public static final String EMOTION_HOT_TAG = "emotion_hot_tag";
    public static final String RESERVED_ACTIVITY_IDS = "reserved_activity_ids";
    public static final String KEY_TEEN_MODE_DIALOG_SHOW_TIME = "key_teen_mode_dialog_show_time";
    public static final String SHARE_LIVE_WEIBO = "share_live_weibo";
    public static final String CALLING_RINGTONE_TRACKID = "calling_ringtone_trackid";
    // 存储显示分享的是哪个栏目
    public static final String PLAYER_SHARE_WHICH_SHOW = "player_share_which_show";
    public static final String QUERY_ITING_REQUEST_TIME = "query_iting_request_time";
    public static final String KEY_H5_STRING_UPLOADED = "key_h5_string_uploaded";
    public static final String ONE_KEY_LISTEN_SLEEP_MODE_JUMP_TAG = "one_key_listen_sleep_mode_jump_tag";
    //是否开启全局DEBUG H5
    public static final String ENABLE_DEBUG_WEB_VIEW = "enable_debug_web_view";
    //直播开通头像跟昵称上传所需提示图的缓存路径
    public static final String KEY_TIPS_UPLOAD_IMG = "key_tips_upload_img";
    public static final String KEY_TIPS_DYNAMIC_UPLOAD_VIDEO = "key_tips_dynamic_upload_video";


    public static final String DOWNLOAD_RECOMMEND_SORT_LIST = "download_recommend_sort_list";
    public static final String ACTIVATED_VERSION_CODE = "activated_version_code";
    public static final String FIRST_RUN = "first_run";
    public static final String KEY_DEEP_LINK_NEED_SHOW_GIFT = "key_deep_link_need_show_gift";//是否启动app后需要显示礼物面板
    public static final String KEY_HAS_SHOWN_GIFT = "key_has_shown_gift";//是否显示过礼物面板

    /**
     * HAS_HIS_TRANSLATED holds "has_his_translated", a different string from this one, so the two
     * flags are separate entries.
     */
    public static final String HAS_TRANSLATED = "has_translated";
    public static final String KEY_RECOMMEND_ALBUMS = "key_recommend_albums";
    public static final String KEY_RECOMMEND_ALBUMS_TIME = "key_recommend_albums_time";
    public static final String ADD_LIVE_HOME_DELAY= "add_live_home_delay";

    public static final String KEY_FEED_LAST_TS = "key_feed_last_ts";
    public static final String REPEAT_DAYS = "repeat_days";
    public static final String REPEAT_WEEK_DAYS = "repeat_week_days";
    public static final String GIF_IMGS = "gif_imgs";
    public static final String KEY_IS_PLAY_COMMEND_HINT_SHOWN = "key_is_play_commend_hint_shown";
    public static final String KEY_FOLLOW_SYSTEM_DARK = "key_follow_system_dark";
    public static final String ACTIVE_IMEI_INVALID = "active_imei_invalid";
    public static final String KEY_LAST_PLAYED_SLEEP_SOUND = "key_last_played_sleep_sound";
    public static final String SUPPORT_ALI_PAY = "support_ali_pay";
	public static final String SHARE_SETTING = "share_setting";

	public static final String FEEDBACK_CATEGORY = "feedback_category";
	public static final String IS_FIRST_ACTIVE="is_first_active";
	public static final String IS_FIRST_CLICKED = "is_first_clicked";

	//播放完成推荐
	public static final String PLAY_COMPLETE_RECOMMEND = "play_complete_recommend";


	public static final String COLLECTED_EMOTION = "collected_emotion";
    /**
     * SKIP_HEAD_TAIL, KEY_SKIP_HEAD_TAIL_ACTION_COUNT and KEY_HAS_SHOW_SKIP_HEAD_TAIL_TIPS are
     * three separate strings; the count key's value is upper case while the other two are lower
     * case.
     */
    public static final String SKIP_HEAD_TAIL = "skip_head_tail";

    public static final String COUNTRY_CODE = "country_code";
    public static final String PROVINCE_NAME = "province_name";
    public static final String INTERNATIONAL_CODE = "internationalCode";
    public static final String TINGMAIN_KEY_MAC_ADDRESS = "TINGMAIN_KEY_MAC_ADDRESS";
    public static final String USE_NEW_PLAY_FRA = "use_new_play_fra";
    public static final String DEFAULT_EMOTION_HEIGHT = "default_emotion_height";
    public static final String GUIDE_RECORD_PAGE = "guideRecordPage";
    public static final String NEW_APP_INSTALL_DATE = "new_app_install_date";
    /**
     * Upper-case value, so it is not the lower-case DOWNLOAD_RECOMMEND_SORT_LIST value plus a
     * suffix; the two are independent entries.
     */
    public static final String DOWNLOAD_RECOMMEND_SORT_LIST_ID= "DOWNLOAD_RECOMMEND_SORT_LIST_ID";
    public static final String IS_DOWNLOAD_ENABLED_IN_3G= "is_download_enabled_in_3g";
    public static final String LIVE_HAS_SHOW_GUIDE_PAGE = "live_has_show_guide_page";
    public static final String IS_FIRST_LIKE = "isFirstLike";
    public static final String PLAY_MODE = "play_mode";
    public static final String PUSH_RECEIVE_STAT_RECORD = "push_receive_stat_record";
    public static final String KEY_PRIVACY_POLICY_AGREED_NEW = "key_privacy_policy_agreed_new";
    public static final String KEY_OPEN_LOGGER = "key_open_logger";
    public static final String NEED_COMPARE_LOCAL = "needCompareLocal";
    public static final String KEY_OPEN_LOGGER_TS = "key_open_logger_ts";
    public static final String KEY_TODAY_SHARE_TIME = "key_today_share_time";
    public static final String KEY_OPEN_PLAYER_LOGGER = "key_open_player_logger";
    public static final String IS_TRACK_QUALITY_SETTING_ACTIVE = "is_track_quality_setting_active";
    public static final String TRACK_QUALITY_LEVEL = "track_quality_level";
    public static final String COLDBOOT_USER_DATA = "coldboot_user_data";
    public static final String COLDBOOT_IGNORE_TIMES = "coldboot_ignore_times";
    public static final String USE_SYS_PLAYER = "use_sys_player";

	public static final String RECENTLY_DYNAMIC = "recently_dynamic";

	public static final String IS_HUAWEI_WATCH_ENABLE = "isHuaweiWatchEnable";

	public static final String HOME_PAGE_RADIO_MODEL = "homePageRadioModel";

	/**
	 * Differs from SKIN's "skin" in both spelling and case, so the two never refer to the same
	 * entry.
	 */
	public static final String SKIN_INFO="SkinInfo";

	public static final String APP_SET_UPDATE_DATE_WHEN_LOADING = "app_set_update_date_when_loading";

	public static final String ALARM_CONTINUE_RING_TIME = "alarm_continue_ring_time";// 闹铃持续响多久
	public static final String ALARM_HOUR = "alarm_hour";
	public static final String ALARM_MINUTE = "alarm_minute";// 铃声详情页 - 闹钟显示时间 - 分钟
	/**
	 * "alarm_min" differs from ALARM_MINUTE's "alarm_minute"; they are separate entries, so code
	 * writing one and reading the other would not see the written value.
	 */
	public static final String ALARM_MIN = "alarm_min";
	public static final String ALARM_RINGTONE_TITLE = "alarm_ringtone_title";// 铃声详情页 - 闹钟显示标题
	public static final String ALARM_RINGTONE_LOCATION = "alarm_ringtone_location";// 铃声详情页 - 闹钟显示位置 - [搜索/领取 ...]
	public static final String ALARM_ONCE_SET_REPEAT = "alarm_once_set_repeat";// 铃声详情页 - 单次设置判断是否多次自动叠加
	public static final String ALARM_RINGTONE_DOWNLOAD_URL = "alarm_ringtone_download_url";
	public static final String ALARM_LAST_RING_MILLISECOND = "alarm_last_ring_millisecond";//距离定时结束时间差毫秒值

    public static final String PLAYING_INFO = "PlayingInfo";
    public static final String KEY_CATEGORY_CACHE = "KEY_CATEGORY_CACHE";
    public static final String CATEGORY_CONTENT_GENDER = "category_content_gender";
    public static final String KEY_IS_UPDATE_DIALOG_SHOWN = "key_is_update_dialog_shown";
    public static final String KEY_NOTIFICATION_TYPE = "key_notification_type";

	public static final String KEY_IS_SEARCH_CHECK_ALBUM_TAB = "key_is_search_check_album_tab";

    public static String USER_ONE_DAY_SERVICE_DATE = "user_one_day_service_date";

    public static final String KEY_HAS_SHOWN_LOGIN_GUIDE = "key_has_shown_login_guide";
    public static final String KEY_CIRCLE_JOIN_TIPS = "key_circle_join_tips";
    public static final String SHOW_DANMAKU_ALREADY_SET = "show_danmaku_already_set";
    public static final String SHOW_DANMAKU_DEFAULT = "show_danmaku_default";

	public static final String LIVE_HISTORY_LISTENER = "live_history_listener";//听过的直播房间列表

    public static final String SQUARE_TAB_LAST_READ_TIME = "square_tab_last_read_time";
    public static final String DOWNLOAD_ALBUM_SOUNDLIST_ORDER = "download_album_soundlist_order";
    public static final String HAS_STATE_HOST_PATCH = "has_state_host_patch";
    public static final String KEY_CONCH_OFFICIAL_LIST = "key_conch_official_list";
    public static final String KEY_CONCH_FAST_SENTENCES = "key_conch_fast_sentences";
    public static final String LIVE_CATEGORY = "live_category";
    /**
     * IS_NIGHT_MODE, KEY_DARK_MODE and KEY_FOLLOW_SYSTEM_DARK hold three different strings;
     * nothing in this class links them, so each is an independent entry.
     */
    public static final String IS_NIGHT_MODE = "is_night_mode";
    public static final String KEY_CONCH_OPEN_UMENG_DEBUG = "key_conch_open_umeng_debug";
    public static final String SEARCH_HOT_WORD = "search_hot_word";
    public static final String KEY_CONCH_HOME_TABS = "key_conch_home_tabs";
    public static final String KEY_DARK_MODE = "key_dark_mode";
    public static final String LIVE_ROOM_SHOW_GUIDE = "live_room_show_guide";
    public static final String PLAY_RESOURCE = "xm_play_resource";
    public static final String FORCE_UPDATE_BUILD_IN_BUNDLE = "force_update_build_in_bundle";
    public static final String KEY_AD_OAID_VALUE = "key_ad_oaid_value";
    public static final String FIRST = "first";
    public static final String KEY_AD_OAID_TIME = "key_ad_oaid_time";
    public static final String P_IS_SURE_NO_3G_DIALOG_NOTIFY = "P_IS_SURE_NO_3G_DIALOG_NOTIFY";
    public static final String CHECK_POOL = "check_pool";
    public static final String KEY_VIP_ATTACH_BUTTON_TAB_ABTEST_PLAN = "key_vip_attach_button_tab_abtest_plan";
    /**
     * Its value differs from CITY_CODE's "City_Code" only in letter case; string keys compare
     * case-sensitively, so these are two separate entries, and renaming either value changes which
     * one callers reach.
     */
    public static final String AREA_CITY_CODE = "city_code";
    public static final String LIVE_HAS_DOWNLOAD_GIFT_PIC = "live_has_download_gift_pic";
    public static final String TINGMAIN_KEY_WEBVIEW_USEAGENT = "TINGMAIN_KEY_WEBVIEW_USEAGENT";
    /**
     * Camel-case value, distinct from TRAFFIC_BATTERY_RECORD_INTERVAL's upper-case value; the two
     * fields address different entries even though their names differ only by the KEY_ prefix.
     */
    public static final String KEY_TRAFFIC_BATTERY_RECORD_INTERVAL = "trafficBatteryRecordInterval";
    public static final String USE_OLD_REQUEST = "use_old_request";
    public static final String OPEN_LIVE_CALL = "open_live_call";
    public static final String IS_ON_FOR_WAKE = "isOnForWake";
    public static final String KEY_AD_DOWNLOADED_IMG_DATA = "key_ad_downloaded_img_data";
    public static final String PLAY_LAST_RADIO = "play_last_radio";
    public static final String KEY_HAS_RECEIVER_XIAOAI_CONTROL = "key_has_receiver_xiaoai_control";
    public static final String KEY_OPEN_VPN = "key_open_vpn";
    public static final String LISTEN_COUNT_AND_DATE = "listen_count_and_date";
    public static final String UUID_FOR_TEST = "uuid_for_test";
    public static final String CMCC_LISTENER_CARD_INFO = "cmcc_listener_card_info";
    public static final String UPGRADE_IGNORE_VERSION = "upgrade_ignore_version";
    public static final String KEY_HAS_SHOW_SKIP_HEAD_TAIL_TIPS = "key_has_show_skip_head_tail_tips";
    public static final String RECOMMEND_FLOW_CACHE_POSITION = "RecommendFlowCache_Position";
    public static final String RECOMMEND_FLOW_CACHE_INSERT_POSITION = "RecommendFlowCache_Insert_Position";
    public static final String KEY_HAS_SHOW_SHORT_CUT_PERMISSION_DIALOG = "KEY_HAS_SHOW_SHORT_CUT_PERMISSION_DIALOG";
    public static final String TINGMAIN_KEY_CHECK_VALID_WEB_URL = "TINGMAIN_KEY_CHECK_VALID_WEB_URL";
    public static final String KEY_CONCH_OPERATE_SUPPORT = "key_conch_operate_support";
    public static final String VIDEO_DISK_CACHE_ENABLE = "video_disk_cache_enable";
    public static final String KEY_CONCH_NEWEST_SUPPORT = "key_conch_newest_support";

    // 调试开关列表
    public static final class DebugSwitches {
        /**
         * These four values are repeated as literal ids in the last four SWITCH_ITEMS entries
         * rather than referenced, so an edited value here must be copied into the static block
         * too.
         */
        public static final String SKIP_LOGIN_CALL_BACK = "skip_login_call_back";
        public static final String SMS_CODE_LENGTH_SIX = "sms_code_length_six";
        public static final String LOGIN_HTTP = "login_http";
        public static final String FAKE_UGC_GIFT = "fake_ugc_gift";
        /**
         * The reference is final but the ArrayList is not: any code can add, remove or reorder
         * items after the static block has filled it, and every reader shares this one list.
         */
        public static final ArrayList<ITestManager.MenuItem2> SWITCH_ITEMS = new ArrayList<>();

        static {
            // The only item passing false as the third argument; all ten items pass false as the
            // fourth.
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("debug_clear_menus", "clear DebugSwitch", false, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("support_ali_pay", "\u6253\u5f00\u5fae\u4fe1\u652f\u4ed8", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("add_live_home_delay", "\u5ef6\u8fdf\u52a0\u8f7d\u76f4\u64ad\u9996\u9875", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("start_play_first", "\u8fdb\u5165app\u4e0d\u6253\u5f00\u63a8\u8350\u64ad\u653e\u9875", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("not_force_log_ing", "\u4e0d\u5f3a\u5236\u767b\u5f55", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("not_add_mock_user", "\u597d\u53cb\u5217\u8868\u6dfb\u52a0mock\u6570\u636e", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("skip_login_call_back", "\u5ffd\u7565\u767b\u5f55\u9519\u8bef", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("sms_code_length_six", "\u77ed\u4fe1\u9a8c\u8bc1\u78016\u4f4d", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("login_http", "http\u767b\u5f55", true, false));
            SWITCH_ITEMS.add(new ITestManager.MenuItem2("fake_ugc_gift", "UGC\u4f7f\u7528PGC\u559c\u94bb\u793c\u7269", true, false));
        }
    }
}
