/*
 * Collects the string keys used to put values into an Android Bundle and read them back. They are
 * grouped loosely by feature: dubbing, search, playback, payment, login, comments, albums, ads,
 * image picking and live rooms. A Bundle matches keys by exact, case-sensitive string, so a writer
 * and a reader only meet when both use the same constant or the same literal. Every member is
 * static and there are no methods, so nothing here is instantiated or called in any order. Some
 * constants resolve to the same string and therefore address one Bundle slot, and a few int
 * members are plain values rather than keys.
 */
package com.ximalaya.ting.android.host.util.constant;

/**
 * Bundle key constant
 */
public class BundleKeyConstants {
    /**
     * Each static final String set from a literal is a compile-time constant, which the Java
     * compiler copies into every class that reads it, so a changed value only takes effect in
     * callers recompiled with it.
     */
    public static final String KEY_DUBBING_REQUEST_TYPE = "key_dubbing_request_type";
    public static final String KEY_PICTURE_URL = "picture_url";
    public static final String KEY_ALBUM_SCORE = "album_score";
    public static final String KEY_LIVE_HOME_PAGE_SELECTED_CATEGORY_ID = "live_home_page_selected_category_id";
    public static final String KEY_SELECT_HOME_PAGE_TAB_NAME = "select_home_page_tab_name";
    /**
     * The stored string is upper case; because Bundle lookup is case-sensitive, the lower-case
     * spelling of the same words would name a different entry.
     */
    public static final String KEY_IGNORE_CIRCLE_VIEW_TAB = "KEY_IGNORE_CIRCLE_VIEW_TAB";
    public static final String KEY_DUBBING_MODULE_ID = "key_dubbing_module_id";
    /**
     * Distinct from KEY_CALLBACK ("callback") further down: the strings differ, so a value stored
     * under one is not seen by a reader of the other.
     */
    public static final String KEY_CALLBACK_NAME = "callbackName";
    public static final String KEY_ENT_HALL_ROOM_ID = "ent_hall_room_id";
    public static final String KEY_NO_CONTENT = "no_content";

    /**
     * Generic "source"; KEY_VIDEO_PLAY_SOURCE and KEY_PLAY_SOURCE hold different strings, so each
     * of the three keeps its own entry.
     */
    public static final String KEY_SOURCE = "source";

    public static final String KEY_FIT_SOFT_KEYBOARD = "fit_soft_keyboard";

    public static final String KEY_BUNDLE_FROM_BEFOR_FRAGMENT = "bundle_from_befor_fragment";

    public static final String KEY_ANCHOR_ID = "anchor_id";


    /**
     * The stored strings of these three dubbing keys end in one more character after the visible
     * name, so writers and readers must both go through the constants; a hand-typed
     * "key_dubbing_role_id" would not find the entry.
     */
    public static final String KEY_DUBBING_TEMPLATE_ID = "key_dubbing_template_id¨";
    public static final String KEY_DUBBING_ROLE_ID = "key_dubbing_role_id¨";
    public static final String KEY_DUBBING_CHALLENGE_INFO = "key_dubbing_challenge_info¨";

    /**
     * Strings such as "openChannel", "radioId" and "statPage" are camelCase while many neighbours
     * are snake_case; only the stored string, not the constant's name, decides which entry is hit.
     */
    public static final String KEY_OPEN_CHANNEL = "openChannel";
    public static final String KEY_CHOOSE_RESOURCE_ONLY_DATA = "choose_resource_only_data";

    public static final String KEY_RADIOID = "radioId";
    public static final String KEY_RADIOTYPE = "radioType";
    public static final String KEY_SUBFIELD_NAME = "subfieldName";
    public static final String KEY_SUBJECT_ID = "subjectId";
    /**
     * The four stat keys carry a "stat" prefix in their strings, which keeps them apart from
     * generic keys such as KEY_POSITION ("position") and KEY_PAGE_ID ("pageId").
     */
    public static final String KEY_STAT_EVENT = "statEvent";
    public static final String KEY_STAT_MODULE = "statModule";
    public static final String KEY_STAT_PAGE = "statPage";
    public static final String KEY_STAT_POSITION = "statPosition";
    public static final String KEY_JUMP_MAIN = "jumpToMainActivity";
    public static final String KEY_ANCHOR_NICK_NAME = "anchor_nick_name";
    public static final String KEY_MATERIAL_TYPE_ID = "material_type_id";
    public static final String KEY_CHOOSE_TYPE = "choose_type";
    public static final String KEY_VIDEO_PLAY_SOURCE = "video_play_source";

