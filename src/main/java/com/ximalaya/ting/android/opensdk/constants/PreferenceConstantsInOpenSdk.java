/*
 * Declares, in one interface, the string names for preference files and the entry keys inside
 * them, in sections for the SDK, the host app and the framework layer. Every field is implicitly
 * public static final, whether or not the modifiers are written, so each is a compile-time
 * constant copied into the classes that use it, and editing one means rebuilding them. Only the
 * string values reach storage: a constant can be renamed freely, but changing its value leaves
 * anything saved under the old string unreachable. A few values repeat under different names and
 * so address the same entry.
 */
package com.ximalaya.ting.android.opensdk.constants;

/**
 * sharedperference 常量类
 */
public interface PreferenceConstantsInOpenSdk {
 /* -------------------------------------------------------------------------
    ----------------------------  openSDK module	------------------------
    -------------------------------------------------------------------------*/

    String TINGMAIN_KEY_PLAY_VOLUMN_BALANCE = "play_volumn_balance";//播放均衡

    /**
     * These are file names; each distinct file name opens a separate store, so equal key texts in
     * different files do not collide.
     */
    String OPENSDK_FILENAME_USER_ONEDATE_DATA = "user_one_date_data";
    /**
     * Shares the text downloadedSize with OPENSDK_KEY_DOWNLOAD_SIZE; they stay apart while one
     * names a file and the other an entry, but used as entry names in one store they would be the
     * same entry.
     */
    String OPENSDK_FILENAME_DOWNLOAD_SIZE = "downloadedSize";
    String OPENSDK_FILENAME_TOTAL_PLAY_SEC = "total_play_sec";
    String OPENSDK_FILENAME_PLAY_HISTORY_RECORD  = "play_history_record";
    String OPENSDK_FILENAME_XMPLAYER_CONFIG = "xmplayer_config";
    String OPENSDK_FILENAME_PLAY_TRACK_HISTORY_RECORD = "play_track_history_record";
    String OPENSDK_FILENAME_PLAY_TRACK_HAS_OVER_40 = "play_track_has_over_40";

    
    String OPENSDK_KEY_DOWNLOAD_SIZE = "downloadedSize";
    String OPENSDK_KEY_TOTAL_PLAY_MILLISEC = "opensdk_key_total_play_millisec";
    /**
     * The stored text drops the OPENSDK_ part of the constant name, so searching saved data for
     * the name's full spelling finds nothing.
     */
    String OPENSDK_KEY_SDK_HANDLE_AUDIO_FOCUS = "KEY_SDK_HANDLE_AUDIO_FOCUS";
    String OPENSDK_KEY_USE_SYSTEM_PLAYER = "KEY_USE_SYSTEM_PLAYER";
    
    /**
     * The live and on-demand flags are independent entries, so setting one leaves the other
     * unchanged.
     */
    String OPENSDK_KEY_USE_RADIO_HIGH_BITRATE = "KEY_USE_RADIO_HIGH_BITRATE"; //外层直播是否使用高音质播放
    String OPENSDK_KEY_USE_TRACK_HIGH_BITRATE = "KEY_USE_TRACK_HIGH_BITRATE"; //外层点播声音是否使用高音质播放
    
    /**
     * The spelling RECEVICE is part of the stored string, so any respelling of the value changes
     * which entry is read.
     */
    String OPENSDK_KEY_SDK_RECEVICE_AUDIO_FOCUS_TYPE_DUCK_VOLUME = "KEY_SDK_RECEVICE_AUDIO_FOCUS_TYPE_DUCK_VOLUME";
    String OPENSDK_KEY_SDK_HANDLE_PHONECOME_AUDIO_FOCUS = "KEY_SDK_HANDLE_PHONECOME_AUDIO_FOCUS";
    String OPENSDK_KEY_SDK_HANDLE_HEADSET_PLUG_AUDIO_FOCUS = "KEY_SDK_HANDLE_HEADSET_PLUG_AUDIO_FOCUS";
    
    /**
     * Same text as XFramework_KEY_HISTORY_PLAY_LIST further down, and the next constant matches
     * XFramework_KEY_HISTORY_PLAY_INDEX; within one store both names read and write one shared
     * entry.
     */
    String OPENSDK_KEY_HISTORY_PLAY_LIST = "history_play_list";
    String OPENSDK_KEY_HISTORY_PLAY_INDEX = "history_play_index";
    
