/*
 * Gathers the request parameter names, rank type codes, bundle keys, numeric codes, durations and
 * index values used across the live module. Every field except DURATION_3500_MS is a static final
 * compile-time constant that the compiler copies into calling code, so a changed value takes
 * effect only once callers are rebuilt. Several names share one string, such as
 * PARAM_RECEIVER_UIDS and KEY_RECEIVER_UIDS. PackageCategory groups the gift package categories as
 * ints.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 参数常量
 */
public class ParamsConstantsInLive {
    /**
     * Values are the exact key strings, so renaming a constant is harmless but editing its string
     * changes every place it is used.
     */
    public static final String PARAM_TARGET_UID = "targetUid";
    public static final String PARAM_LIVE_ID = "liveId";            // 直播间ID
    public static final String PARAM_ROOM_ID = "roomId";            // 直播间号
    public static final String PARAM_CHAT_ID = "chatId";            // 聊天室ID
    public static final String PARAM_TRACK_ID = "trackId";
    public static final String PARAM_RECEIVER_UID = "receiverUid";
    public static final String PARAM_ANCHOR_UID = "anchorUid";
    public static final String PARAM_CONSECUTIVE = "consecutive";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_MIC_UID = "micUid";
    public static final String PARAM_RECEIVER_UIDS = "receiverUids";
    public static final String PARAM_ID = "id";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    public static final String PARAM_PAGE_ID = "pageId";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_SCALE = "scale";
    public static final String DEVICE_ANDROID = "android";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_GIFT_ID = "giftId";
    public static final String PARAM_GIFT_TOKEN = "giftToken";
    public static final String PARAM_QUANTITY = "quantity";
    public static final String PARAM_LIVE_RECORD_ID = "liveRecordId";
    public static final String PARAM_TIME_TO_PREVENT_CACHING = "timeToPreventCaching";
    public static final String PARAM_CATEGORY_ID = "categoryId";
    public static final String PARAM_PK_ID = "pkId";        //多人PK连麦的id
    public static final String PARAM_SHOW_TYPE = "showType";    //多人PK连麦显示的类型

    /**
     * Rank types are strings rather than ints, so compare them with equals, not ==.
     */
    public static final String RANK_TYPE_MONTH_AND_DAY = "1";   //月榜和日榜
    public static final String RANK_TYPE_WEEK = "2";   //周榜
    public static final String RANK_TYPE_TOTAL = "3";   //总榜
    public static final String RANK_TYPE_MESSAGE_LIST_GIFT = "5";   //私信列表礼物排行
    public static final String RANK_TYPE_MESSAGE_LIST_RECENT_GIFT = "6";   //私信列表刚刚送的礼物排行
    public static final String RANK_TYPE_MESSAGE_CHAT_GIFT = "7";   //私信一对一对话页面礼物排行

    /**
     * Generic numbered values; the name carries only the number, so the meaning comes from each
     * place it is used.
     */
    public static final int TYPE_VALUE_0 = 0;
    public static final int TYPE_VALUE_1 = 1;
    public static final int TYPE_VALUE_2 = 2;
    public static final int TYPE_VALUE_3 = 3;
    public static final int TYPE_VALUE_4 = 4;
    public static final int TYPE_VALUE_5 = 5;
    public static final int TYPE_VALUE_6 = 6;
    public static final int TYPE_VALUE_7 = 7;
    public static final int TYPE_VALUE_8 = 8;

    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_UIDS = "uids";
    public static final String PARAM_CONSE_UNIFIED_NO = "conseUnifiedNo";
    public static final String PARAM_CATEGORY_TYPE = "categoryType";
    public static final String PARAM_OWNER_UID = "ownerUid";
    /**
     * Same string as PARAM_RECEIVER_UIDS, so both address the same entry.
     */
    public static final String KEY_RECEIVER_UIDS = "receiverUids";
    /**
     * Keys from here on use snake_case, unlike the camelCase request parameters above.
     */
    public static final String KEY_RANK_TYPE = "rank_type";

