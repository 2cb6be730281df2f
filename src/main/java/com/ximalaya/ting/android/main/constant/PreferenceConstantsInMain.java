/*
 * Collects the text keys under which the main module reads and writes saved flags, settings,
 * cached data and times. It holds no logic, and what each key stores, and when, is decided by the
 * code that uses it.
 */
package com.ximalaya.ting.android.main.constant;

import com.ximalaya.ting.android.host.dramero.constants.PreferenceConstantsInDrameRo;

/**
 * Holds preference key strings. It also inherits every key of PreferenceConstantsInDrameRo; a field
 * declared here with the same name hides the inherited one, so pick names that do not clash. The
 * string value, not the field name, is what is stored, so changing a value leaves earlier saved
 * data unreachable.
 */
public class PreferenceConstantsInMain implements PreferenceConstantsInDrameRo {


    public static final String KEY_LISTENOTE_SHOW_RECOMMEND_ALBUM = "key_listenote_show_recommend_album";

    /**
     * This cache key and the timestamp key below are separate entries, so writing one leaves the
     * other unchanged and the two can drift apart.
     */
    public static final String KEY_CATEGORY_RECOMMEND_CACHE = "key_category_recommend_cache";
    public static final String KEY_CATEGORY_RECOMMEND_CACHE_TIMESTAMP = "key_category_recommend_cache_timestamp";
    /**
     * 推荐页是否已有缓存
     */
    public static final String KEY_CATEGORY_FRAGMENT_HAS_CACHE = "category_fragment_has_cache";
    /**
     * 推荐页缓存的数据
     */
    public static final String KEY_CATEGORY_FRAGMENT_CACHE = "category_fragment_cache";

    public static final String KEY_SHOW_SUBSCRIBE_SETTING = "show_subscribe_setting";

    /**
     *是否升序
     */
    public static final String KEY_IS_ASC="key_is_asc";

    /**
     * The plain toast flag and the _for_tou_tiao variant below are distinct entries, so setting
     * one never marks the other as shown.
     */
    public static final String KEY_HAS_SHOW_LOCATION_TOAST = "key_has_show_location_toast";
    public static final String KEY_HAS_SHOW_LOCATION_TOAST_FOR_TOU_TIAO = "key_has_show_location_toast_for_tou_tiao";

    public static final String KEY_USER_LISTEN_HOUR_AND_MINU = "key_user_listen_hour_and_minu";

    /**
     * Unlike most keys here, the text is camel-case with no key_ prefix, and only this exact text
     * reaches the saved value, whatever the field is called.
     */
    public static final String TINGMAIN_KEY_SHARED_PRE_COUNTRY_CODE = "countryCode";
    /**
     * The numeral in KEY_RECENT_1 to _3 is part of each key's text, so these are four fixed
     * entries, not an index built at run time.
     */
    public static final String KEY_RECENT = "category_recent";
    public static final String KEY_RECENT_1 = "category_recent_1";
    public static final String KEY_RECENT_2 = "category_recent_2";
    public static final String KEY_RECENT_3 = "category_recent_3";
    /**
     * 推荐页的分类是否已定制
     */
    public static final String KEY_CUSTOMIZED = "key_customized";
    /**
     * This is separate from the key_customized flag above, so the saved ids can remain after that
     * flag is cleared or before it is set.
     */
    public static final String KEY_CUSTOMIZED_CATEGORIES_ID = "key_customized_categories_id";

    /**
     * The text reads formated and differs from the field name, so lookups of saved data must use
     * the text.
     */
    public static final String KEY_CUSTOMIZE_SELECTED_CATEGORIES_FORMAT = "key_customize_selected_categories_formated";

    /**
     * It is named with PREFERENCE_ rather than KEY_, yet it is declared the same way as every
     * other string here.
     */
    public static final String PREFERENCE_CATEGORY_RECOMMEND = "preference_category_recommend";

    public static final String KEY_RECENT_METADATA = "category_recent_metadata";
    public static final String KEY_FIND_REC_TRACK = "find_rec_track";

