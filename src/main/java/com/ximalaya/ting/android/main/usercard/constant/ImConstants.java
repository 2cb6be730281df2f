/*
 * Fixed identifiers for IM service sessions: session keys, display titles, numeric account ids,
 * message type numbers, and sets grouping the service ids. Each set is built by its own HashSet
 * subclass.
 */
package com.ximalaya.ting.android.main.usercard.constant;

import java.util.HashSet;

public class ImConstants {

    /**
     * IM session的key
     */
    public static final String SYSTEM_NOTICE_KEY = "im1";
    /**
     * Each key is im followed by the matching id below. For example, FEEDBACK_KEY im87312895
     * matches FEEDBACK_ID 87312895, and ANCHOR_ASSISTANT_KEY im2 matches ANCHOR_ASSISTANT_ID 2.
     */
    public static final String ANCHOR_ASSISTANT_KEY = "im2";
    public static final String PLATFORM_KEY = "im3";
    public static final String OFFICIAL_RECOMMEND_KEY = "im4";
    public static final String SUBSCRIBE_KEY = "im5";
    public static final String ACTIVITY_KEY = "im7";
    public static final String OTHER_NOTICE_KEY = "im10011";
    public static final String VIP_NOTICE_KEY = "im81440859";
    public static final String FEEDBACK_KEY = "im87312895";

    /**
     * These two keys use the imOffice prefix and have no matching id constant.
     */
    public static final String OFFICE_KEY_1 = "imOffice1";
    public static final String OFFICE_KEY_4 = "imOffice4";

    /**
     * im 标题
     */
    public static final String VIP_NOTICE_TITLE = "VIP会员通知";
    /**
     * Each title pairs with the key of the same prefix; for example, VIP_NOTICE_TITLE goes with
     * VIP_NOTICE_KEY.
     */
    public static final String FEEDBACK_TITLE = "反馈助手";
    public static final String SYSTEM_NOTICE_TITLE = "系统通知";
    public static final String ANCHOR_ASSISTANT_TITLE = "主播助手";
    public static final String PLATFORM_TITLE = "星海电台";
    public static final String OFFICIAL_RECOMMEND_TITLE = "官方推荐";
    public static final String SUBSCRIBE_TITLE = "订阅内容";
    public static final String ACTIVITY_TITLE = "活动公告";
    public static final String OTHER_NOTICE_TITLE = "其他通知";

    public static final int MSG_TYPE_1 = 1;
    public static final int MSG_TYPE_2 = 2;
    public static final int MSG_TYPE_3 = 3;
    public static final int MSG_TYPE_4 = 4;
    public static final int MSG_TYPE_5 = 5;

    public static final String NO_CARE_SUM_KEY = "im_nocare_sum";

    /**
     * im id
     */
    public static final long VIP_NOTICE_ID = 81440859L;
    public static final long SYSTEM_NOTICE_ID = 1L;
    public static final long PLATFORM_ID = 3L;
    public static final long ANCHOR_ASSISTANT_ID = 2L;
    public static final long OFFICIAL_RECOMMEND_ID = 4L;
    public static final long SUBSCRIBE_ID = 5L;
    public static final long ACTIVITY_ID = 7L;
    public static final long OTHER_NOTICE_ID = 10011L;
    public static final long FEEDBACK_ID = 87312895L;
    /**
     * This value is below zero, so methods that reject a uid of zero or below, such as
     * getUserCardInfo, return null for it.
     */
    public static final long NEGATIVE_UID = -1000;

    /**
     * SERVICE_UIDS_A and SERVICE_UIDS_B hold the same six ids. SERVICE_UIDS_C leaves out
     * PLATFORM_ID and SUBSCRIBE_ID.
     */
    public static final HashSet<Long> SERVICE_UIDS_A = new ServiceUidSetA();

    public static final HashSet<Long> SERVICE_UIDS_B = new ServiceUidSetB();

    public static final HashSet<Long> SERVICE_UIDS_C = new ServiceUidSetC();

    /**
     * VIP_UIDS mixes four named ids with eight literal ids listed in VipUidSet.
     */
    public static final HashSet<Long> VIP_UIDS = new VipUidSet();
}