    //搜索
    public static final String KEY_FEEDBACK_CHAT_FIELDS = "feedback_chat_fields";
    /**
     * Together with KEY_FEEDBACK_CHAT_FIELDS above, the feedback keys all start with "feedback_"
     * in their strings, although KEY_DISCRIPTION's name does not carry that prefix.
     */
    public static final String KEY_FEEDBACK_ID = "feedback_id";
    public static final String KEY_FEEDBACK_CORRELATION = "feedback_correlation";
    public static final String KEY_DISCRIPTION = "feedback_discription";
    public static final String KEY_SEARCH_VOICE = "search_voice";
    /**
     * These two are named as scope values rather than keys; the search scope key declared here is
     * KEY_SEARCH_SCOPE, whose string is "scope".
     */
    public static final String SCOPE_ALBUM_BY_UID = "album_uid";
    public static final String SCOPE_TRACK_BY_UID = "track_uid";
    /**
     * BUNDLE_KEYWORD ("keyword") and KEY_SEARCH_KEYWORD ("search_keyword") are different strings,
     * so they address separate entries even inside one Bundle.
     */
    public static final String BUNDLE_KEYWORD = "keyword";
    public static final String KEY_SEARCH_SCOPE = "scope";
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String KEY_SEARCH_HOT_WORD_TYPE = "search_hot_word_type";
    public static final String KEY_VIDEO_LIVE_ROOM_ID = "video_live_room_id";

    /**
     * Play
     */
    public static final String KEY_FLAG = "flag";
    /**
     * The single keys "rec_src" and "rec_track" have "_array" counterparts with their own strings,
     * so a Bundle can hold the single and array forms together without one overwriting the other.
     */
    public static final String KEY_REC_SRC = "rec_src";
    public static final String KEY_REC_TRACK = "rec_track";
    public static final String KEY_REC_SRC_ARRAY = "rec_src_array";
    public static final String KEY_REC_TRACK_ARRAY = "rec_track_array";
    public static final String KEY_XDCSPARAM = "xdcsparam";
    public static final String KEY_UID = "uid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_PLAYSOUNDINFO = "playsoundinfo";
    public static final String KEY_ISRECORDDESC = "isRecordDesc";
    public static final String KEY_IS_ADDBP = "is_addbp";
    /**
     * KEY_VIDEO_ID_ARRAY stores "feed_key_video_id", which does not follow the constant's name, so
     * it should always be read through the constant.
     */
    public static final String KEY_TRACK_ID_ARRAY = "track_id_array";
    public static final String KEY_VIDEO_ID_ARRAY ="feed_key_video_id";
    public static final String KEY_TRACK_ID_TO_PLAY = "track_id_to_play";
    public static final String KEY_PAGE_ID = "pageId";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_METADATAS = "metadatas";
    public static final String KEY_RANK_RULE = "rank_rule";
    public static final String KEY_ALBUM_ID_LIST = "album_id_list";
    public static final String KEY_ALBUM_PRICE = "album_price";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_CATEGORY_ID = "category_id";

    /**
     * The payment keys "payType" and "couponId" are camelCase while "xi_dian_balance" and
     * "voucher_rule" are snake_case; each must be matched exactly as written.
     */
    public static final String KEY_VOUCHER = "voucher";
    public static final String KEY_VOUCHER_RULE = "voucher_rule";
    public static final String KEY_XI_DIAN_BALANCE = "xi_dian_balance";
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_PAID = "paid";
    public static final String KEY_FEEORFREE = "feeorfree";
    public static final String KEY_COUPON_ID = "couponId";
    public static final String KEY_DESTINATION = "destination";
    public static final String KEY_TITLE_SEARCH = "titleSearch";
    public static final String KEY_OPTION = "option";
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CALLBACK = "callback";



    /**
     * //XM login
     */

    public static final String KEY_LOGIN_FROM_XM_AUTH = "key_login_from_xm_auth";

    /**
     * The XM auth keys end in "_xm_auth" except KEY_AUTH_PACKAGE_XM_AUTH, whose string is the
     * generic "package_name"; any other key using that text would share its entry.
     */
    public static final String KEY_AUTH_STATE_XM_AUTH = "auth_state_xm_auth";