    //安全凭证
    String XFRAMEWORK_KEY_PHONE_IMSI_ENCRYPT = "phone_imsi_encrypt";
    
    // 支持断点续播
    String OPENSDK_KEY_BREAKPOINT_RESUME = "KEY_BREAKPOINT_RESUME";
    
    
    //是否是时候去评价
    String OPENSDK_KEY_IS_TIME_TO_APPRAISED = "is_time_to_appraised";
    
    //是否弹窗过评价
    String OPENSDK_KEY_HAS_POP_APPRAISED = "has_pop_appraised";

    // 是否使用sdk自带的锁屏
    String OPENSDK_KEY_SDK_USE_SYSTEM_LOCK_SCREEN = "OPENSDK_KEY_SDK_USE_SYSTEM_LOCK_SCREEN";
    // 评价前已收听的时长
    String OPENSDK_KEY_LISTENED_TIME_BEFORE_APPRAISED = "listenedTimeBeforeAppraised";
    
    // sdk是否提高播放优先级
    String OPENSDK_KEY_SDK_USE_PREVENT_HIJACK = "OPENSDK_KEY_SDK_USE_PREVENT_HIJACK";

    /**
     * Unlike the other file names here, its value ends in _mmkv, which is part of the name that
     * opens the store.
     */
    String OPENSDK_FILENAME_PLAY_TRACK_PROGRESS_SAVE_MMKV = "play_track_progress_save_mmkv";

    // 是否有系统媒体会话背景view展示
    String OPENSDK_KEY_MEDIA_SESSION_BG_VIEW_SHOW = "OPENSDK_KEY_MEDIA_SESSION_BG_VIEW_SHOW";

    /**
     * Stored as crash_times_in_ten; the word SECOND in the constant name is not part of the
     * string.
     */
    String OPENSDK_CRASH_TIMES_IN_TEN_SECOND = "crash_times_in_ten";

    String OPENSDK_KEY_STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * A file name, unlike the kids.-prefixed entries that follow; the dotted prefix is part of
     * each key string and keeps them apart from similar keys without it.
     */
    String KIDS_MMKV_FILE_NAME = "Kids_mmkv_file_name";  //儿童mmkv文件名
    String KIDS_KEY_PLAY_TIME = "kids.play_time";  //今天已经播放的时长
    String KIDS_KEY_PLAY_START_DAY = "kids.play_start_day";
    String KIDS_KEY_IS_IN_KIDS_MODE = "kids.is_in_kids_mode";
    String KEY_PLAY_TEMPO_FOR_PLAY = "key_play_tempo_for_play";//记录当前的倍速播放倍数
    String KEY_XM_CLIP_FOR_PLAY = "xm_clip_for_play";//记录xm clip开启状态

    String OPENSDK_FILENAME_TING_DATA = "ting_data";

    // 是否去过贴片广告
    String KEY_REMOVE_AD_ANIMATOR_DATE = "key_remove_ad_animator_date";
    // 保存最后一次的显示去广告浮窗的时间
    String KEY_SAVE_LAST_SHOW_REMOVE_AD_ENTRANCE_TIME = "key_save_last_show_remove_ad_entrance_time";
    // 保存去广告引导 浮窗一共显示了多少次
    String KEY_SHOW_ALL_REMOVE_AD_ANIMATOR_NUM = "key_show_all_remove_ad_animator_num";

    //播放页关注运营位，保存次数和最后一次播放时间
    String KEY_SP_PLAY_FOLLOW_HEADER_COUNT = "key_sp_play_follow_header_count";
    String KEY_SP_PLAY_FOLLOW_HEADER_LAST_PLAY_TIME = "key_sp_play_follow_header_last_play_time";
    //儿童保护是否开启
    String KEY_SP_CHILD_PROTECT_IS_OPEN = "key_sp_child_protect_is_open";
    //filter oppo no play ad
    String KEY_FILTER_OPPO_NO_PLAY_AD="key_filter_oppo_no_play_ad";
    //引导去广告弹窗已经显示过的列表
    String AD_HOME_BOTTOM = "home_bottom_ad";
    /**
     * Keys must be unique within a store, and short generic values like home_pop and jingpin_pop
     * are the easiest to reuse by accident when adding a key.
     */
    String AD_TINGMAIN_KEY_HOME_POP = "home_pop";
    String AD_TINGMAIN_KEY_JINGPIN_POP = "jingpin_pop";
    String AD_TINGMAIN_KEY_LOADING_LIST = "loadingAd_list";

