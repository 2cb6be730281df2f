/*
 * Holds the key strings under which the live module saves values in persistent storage, plus an
 * annotation that groups the anchor and user type codes. Each key names one stored entry, so
 * changing its string leaves any value saved under the old key unread.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 持久化文件里面的key保存
 */
public class PreferenceConstantsInLive {
    public static final String LIVE_ANCHOR_EXIT_LIVE = "live_anchor_exit_live";    //直播间 记录上一次是否主播自己删除了直播
    public static final String LIVE_ANCHOR_EXIT_LIVE_ID = "live_anchor_exit_live_id";    //直播间 记录上一次是否主播自己删除了直播的liveId
    public static final String LIVE_ANCHOR_JOIN_CHAT_ROOM_NOT_START = "live_anchor_join_chat_room_not_start";  //主播自己加入聊天室但是还没有开始直播
    public static final String LIVE_GIFT_LIST_COMBINE_FOR_CHAT_ROOM = "live_gift_list_combine_for_chat_room";  //礼物列表二合一
    public static final String LIVE_LAST_UPDATE_NOTIFY_TIME = "live_last_update_notify_time";  //上一次更新离线推送时间
    public static final String LIVE_HOME_RANK_JSON = "live_home_rank_json";  //直播首页手机itemJson缓存
    public static final String LIVE_BULLET_OPEN = "live_bullet_open";  //竞拍点击关闭
    public static final String LIVE_BULLET_SELECT_TYPE = "live_bullet_select_type";  //竞拍点击关闭选择
    public static final String LIVE_CLICK_MORE = "live_click_more";  //是否点击过更多
    public static final String LIVE_SCROLL_ROOM_GUIDE = "live_scroll_room_guide";   //刷房间引导
    public static final String LIVE_FRIENDS_GUIDE_OUT = "live_friends_guide_out";   //邀请好友引导
    public static final String LIVE_FRIENDS_GUIDE_IN_DIALOG = "live_friends_guide_in_dialog";  //房间内的好友邀请引导
    public static final String LIVE_HOME_GUIDE = "live_home_guide";  // 进直播的引导


    public static final String LIVE_SHOW_HOME_PAGE_COUNT = "live_show_home_page_count"; //进入直播首页次数
    public static final String LIVE_KEY_HOST_LIVE_COUNT = "live_key_host_live_count";  //直播拔管次数
    public static final String LIVE_KEY_JOIN_LIVE_ROOM_COUNT = "live_key_join_live_room_count"; //点击进入直播间次数
    public static final String LIVE_KEY_PASSAGE_SHOW_TIME = "live_key_passage_show_time"; //通道展示时长
    public static final String LIVE_KEY_CHECK_FLOAT_PERMISSION = "live_key_check_float_permission"; //校验是否开启悬浮窗权限hint
    public static final String LIVE_CREATE_LIVE_SHARETYPE = "live_create_live_sharetype"; //创建直播时分享平台&状态
    /**
     * Unlike most keys here, this string is upper case and matches the constant name, as with
     * LIVE_KEY_SHOW_ATTENTION and LIVE_KEY_LITTLE_GIFT.
     */
    public static final String LIVE_KEY_SELL_COMMON_DIALOG = "LIVE_KEY_SELL_COMMON_DIALOG";
    public static final String LIVE_KEY_MORE_MENU_RED_POINT = "live_key_more_menu_red_point";
    public static final String LIVE_KEY_SHOW_ATTENTION = "LIVE_KEY_SHOW_ATTENTION";

    public static final String LIVE_KEY_LITTLE_GIFT = "LIVE_KEY_LITTLE_GIFT";  //小礼物引导
    public static final String KEY_CONCH_DIY_WELCOME_TEXT = "key_conch_diy_welcome_text";  //海螺欢迎语自定义

    /**
     * From here the keys are camelCase names rather than the live_-prefixed snake_case above.
     */
    public static final String IS_LIVE_ANCHOR = "isLiveAnchor";//后台是否添加类目, 0=无，1=有
    public static final String LIVE_SECOND_TYPE = "liveSecondType";//二类，用来区分是PK直播还是单主播直播
    /**
     * Same string as LiveKeyConstants.ANCHOR_UID and ParamsConstantsInLive.PARAM_ANCHOR_UID, so
     * the three are interchangeable wherever only the key string matters.
     */
    public static final String ANCHOR_UID = "anchorUid"; //主播uid
    public static final String IS_FOLLOWED = "isFollowed";    //是否关注 true：已关注，false:未关注
    public static final String LIVE_STATUS = "liveStatus";    // 直播状态  1：正在直播，0:直播已结束


    /**
     * Source-retained, so only its int fields are used: 0 for the anchor, 1 for an ordinary user.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveAnchorType {
        int TYPE_ANCHOR = 0;    //主播
        int TYPE_USER = 1;  //用户
    }
}