    public static final String KEY_AUTH_PACKAGE_XM_AUTH="package_name";

    public static final String KEY_AUTH_SE_XM_AUTH = "auth_se_xm_auth";

    /**
     * //OAuth sdk login
     */
    public static final String KEY_LOGIN_FROM_OAUTH_SDK = "login_from_oauth_sdk";
    /**
     * The OAuth keys use short generic strings such as "code", "error", "service" and
     * "access_token", so a Bundle that also carries another key with one of those texts keeps only
     * the later value.
     */
    public static final String KEY_OAUTH_OBTAIN_AUTH_TYPE = "obtain_auth_type";
    public static final String KEY_OAUTH_SDK_OAUTH_INFO = "oauth_info";
    public static final String KEY_OAUTH_SDK_ERROR_SERVICE = "service";
    public static final String KEY_OAUTH_SDK_ACCESS_TOKEN = "access_token";
    /**
     * The leading underscore is part of the key and must be kept when matching it.
     */
    public static final String KEY_OAUTH_SDK_TING_PACKAGE_NAME = "_xmly_ting_app_package";
    public static final String KEY_OAUTH_SDK_ERROR = "error";
    public static final String KEY_OAUTH_SDK_ERROR_CODE = "error_code";
    public static final String KEY_OAUTH_SDK_ERROR_NO = "error_no";
    public static final String KEY_OAUTH_SDK_ERROR_DESC = "error_desc";
    public static final String KEY_OAUTH_SDK_CODE = "code";

    /**
     * password login
     */
    public static final String KEY_EXTRA_URL = "extra_url";
    /**
     * KEY_EXTRA_URL, KEY_EXTRA_DATA_BASE_URL and KEY_EXTRA_DATA are three distinct strings, so a
     * URL and its data travel as separate entries.
     */
    public static final String KEY_EXTRA_DATA_BASE_URL = "extra_data_base_url";
    public static final String KEY_EXTRA_DATA = "extra_data";
    /**
     * KEY_LOGIN_FROM_GAME_SDK stores "intentGame", a string unrelated to its name, so both sides
     * must use the constant.
     */
    public static final String KEY_LOGIN_FROM_GAME_SDK = "intentGame";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASS_WORD = "password";
    public static final String KEY_LOGIN_BY = "login_by";
    /**
     * KEY_IS_LOGIN ("isLogin") and KEY_IS_FULL_LOGIN ("is_full_login") are separate entries
     * despite the similar names.
     */
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_IS_FROM_VOICE_MARK = "is_from_voice_mark";
    public static final String KEY_LOGIN_USE_NEW = "login_key_use_new";
    public static final String KEY_LOGIN_FROM_GUIDE = "login_from_guide";
    public static final String KEY_IS_SCANCODE_URL = "is_scan_code_url";

    public static final String KEY_IS_PAY_ALBUM = "is_pay_album";

    public static final String KEY_NEED_SHOW_DIALOG = "need_show_dialog";
    public static final String KEY_PLAY_FIRST = "play_first";
    /**
     * KEY_HEIGHT resolves to "height", the same string as
     * KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_HEIGHT; both address one Bundle entry, so putting both
     * into one Bundle keeps only the later value.
     */
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_SHOW_DOCUMENT = "showDocument";
    /**
     * Country code and phone number are separate entries, and KEY_PHONE_NUMBER_FOR_SHOW
     * ("phoneNumberForShow") is a third key, so a display form never replaces the raw number.
     */
    public static final String KEY_PHONE_COUNTRY_CODE = "countryCode";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    public static final String KEY_VERIFY_LOGIN_IS_PSW = "login_is_psw";
    public static final String KEY_VERIFY_BIZKEY = "verify_bizKey";
    public static final String KEY_VERIFY_CHECKKEY = "verify_checkKey";
    public static final String KEY_ALLOW_COMMENT_TYPE = "allow_comment_type";
    public static final String KEY_IS_SHOW_FREE = "is_show_free";
    public static final String KEY_PROVINCECODE = "provinceCode";
    public static final String KEY_PRICE_TYPE_ENUM = "priceTypeEnum";
    public static final String KEY_IS_FULL_LOGIN = "is_full_login";
    public static final String KEY_IS_NEED_TO_ALBUM = "is_need_to_album";
    public static final String KEY_CHANNEL_PLAY_FRAGMENT = "channel_play_fragment";
    public static final String KEY_CHANNEL_SEARCH = "channel_search";
    public static final String KEY_FROM_AD_LOCK = "fromAdLock";
    public static final String KEY_BUSINESS_TYPE = "key_business_type";
    public static final String KEY_PHONE_NUMBER_FOR_SHOW = "phoneNumberForShow";
    public static final String KEY_DIALOG_SHARE_TITLE = "dialog_group_share_title";
    public static final String KEY_DIALOG_SHARE_CONTENT = "dialog_group_share_content";
    public static final String KEY_DIALOG_SHARE_COVER_URL = "dialog_group_share_cover_url";
    public static final String KEY_DIALOG_SHARE_TYPE = "dialog_group_share_type";
    public static final String KEY_SHARE_GROUP_ID = "key_share_group_id";
    public static final String KEY_PERIOD_ID = "key_period_id";
    public static final String KEY_IS_VERIFY_INDENTIDY = "is_verify_indentidy";
    public static final String KEY_JUMP_TO_MYSPACE = "jumpToMySpace";
    public static final String KEY_LIVE_ID = "live_id";
    /**
     * Declared without final, so this is not a compile-time constant: callers read the field at
     * run time instead of inlining its text, and it cannot serve as a switch case label.
     */
    public static String KEY_LIVE_ANCHOR_ID = "key_live_anchor_id";