    //发达官网api的认证信息
    String KEY_TELECOM_AUTH_SIGNATURE = "key_telecom_auth_signature";
    //电信天翼卡app密钥
    String KEY_TELECOM_LISTEN_CARD_APP_SECRET = "key_telecom_listen_card_app_secret";

    //上次显示过引导用户选择去广告还是分享去广告弹窗的版本
    String KEY_SHOW_GUIDE_UNLOCK_SHOW_VERSION = "show_guide_unlock_show_version";
    
    //是否需要优化aidl 长方法
    String KEY_USE_AIDL_OPTIMIZATION="key_use_aidl_optimization";
    //使用异步线程创建大背景图
    String KEY_NOTIF_USE_THREAD="key_notif_use_thread";
    // 是否使用播放器进程的sharedpreference 和平板共用一个,区分主进程的SP
    String KEY_ONLY_USE_PLAYER_SHARED_PREFERENCE="key_only_use_player_shared_preference";
    // 是否只使用主进程的sharedpreference
    String KEY_ONLY_USE_MAIN_SHARED_PREFERENCE="only_use_main_process_sp";
    /**
     * Two separate entries, one with the _from_net suffix; a value written under one is never
     * reflected by the other.
     */
    String KEY_USE_EXO_PLAYER = "use_exo_player";
    String KEY_USE_EXO_PLAYER_FROM_NET = "use_exo_player_from_net";
    String KEY_OPEN_SSL_CHECK = "key_open_ssl_check"; //是否关闭okhttp CA过期检测
    /* ------------------------------------------------------------------------
    ---------------------------- host module 	------------------------
    -------------------------------------------------------------------------*/

    String TIMELINE = "timeline";
    /**
     * The stored value isPush differs in style from the constant name, so look up saved data by
     * the value, not the name.
     */
    String TINGMAIN_KEY_IS_SET_PUSH_TIME = "isPush";
    String TINGMAIN_KEY_APP_START_COUNT = "app_start_count";
    String TINGMAIN_KEY_SHARED_PRE_PASSWORD = "password";
    String TINGMAIN_KEY_SHARED_PRE_LOGIN_ACCOUNT =  "login_account";
    String TINGMAIN_KEY_SHARED_PRE_COUNTRY_CODE =  "countryCode";
    String TINGMAIN_KEY_SHARED_PRE_ACCOUNT = "account";//注册的帐号信息
    /**
     * The _new entry is a separate key, so data saved under loginforesult is not read through the
     * newer constant, and the reverse.
     */
    String TINGMAIN_KEY_SHARED_PRE_LOGIN_RESULT = "loginforesult";//登录返回结果
    String TINGMAIN_KEY_SHARED_PRE_LOGIN_RESULT_NEW = "loginforesult_new";//登录返回结果 新版
    String TIMGMAIN_KEY_SHARED_PRE_LOGIN_WAY = "preloginway";//登录方式
    String TIMGMAIN_KEY_WILL_GOTO_BIND_WAY = "bindBeforeWay";//登录绑定的登录方式
    /**
     * The agreed, disabled and newer agreed flags are independent entries; a value stored under
     * one does not change what the others return.
     */
    String TINGMAIN_KEY_PRIVACY_POLICY_AGREED = "privacy_policy_agreed";//是否曾经同意过隐私政策
    String TINGMAIN_KEY_PRIVACY_POLICY_DISABLED = "privacy_policy_disabled";//是否拒绝过隐私政策
    String TINGMAIN_KEY_PRIVACY_POLICY_AGREED_NEW = "key_privacy_policy_agreed_new";//是否曾经同意过隐私政策,适用于免密登录化，还没后台获取后使用这个
    String TINGMAIN_KEY_PRIVACY_POLICY_LAST_VERSION = "privacy_policy_last_version";//上一次同意的隐私政策版本
    /**
     * Its value is a single hyphen, not an entry name like those of its neighbours.
     */
    String WILL_GOTO_BIND_KEY_SPILT = "-";
    String TINGMAIN_KEY_USE_CHECK_AD_CONTENT = "check_ad_content";
    String TINGMAIN_KEY_LOADING_REQUEST_FILE = "loading_request_file";
    String TINGMAIN_KEY_LOADING_NEXT_SDK_REQUEST_FILE = "next_sdk_request_file";

