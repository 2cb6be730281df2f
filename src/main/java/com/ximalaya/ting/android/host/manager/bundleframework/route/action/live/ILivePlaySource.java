/*
 * Defines ILivePlaySource, an IntDef annotation that restricts an int parameter or field to a
 * fixed set of codes naming the entrance a live room was opened from. The codes are declared as
 * constants in the annotation's own body. Retention is SOURCE, so lint checks the codes at build
 * time, the annotation is dropped from the class file, and any int still reaches an
 * implementation. Most codes lie between 4001 and 4038, with 0 as the default and 5000 as the one
 * outlier, and they are declared out of numeric order.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.live;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A constant is allowed only when it is listed here. This list holds 36 values, while
 * SOURCE_HOST_IN_APP_PUSH (4022) and SOURCE_HOST_MI_PUSH (4023) are declared but left out, so lint
 * flags them wherever this annotation is applied. A new source needs both a constant and an entry
 * here, with a number not already in use, since codes are compared as plain ints. Between 4001 and
 * 4038, for example, 4036 and 4037 are still free.
 */
@IntDef(value = {
        ILivePlaySource.SOURCE_DEFAULT,
        ILivePlaySource.SOURCE_MAIN_RECOMMEND_ROW_LIVE_CARD,
        ILivePlaySource.SOURCE_MAIN_RECOMMEND_STEAM_LIVE_CARD,
        ILivePlaySource.SOURCE_MAIN_CATEGORY_PAGE_LIVE_CARD,
        ILivePlaySource.SOURCE_LIVE_ANCHOR_RANK_PAGE,
        ILivePlaySource.SOURCE_LIVE_HOME_PAGE_CATEGORY_TAB,
        ILivePlaySource.SOURCE_LIVE_DYNAMIC,
        ILivePlaySource.SOURCE_RADIO_HOME_PAGE,
        ILivePlaySource.SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_GUIDE,
        ILivePlaySource.SOURCE_MAIN_LISTEN_NOTE_HOT_LIST,
        ILivePlaySource.SOURCE_FEED_LIVE_PARTY,
        ILivePlaySource.SOURCE_FEED_FOLLOW_ANCHOR_AVATAR,
        ILivePlaySource.SOURCE_FEED_RECOMMEND_ANCHOR_AVATAR,
        ILivePlaySource.SOURCE_FEED_SHORT_VIDEO_PLAY_PAGE_AVATAR,
        ILivePlaySource.SOURCE_RADIO_PLAY_PAGE,
        ILivePlaySource.SOURCE_ZHE_EAR_PARTY,
        ILivePlaySource.SOURCE_MAIN_ALBUM_LIVE_GUIDE,
        ILivePlaySource.SOURCE_MAIN_PLAY_PAGE_LIVE_ENTRY,
        ILivePlaySource.SOURCE_MAIN_ANCHOR_PAGE_LIVE_GUIDE,
        ILivePlaySource.SOURCE_ZONE_COMMUNITY_HOME_HEADER,
        ILivePlaySource.SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_RECOMMEND,
        ILivePlaySource.SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_MORE,
        ILivePlaySource.SOURCE_MAIN_ANCHOR_DYNAMIC_LIVE_ITEM,
        ILivePlaySource.SOURCE_FEED_FOLLOW_TAB_LIVE_ITEM,
        ILivePlaySource.SOURCE_FEED_RECOMMEND_TAB_LIVE_ITEM,
        ILivePlaySource.SOURCE_FEED_DYNAMIC_DETAIL_LIVE_ITEM,
        ILivePlaySource.SOURCE_SEARCH_HOT_WORD,
        ILivePlaySource.SOURCE_SEARCH_RESULT_ESSENCE_TAB_ANCHOR,
        ILivePlaySource.SOURCE_SEARCH_RESULT_ESSENCE_TAB_LIVE_CARD,
        ILivePlaySource.SOURCE_SEARCH_RESULT_LIVE_TAB,
        ILivePlaySource.SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_52,
        ILivePlaySource.SOURCE_HOST_MI_PUSH_MSG_TYPE_52,
        ILivePlaySource.SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_122,
        ILivePlaySource.SOURCE_HOST_MI_PUSH_MSG_TYPE_122,
        ILivePlaySource.SOURCE_LIVE_ROOM_FINISH_RECOMMEND_LIST,
        ILivePlaySource.SOURCE_LIVE_QUIT_LIVE_ROOM_RECOMMEND_CARDS_GUIDE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface ILivePlaySource {

    // 0 is the code for callers with no specific entrance. The push codes pair off by message
    // type: SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_52 is 4031 and SOURCE_HOST_MI_PUSH_MSG_TYPE_52 is
    // 4030. SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_122 is 4033 and SOURCE_HOST_MI_PUSH_MSG_TYPE_122 is
    // 4032, so in each pair the in-app code is one higher.
    int SOURCE_DEFAULT = 0;

    /**
     * 首页栏目页直播卡片
     */
    int SOURCE_MAIN_RECOMMEND_ROW_LIVE_CARD = 4001;

    /**
     * 首页推荐直播流卡片
     */
    int SOURCE_MAIN_RECOMMEND_STEAM_LIVE_CARD = 4002;

    /**
     * 精选页面直播卡片
     */
    int SOURCE_MAIN_CATEGORY_PAGE_LIVE_CARD = 4003;
    /**
     * 主播日、周、月榜(本期榜单 历史榜单)
     */
    int SOURCE_LIVE_ANCHOR_RANK_PAGE = 4004;

    /**
     * 直播回顾列表
     */
    int SOURCE_LIVE_HOME_PAGE_CATEGORY_TAB = 4005;

    /**
     * 直播动态直播列表
     */
    int SOURCE_LIVE_DYNAMIC = 4006;

    /**
     * 电台首页直播入口
     */
    int SOURCE_RADIO_HOME_PAGE = 4007;

    /**
     * 听记引导
     */
    int SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_GUIDE = 4008;

    /**
     * 听记主播热门推荐列表
     */
    int SOURCE_MAIN_LISTEN_NOTE_HOT_LIST = 4009;

    /**
     * 关注页会客厅直播
     */
    int SOURCE_FEED_LIVE_PARTY = 4010;

    /**
     * 关注页主播头像
     */
    int SOURCE_FEED_FOLLOW_ANCHOR_AVATAR = 4011;

    /**
     * 关注页推荐直播
     */
    int SOURCE_FEED_RECOMMEND_ANCHOR_AVATAR = 4012;

    /**
     * 关注页点击小视频的头像打开听单,联动直播主播头像入口
     */
    int SOURCE_FEED_SHORT_VIDEO_PLAY_PAGE_AVATAR = 4014;

    /**
     * 声音播放页,左下角主播头像
     */
    int SOURCE_RADIO_PLAY_PAGE = 4015;

    /**
     * 哲耳
     */
    int SOURCE_ZHE_EAR_PARTY = 5000;

    /**
     * 声音详情介绍tab顶部(新旧版)
     */
    int SOURCE_MAIN_ALBUM_LIVE_GUIDE = 4013;
    /**
     * 声音播放页入口
     */
    int SOURCE_MAIN_PLAY_PAGE_LIVE_ENTRY = 4038;
    /**
     * 空间页/主播页入口
     */
    int SOURCE_MAIN_ANCHOR_PAGE_LIVE_GUIDE = 4016;

    /**
     * 音圈页顶部
     */
    int SOURCE_ZONE_COMMUNITY_HOME_HEADER = 4017;

    /**
     * 听记推荐主播列表
     */
    int SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_RECOMMEND = 4035;

    /**
     * 听记全部主播
     */
    int SOURCE_MAIN_LISTEN_NOTE_ANCHOR_LIVE_MORE = 4034;

    /**
     * 主页关注直播Tab-动态直播内
     */
    int SOURCE_MAIN_ANCHOR_DYNAMIC_LIVE_ITEM = 4027;

    /**
     * 关注页关注 Tab-主播动态
     */
    int SOURCE_FEED_FOLLOW_TAB_LIVE_ITEM = 4024;

    /**
     * 关注页推荐tab列表内
     */
    int SOURCE_FEED_RECOMMEND_TAB_LIVE_ITEM = 4025;

    /**
     * 主播动态详情
     */
    int SOURCE_FEED_DYNAMIC_DETAIL_LIVE_ITEM = 4026;

    /**
     * 在播GEO独立页-热词搜索
     */
    int SOURCE_SEARCH_HOT_WORD = 4018;

    /**
     * 在播GEO独立页-综合结果页(精华Tab)-综合结果可播放主播
     */
    int SOURCE_SEARCH_RESULT_ESSENCE_TAB_ANCHOR = 4019;

    /**
     * 在播GEO独立页-综合结果页(精华Tab)-综合结果可播放直播间
     */
    int SOURCE_SEARCH_RESULT_ESSENCE_TAB_LIVE_CARD = 4020;

    /**
     * 在播GEO独立页-直播Tab
     */
    int SOURCE_SEARCH_RESULT_LIVE_TAB = 4021;

    /**
     * PUSH推送动作打开，from_review=in_app_push，来源于主站内push到达推送
     */
    @Deprecated
    int SOURCE_HOST_IN_APP_PUSH = 4022;

    /**
     * PUSH推送动作打开，from_review=mi_push，来源于主站Mi推送到达
     */
    @Deprecated
    int SOURCE_HOST_MI_PUSH = 4023;

    /**
     * PUSH推送动作打开，from_review=in_app_push，来源于主站内push到达推送
     */
    int SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_52 = 4031;

    /**
     * PUSH推送动作打开，from_review=mi_push，来源于主站Mi推送到达
     */
    int SOURCE_HOST_MI_PUSH_MSG_TYPE_52 = 4030;

    /**
     * PUSH推送动作打开，from_review=in_app_push，来源于主站内push到达推送
     */
    int SOURCE_HOST_IN_APP_PUSH_MSG_TYPE_122 = 4033;

    /**
     * PUSH推送动作打开，from_review=mi_push，来源于主站Mi推送到达
     */
    int SOURCE_HOST_MI_PUSH_MSG_TYPE_122 = 4032;


    /**
     * 退出直播间-底部推荐直播列表-列表内直播PK结果页直播间播放按钮
     */
    int SOURCE_LIVE_ROOM_FINISH_RECOMMEND_LIST = 4028;

    /**
     * 退出直播间-引导语&推荐卡片第一行浮层
     */
    int SOURCE_LIVE_QUIT_LIVE_ROOM_RECOMMEND_CARDS_GUIDE = 4029;

}