    public static final String KEY_INIT_TO_MAIN = "key_init_to_main";
    public static final String KEY_TOPIC = "topic";

    public static final String KEY_COMMENT = "comment";
    public static final String KEY_KEYWORD_ID = "keyword_id";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_APK_NAME = "apk_name";
    public static final String KEY_APK_MD5 = "key_apk_md5";
    public static final String KEY_APK_NEW_VERSION = "key_apk_new_version";
    /**
     * KEY_APK_SIZE is stored as "kye_apk_size"; a string spelled from the constant's name would
     * not match, so writer and reader must both use the constant.
     */
    public static final String KEY_APK_SIZE = "kye_apk_size";
    public static final String KEY_REFRESH_LIST_VIEW_SEND_SCROLL_BROADCAST = "refreshListSendScrollBroadcast";
    public static final String KEY_LOAD_ALL_COMMENT_INFO = "load_comment_info";
    public static final String KEY_HAS_HOT_COMMENT = "key_has_hot_comment";
    public static final String KEY_ALBUM_COMMENT_OR_REPLY = "album_comment_or_reply";
    public static final String KEY_ALBUM_MEMBER_TYPE = "album_member_type";
    public static final String KEY_MEMBER_PRODUCT_ID = "member_product_id";
    public static final String KEY_SHARE_URL = "share_url";
    /**
     * KEY_SHARE_CONTENT holds the generic "content", so any other key with that text would share
     * its entry.
     */
    public static final String KEY_SHARE_CONTENT = "content";
    public static final String KEY_NEW_TRACK_COUNT = "newTrackCount";

    public static final String KEY_SHOW_PLAY_LIST = "show_play_list";
    public static final String KEY_SHOW_MORE = "show_more";
    public static final String KEY_ALBUM = "album";
    /**
     * KEY_ALBUM ("album") and KEY_ALBUM_ID ("album_id") are separate entries, and KEY_ALBUM_UID
     * uses camelCase "albumUid" while KEY_ALBUM_ID is snake_case.
     */
    public static final String KEY_ALBUM_ID = "album_id";
    public static final String KEY_ALBUM_ACTIVITY_PARAMS = "albumParams";
    public static final String KEY_ALBUM_OR_TRACK_AGE_LEVEL = "album_or_track_age_level";
    public static final String KEY_ALBUM_TITLE = "album_title";
    public static final String KEY_ALBUM_TYPE_FORM = "key_album_type_form";
    public static final String KEY_ALBUM_UID = "albumUid";
    public static final String KEY_ALBUM_PAID_TYPE = "album_paid_type";

    public static final String KEY_AD_MODEL = "key_ad_model";
    public static final String KEY_AD_POSITION_NAME = "key_ad_position_name";
    public static final String KEY_AUTO_STAT_AD = "auto_stat_ad";

    public static final String KEY_CHAT_SHARE_SETTING = "chatShareSetting";