    /**
     * The misspelling TOEKN is only in the constant name; the stored value spells token normally.
     */
    String TING_KEY_LAST_REFRESH_TOEKN_TIME = "last_refresh_token_time";

    String TEAMBITION_ACCESS_TOKEN = "teambition_access_token";
    String TEAMBITION_LAST_SELECT_STATUS = "teambition_last_select_status";
    String TINGMAIN_KEY_WILL_POST_DYNAMIC_LIST = "will_post_dynamic_list";
    String SINA_ACCESS_TOKEN = "sina_access_token";

    String MAIN_SAVE_PROXY_HOST = "main_save_proxy_host";


    String TINGMAIN_FILENAME_RECOMMEND_FLOW_DATA = "recommend_flow_data";

    // 推送开关相关
    String TINGMAIN_KEY_PUSH_PRIVATE_MSG = "pushPrivateMsg";
    /**
     * Each push switch is its own entry, so toggling one notification type leaves the other
     * switches untouched.
     */
    String TINGMAIN_KEY_PUSH_EDITOR = "editorPush"; // 声音运营推荐
    String TINGMAIN_KEY_PUSH_EXCLUSIVE = "exclusivePush"; // 每日推荐
    String TINGMAIN_KEY_PUSH_COMMENT = "pushComment"; // 评论提醒
    String TINGMAIN_KEY_PUSH_LIVE = "pushLive"; // 直播提醒
    String TINGMAIN_KEY_PUSH_SUBSCRIBE = "pushSubscribe"; // 订阅提醒
    String TINGMAIN_KEY_PUSH_QURA = "pushQura"; //返听阁推荐
    /**
     * The _v2 suffix is part of the stored string, so this constant only reads entries saved under
     * that exact text.
     */
    String TINGMAIN_KEY_IS_PUSH_ALL = "is_push_all_v2"; //是否开了push

    /* ------------------------------------------------------------------------
     ---------------------------- xframework module 	------------------------
     -------------------------------------------------------------------------*/
    String XFramework__KEY_HAS_HIS_TRANSLATE = "has_his_translated";

    //手机号码
    String XFramework_KEY_PHONE_NUMBER = "phone_number";

    //手机号码(安全凭证)
    String XFramework_KEY_PHONE_NUMBER_ENCRYPT = "phone_number_encrypt";

    //手机IMSI
    String XFramework_KEY_PHONE_IMSI = "phone_imsi";

    //IMAGE_HOST_REPLACE
    String XFramework_KEY_IMAGE_REPLACE_HOST = "image_replace_host";

    //听卡IMSI
    String XFramework_KEY_LISTEN_CARD_IMSI = "listen_card_imsi";
    //听卡IMSI（安全凭证）
    String XFramework_KEY_LISTEN_CARD_IMSI_ENCRYPT = "listen_card_imsi_encrypt";


 //流量合作商
    String XFramework_FILENAME_PRIVATE_DATA = "ting_play_private_data";
    //流量中转服务器地址
    public static final String XFramework_KEY_PROXY_SERVER = "proxy_server";
    //流量订购状态
    public static final String XFramework_KEY_ORDER_STATUS = "order_status";
    //流量更新订购状态
    public static final String XFramework_KEY_UPDATE_ORDER_STATUS = "update_order_status";
    //流量剩余流量
    public static final String XFramework_KEY_REMAINING_FLOW = "remaining_flow";
    //流量下拉列表选择的哪种类型的流量
    public static final String XFramework_KEY_CHOOSE_MOBILE_TYPE = "choose_mobile_type";
    //免流token
    public static final String XFramework_KEY_FREE_FLOW_TOKEN = "token";
    //免流partyId
    public static final String XFramework_KEY_FREE_FLOW_PARTY_ID = "partyId";
    //history play list
    public static final String XFramework_KEY_HISTORY_PLAY_LIST = "history_play_list";
    //history play list index
    public static final String XFramework_KEY_HISTORY_PLAY_INDEX = "history_play_index";
    //是否使用移动代理
    String   XFramework_KEY_USE_NEW_TELEPROXY = "tele_use_new_proxy";
}