    public static final String KEY_DEFAULT_METADATA = "default_metadata";

    public static final String KEY_USE_NEW_HOME = "use_new_home";


    /**
     * This is not the same entry as key_is_play_tempo_tip_shown further down, and the shared words
     * in the names do not link the two values.
     */
    public static final String KEY_PLAY_TEMPO = "key_play_tempo";

    public static final String KEY_HAS_FIRST_OPEN_PLAY_FRAGMENT = "has_first_open_play_fragment";

    /**
     * key_has_customized and key_customized above differ by one word and are two independent
     * entries.
     */
    public static final String KEY_HAS_CUSTOMIZED = "key_has_customized";
    /**
     * 该key决定同步云端推送配置前，是否更新本地的配置
     */
    public static final String KEY_NEED_SYNC_PUSH_SETTING = "need_sync_push_setting";
    /**
     * 是否只在main进程使用sp
     */
    public static final String KEY_ONLY_USE_MAIN_SHARED_PREFERENCE = "only_use_main_process_sp";

    /**
     * These are five independent flags, one per threshold in the names; setting a higher one does
     * not set the lower ones, so each has to be read on its own.
     */
    public final static String KEY_FLAG_MILESTONE_24H = "key_flag_milestone_24h";
    public final static String KEY_FLAG_MILESTONE_50H = "key_flag_milestone_50h";
    public final static String KEY_FLAG_MILESTONE_100H = "key_flag_milestone_100h";
    public final static String KEY_FLAG_MILESTONE_200H = "key_flag_milestone_200h";
    public final static String KEY_FLAG_MILESTONE_300H = "key_flag_milestone_300h";
    /**上次关闭登录提示的时间**/
    public static final String KEY_LAST_CLOSE_HINT_LOGIN_TIME = "last_close_hint_login_time";

    /**
     * 上次弹窗显示保存主播等级的时间
     */
    public static final String KEY_LAST_SAVE_ANCHOR_GRADE ="key_last_save_anchor_grade";

    /**
     * 上次弹窗显示主播排名的时间
     */
    public static final String KEY_LAST_DATE_SHOW_ANCHOR_RANK ="key_last_date_show_anchor_rank";

    /**
     * 上次弹窗显示推广收益的时间
     */
    public static final String KEY_LAST_DATE_SHOW_PROMOTION_INCOME ="key_last_date_show_promotion_income";
    /**
     * 上次弹窗显示推广收益的用户Userid
     */
    public static final String KEY_LAST_DATE_SHOW_PROMOTION_USER_ID ="key_last_date_show_promotion_userId";

    /**
     * The text drops the key_ prefix that most neighbouring keys carry, so a search for
     * key_customise will not find it.
     */
    public static final String KEY_CUSTOMISE_CLICKED ="customise_clicked";

    /**
     * 是否已经点击过更换兴趣的入口
     */
    public static final String KEY_HAS_CLICKED_CHANGED_INTEREST_ENTRY ="key_has_clicked_selected_interest_entry";
    /**
     * 是否已经显示过猜你喜欢提示的分享弹窗
     **/
    public static final String KEY_HAS_SHOW_GUESS_YOU_LIKE_TIPS_DIALOG = "key_has_show_guess_you_like_tips_dialog";
    /**
     * 是否把Guess you like的Tab交给推荐页面处理
     */
    public static final String KEY_WILL_HANDLE_GUESS_LIKE = "will_handle_guess_like";
    public static final String KEY_DUBB_IS_DOUBLE_ED = "key_dubb_is_double_ed";
    public static final String KEY_DUBB_IS_SHOW_DOUBLE_CLICK_HINT = "key_dubb_is_show_double_click_hint";
    public static final String KEY_PLAYFRAGMENT_HAS_SHOWN_XI_MAO_WINDOW = "key_playfragment_has_shown_xi_mao_window";
    /**
     * 活动期间领取券后是否已弹出订阅信息的toast
     */
    public static final String KEY_HAS_SHOW_SUBSCRIBE_TOAST_AFTER_GAIN_COUPON_DURING_2018_123_ACTIVITY = "key_has_show_subscribe_toast_after_gain_coupon_during_2018_123_activity";