    public static final String KEY_SHOW_TIMING = "show_timing";
    public static final String KEY_SHOW_PLAYFRAGMENT = "show_playfragment";
    public static final String KEY_EXTRA_FIREWORK = "extra_firework";
    /**
     * KEY_TRACK_ID ("track_id") and KEY_TRACKID ("trackId") differ only in spelling style, yet a
     * Bundle treats them as unrelated: a value put under one reads as absent under the other.
     * KEY_TRACK_IDS ("trackIds") and KEY_TRACK_ID_ARRAY ("track_id_array") are two further
     * separate keys.
     */
    public static final String KEY_TRACK_ID = "track_id";
    public static final String KEY_TRACKID = "trackId";

    public static final String KEY_DUBBING_SOURCE_TYPE = "dubbing_source_type";
    public static final String KEY_COOPERATE_TEMPLATE_ID_ARRAY = "template_id_array";
    public static final String KEY_CODE_MODEL = "code_model";

    public static final String KEY_SHOW_TITLE = "show_title";
    public static final String KEY_PROGRAMID = "programId";
    public static final String KEY_IS_FROM_USERINFO = "is_from_userinfo";
    public static final String KEY_FROM = "from";

    public static final String KEY_IS_CHOOSE_TYPE = "is_choose_type";
    public static final String KEY_IS_FROM_WHOLE_ALBUM_NEW = "key_is_from_whole_album_new";
    public static final String KEY_IS_FROM_HOMEPAGE ="is_from_homepage";
    public static final String KEY_UPDATE_POSITION_FOR_ALBUM = "update_position_for_album";
    public static final String KEY_PLAYED_SECS = "played_secs";
    public static final String KEY_IS_ON_BOTTOM_TAB = "is_on_bottom_tab";

    /**
     * These two ints are values, not keys. 1 and 2 are distinct, and neither equals 0, which
     * Bundle.getInt returns for a missing key when no default is passed, so an unset entry read
     * that way matches neither.
     */
    public final static int FROM_VIP_CATEGORY = 1;
    public final static int FROM_PAID_CATEGORY = 2;
    public static final String KEY_SINGLE_ALBUM_SELECT_ITEM = "singleAlbumSelectItem";
    public static final String KEY_TAGNAME ="tagName";



    /**
     * The image picker keys use an EXTRA_ prefix in their names, but only some strings carry it:
     * "max_size" and "can_add_size" do not, while "extra_image_select_text" does.
     */
    public static final String EXTRA_IMAGE_SELECT_TEXT = "extra_image_select_text";

    public static final String EXTRA_IMAGE_SELECT_SHOW_CAMERA = "image_select_show_camera";

    public static final String EXTRA_MAX_SIZE = "max_size";

    public static final String EXTRA_CAN_ADD_SIZE = "can_add_size";

    public static final String EXTRA_IMAGE_TOAST_TEXT = "extra_image_toast_text";

    /**
     * KEY_IS_FROM_BOTTOM_VIP is stored as "from_bottom_vpi", so readers must use this constant
     * rather than a string built from its name.
     */
    public static final String KEY_IS_FROM_BOTTOM_VIP = "from_bottom_vpi";

    public static final String EXTRA_FROM_WEMART = "From_WeMart";

    /**
     * IS_HIDE_TITLE_SLIDE stores "isHideHeaderAndSlide"; the name and the string differ, so match
     * on the constant.
     */
    public static final String IS_HIDE_TITLE_SLIDE = "isHideHeaderAndSlide";


    public static final String KEY_TIMELINE = "timeline";

    public static final String KEY_STARTED_AT = "started_at";

    public static final String KEY_CREATE_TIME = "create_time";

    public static final String KEY_DIFFERENCE = "difference";

    /**
     * "pageNum" here, "pageId" for KEY_PAGE_ID, "page_index" for KEY_PAGE_INDEX and "cur_page_id"
     * for KEY_CUR_PAGE_ID are four separate entries.
     */
    public static final String KEY_PAGE_NUM = "pageNum";

    public static final String KEY_COMMENT_ID = "comment_id";

    public static final String KEY_POST_DATA = "post_data";
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_ALARM_TITLE = "alarm_title";

    public static final String KEY_AUTHOR_NAME = "author_name";

    public static final String KEY_AUTO_PLAY = "auto_play";

    public static final String KEY_LARGE_URL_LIST = "large_url_list";
    public static final String KEY_SMALL_URL_LIST = "small_url_list";