    public static final String KEY_LIVE_ID = "live_id";
    public static final String KEY_ANCHOR_ID = "anchor_id";
    public static final String KEY_TRACK_ID = "track_id";
    public static final String KEY_ANCHOR_NAME = "anchor_name";
    public static final String KEY_ANCHOR_AVATAR = "anchor_avatar";
    public static final String KEY_FORBID_JUMP = "forbid_jump";
    public static final String KEY_SHOW_MY_RANK = "show_my_rank";
    public static final String KEY_ANCHOR_HAS_FANS_CLUB = "anchor_has_fans_club";

    // 主持人类型
    public static final int HOST_TYPE_0 = 0;
    public static final int HOST_TYPE_1 = 1;
    public static final int HOST_TYPE_2 = 2;
    /**
     * Kept for existing callers; the compiler warns wherever HOST_TYPE_3 is still used.
     */
    @Deprecated
    public static final int HOST_TYPE_3 = 3;

    public static final int HOST_TYPE_4 = 4;
    public static final String KEY_RANK_REQUEST_TYPE = "rank_request_type";
    /**
     * Request types run from 0 to 13 without gaps; only some carry a note on what they fetch.
     */
    public static final int REQUEST_TYPE_0 = 0;
    public static final int REQUEST_TYPE_1 = 1;      //分时数据
    public static final int REQUEST_TYPE_2 = 2;      //主播信息
    public static final int REQUEST_TYPE_3 = 3;
    public static final int REQUEST_TYPE_4 = 4;      //麦位信息
    public static final int REQUEST_TYPE_5 = 5;
    public static final int REQUEST_TYPE_6 = 6;
    public static final int REQUEST_TYPE_7 = 7;
    public static final int REQUEST_TYPE_8 = 8;
    public static final int REQUEST_TYPE_9 = 9;
    public static final int REQUEST_TYPE_10 = 10;
    public static final int REQUEST_TYPE_11 = 11;
    public static final int REQUEST_TYPE_12 = 12;
    public static final int REQUEST_TYPE_13 = 13;

    /**
     * PK modes start at 2; no mode 1 is defined here.
     */
    public static final int PK_MODE_MULTI_MIC = 2;    // 多人连麦
    public static final int PK_MODE_THREE_PEOPLE = 3;    // 三人PK
    /**
     * Durations are in milliseconds, so DURATION_1S is 1000.
     */
    public static final int DURATION_1S = 1000;
    public static final int DURATION_2S = 2000;
    public static final int DURATION_4S = 4000;
    public static final int DURATION_5S = 5000;
    /**
     * Folded at compile time to 60000 milliseconds.
     */
    public static final int DURATION_1MIN = 60 * 1000;
    /**
     * Not final, so any code can reassign it at run time and readers see the current value, unlike
     * the inlined constants around it.
     */
    public static int DURATION_3500_MS = 3500;
    public static final String KEY_LAST_FIRST_PAY_SHOW_TIME = "last_first_pay_show_time";

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final boolean DEFAULT_SWITCH = false;
    public static final int CODE_3604 = 3604;
    public static final String KEY_FINISH_CALLBACK_SHOW_GIFT_SEND_FRA = "finish_callback_show_gift_send_fra";

    /**
     * String forms of 1 to 3, for places that take the type as text rather than as an int.
     */
    public static final String TYPE_STRING_1 = "1";
    public static final String TYPE_STRING_2 = "2";
    public static final String TYPE_STRING_3 = "3";

    /**
     * Declared out of order, with INDEX_3 before INDEX_1; the values still cover 0 to 3.
     */
    public static final int INDEX_0 = 0;
    public static final int INDEX_3 = 3;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;

    public static final int VALUE_45 = 45;

    /**
     * Source retention drops this annotation from class files, but its int fields stay usable as
     * constants; -1 marks an undefined category.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PackageCategory {
        int PACKAGE_CATEGORY_LIVE = 1;    // 直播间普通礼物
        int PACKAGE_CATEGORY_KTV = 2;    // K歌
        int PACKAGE_CATEGORY_HALL = 3;    // 娱乐厅
        int PACKAGE_CATEGORY_CONCH = 4;    // 海螺
        int PACKAGE_CATEGORY_NONE = -1;    // 未定义
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SendGiftType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }
}