    /**
     * The _logined variant is a separate entry, so tags saved under one key are never seen through
     * the other.
     */
    public static final String KEY_INTEREST_CARD_SELECTED_TAGS = "key_interest_card_selected_tags";
    public static final String KEY_INTEREST_CARD_SELECTED_TAGS_LOGINED = "key_interest_card_selected_tags_logined";

    /**
     * 是否已经显示过PPT口播提示教程
     */
    public static final String KEY_HAS_SHOW_PPT_PLAY_TIP_1 = "has_show_ppt_play_tip_1";
    /**
     * Each numbered tip and pop key here is its own flag, and the suffix is fixed text, not a
     * count of how often something was shown.
     */
    public static final String KEY_HAS_SHOW_PPT_PLAY_TIP_2 = "has_show_ppt_play_tip_2";

    public static final String KEY_SHOW_ALBUM_BUY_PRESENT_POP_1 = "show_album_buy_present_pop_1";
    public static final String KEY_SHOW_ALBUM_BUY_PRESENT_POP_2 = "show_album_buy_present_pop_2";

    /**
     * 上次关闭专辑声音推荐的天数
     */
    public static final String KEY_LAST_CLOSE_ALBUM_RECOMMEND = "key_last_close_album_recommend";

    /**
     * 是否展示了专辑订阅弹窗的小星星
     */
    public static final String KEY_SHOW_ALBUM_SUBSCRIBE_POP_2 = "key_show_album_subscribe_pop_2";

    public static final String KEY_IS_DUBBING_FIRST_SHOW = "key_is_dubbing_first_show";

    public static final String KEY_LAST_FIND_CREATE_DYNAMIC_TIP = "key_last_find_create_dynamic_tip";

    /**
     * 订阅的专辑变声的时候是否弹提示浮层
     * */
    public static final String KEY_IS_ALBUM_SOUND_TIP_SHOWN = "key_is_album_sound_tip_shown";
    /**
     * 订阅专辑时是否弹提示浮层
     * */
    public static final String KEY_IS_ALBUM_SUBSCRIBE_TIP_SHOWN = "key_is_album_subscribe_tip_shown";

    public static final String KEY_TEST_SP = "key_test_sp";

    public static final String KEY_FIND_REC_TABS = "find_rec_tabs";

    /**
     * This key and KEY_LAST_FIND_TAB below both start with key_last_find_ but hold separate
     * values, and neither is derived from the other.
     */
    public static final String KEY_LAST_FIND_RECOMMEND_STREAM = "key_last_find_recommend_stream";
    /**
     * 用户是否首次进行推荐订阅
     */
    public static final String KEY_IS_FIRST_SUBSCRIBE = "key_is_first_subscribe";
    public static final String KEY_LAST_FIND_TAB = "key_last_find_tab";
    /**
     * 是否已展示信息流长按举报的引导
     */
    public static final String KEY_HAS_SHOW_FEED_STREAM_LONG_CLICK_GUIDE = "key_has_show_feed_stream_long_click_guide";

    /**
     * key 前缀，添加后缀secUid
     */
    public static final String KEY_HAS_SHOW_VIP_HINT_TOAST_LIST = "key_has_show_vip_hint_toast_list_";
    /**
     * 是否已展示推荐不感兴趣的 tip 弹窗
     */
    public static final String KEY_IS_RECOMMEND_DISLIKE_TIP_SHOWN = "key_is_recommend_dislike_tip_shown";
    /**
     * 是否显示过语速提醒弹窗
     */
    public static final String KEY_IS_PLAY_TEMPO_TIP_SHOWN = "key_is_play_tempo_tip_shown";


    /**
     * Like countryCode, this text is camel-case, so it stands apart from the key_ naming used by
     * most entries.
     */
    public final static String HAS_SHOW_DOCUMENT_TIPS = "hasShowDocumentTips";
}