    public static final String KEY_CITY_ID = "cityId";
    public static final String KEY_ZONE_ID = "zoneId";
    public static final String KEY_ZONE = "zone";

    /**
     * KEY_KSONG_ROOM_ID is the generic "roomId"; another key with the same text in one Bundle
     * would share its slot.
     */
    public static final String KEY_KSONG_ROOM_ID = "roomId";

    public static final String KEY_CONTENT_TYPE = "content_type";

    public static final String KEY_TRACK_IDS = "trackIds";

    public static final String KEY_TRACK = "track";

    /**
     * KEY_LIST is just "list", one of the most generic strings here, so it collides with any other
     * key using that text in the same Bundle.
     */
    public static final String KEY_LIST = "list";

    public static final String KEY_IS_NOTIFICATION_TO_MYSPACE = "isNotificationToMySpace";

    public static final String KEY_ORDER_NUM = "order_num";

    public static final String KEY_SHOW_HEADERS = "show_headers";

    public static final String KEY_TAG_NAME = "tag_name";

    public static final String KEY_CATEGORY_TAG_LIST = "category_tag_list";

    /**
     * KEY_CATEGORY_LIST is "categories", KEY_CATEGORY is "category" and KEY_CATEGORY_TAG_LIST is
     * "category_tag_list"; all three stay separate entries.
     */
    public static final String KEY_CATEGORY_LIST = "categories";

    /**
     * KET_REPOER_TARGET_UID stores "report_target_uid"; its string differs from KEY_UID ("uid")
     * and KEY_ALBUM_UID ("albumUid").
     */
    public static final String KET_REPOER_TARGET_UID = "report_target_uid";

    /**
     * KEY_KEY is the bare string "key", so it shares an entry with any other key whose text is
     * "key".
     */
    public static final String KEY_KEY = "key";

    public static final String KEY_LONG_AD_ADMODEL = "long_ad_model";

    public static final String KEY_LONG_AD_BOOTUP_ADMODEL = "long_ad_bootup_model";

    public static final String KEY_CATEGORY_SELECTED_TAG_ID = "category_selected_tag_id";

    public static final String KEY_IS_NEW_FRAGMENT = "is_new_fragment";

    public static final String KEY_OPEN_TAG_NAME = "open_tag_name";

    public static final String KEY_SHOW_GRADE_DISTRIBUTION = "show_distribution";

    public static final String KEY_OPEN_COMMENT = "key_open_comment";

    public static final String KEY_GOTO_HYBRID_VIEW_AD = "key_goto_hybrid_view_ad";

    public static final String KEY_OPEN_ON_SINGLE_PAGE = "open_on_single_page";

    public static final String KEY_PLAY_SOURCE = "play_source";

    public static final String KEY_PLAY_TYPE = "play_type";

    public static final String KEY_ACTIVITY_ID = "activity_id";

    public static final String KEY_ACTIVITY_NAME = "activity_name";

    public static final String KEY_CUR_PAGE_ID = "cur_page_id";

    public static final String KEY_REPORT_TYPE = "report_type";
    public static final String KEY_PAGE_INDEX = "page_index";

    public static final String KEY_MODULE_TYPE = "module_type";
    public static final String KEY_FILTER_SUPPORT = "filtersupport";
    public static final String KEY_BURIEDPOINT = "buried_points";
    public static final String KEY_DISPLAY_TYPE = "displayType";
    public static final String KEY_SHOW_RATE = "show_rate";
    /**
     * The feed recommend keys add a "feed_" prefix to strings otherwise like KEY_REC_SRC and
     * KEY_REC_TRACK, so the feed and play forms can sit in one Bundle without overwriting each
     * other.
     */
    public static final String KEY_FEED_RECOMMEND_REC_SRC = "feed_rec_src";
    public static final String KEY_FEED_RECOMMEND_REC_TRACK = "feed_rec_track";
    public static final String KEY_FEED_RECOMMEND_FEED_ID = "feed_dynamic_id";
    public static final String KEY_FEED_RECOMMEND_IS_LIKE = "feed_dub_is_like";
    public static final String KEY_FEED_RECOMMEND_LIKE_COUNT = "feed_dub_like_count";
    public static final String KEY_ITEM_ID = "key_item_id";
    public static final String KEY_FOLLOWINGS_NUM = "chat_follows_num";


    public static final String KEY_FOCUS_TITLE = "focus_title";
    public static final String KEY_FOCUS_ID = "focus_id";
    public static final String KEY_SCENE_ID = "scene_id";
    public static final String KEY_FOCUS_CONTENT_TYPE = "focus_content_type";

    /**
     * These ints are values rather than keys, grouped with KEY_PLAY_FRAGMENT_SECTION below. Read
     * with Bundle.getInt and no default, a missing entry yields 0, the same as
     * KEY_PLAY_FRAGMENT_SECTION_DEFAULT, so absence reads as the default; 1 is only seen when it
     * was stored.
     */
    public static final int KEY_PLAY_FRAGMENT_SECTION_DEFAULT = 0;
    public static final int KEY_PLAY_FRAGMENT_SECTION_COMMENT = 1;
    public static final String KEY_PLAY_FRAGMENT_SECTION = "key_play_fragment_section";
    public static final String KEY_TINGLIST_HIGHLIGHT = "key_tinglist_highlight";
    public static final String KEY_IS_SERIALIZED = "isSerialized";
    /**
     * KEY_POSITION ("position") shares its string with
     * KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_POSITION, so in one Bundle the two overwrite each other.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_SHOW_PLAY_BUTTON = "show_playButton";
    public static final String KEY_DURATION = "duration";

    public static final String KEY_CALC_DIMENSION = "calcDimension";
    public static final String KEY_IS_LANDSCAPE = "is_landscape";
    public static String KEY_LIVE_ENT_PODCAST_DIALOG_URL = "key_live_ent_podcast_dialog_url";
    public static String KEY_LIVE_ENT_PODCAST_DIALOG_WIDTH = "key_live_ent_podcast_dialog_width";
    public static String KEY_LIVE_ENT_PODCAST_DIALOG_HEIGH = "key_live_ent_podcast_dialog_heigh";
    /**
     * KEY_GIFT_LINK's string starts with "login_key_", like KEY_LOGIN_USE_NEW, rather than
     * following the constant's name.
     */
    public static final String KEY_GIFT_LINK = "login_key_gift_link";


    /**
     * The string is upper case and equals the constant's name, unlike the lower-case strings of
     * most keys here.
     */
    public static String KEY_LIVE_MESSAGE_CONTENT = "KEY_LIVE_MESSAGE_CONTENT";
    public static final String KEY_MESSAGE_TYPE = "message_type";

    //H5调用客户端浮层参数
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_HEIGHT = "height";
    /**
     * These dialog keys use short generic strings: "height" and "position" equal KEY_HEIGHT and
     * KEY_POSITION, and "width", "bundle" or "corner" would clash with any other key using the
     * same text. None is final, so each is a field read at run time rather than an inlined
     * constant.
     */
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_WIDTH = "width";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_TRANSPARENT = "transparent";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_POSITION = "position";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_CORNER = "corner";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_SHOWCLOSE = "showClose";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL = "extraUrl";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_BUNDLE = "bundle";
    public static String KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_ANIMATIONFROM = "animationFrom";

    /**
     * KEY_USE_LOTTIE ("use_lottie") and KEY_USE_WAVE_LOTTIE ("use_wave_lottie") are separate
     * flags, so setting one leaves the other unset.
     */
    public static final String KEY_USE_LOTTIE = "use_lottie";
    public static final String KEY_USE_WAVE_LOTTIE = "use_wave_lottie";
    public static final String KEY_FORCE_REMOVE_COOKIE = "force_remove_cookie";

    public static String KEY_DUB_TRANSFER_MODEL = "dubTransferModel";
    /**
     * The string "IS_HANDLED_INTENT" is upper case; a lower-case lookup would miss it.
     */
    public static String KEY_IS_HANDLED_INTENT = "IS_HANDLED_INTENT";

    /**
     * The defect picture can travel as a file path or as a bitmap under two different keys, so a
     * reader checking one key does not see a value stored under the other.
     */
    public static final String KEY_DEFECT_PICTURE_PATH = "defect_picture_path";
    public static final String KEY_DEFECT_BITMAP = "defect_bitmap";
    /**
     * KEY_IS_NEW_USER is camelCase "isNewUser", so it does not match a snake_case "is_new_user"
     * written elsewhere.
     */
    public static final String KEY_IS_NEW_USER = "isNewUser";
}
