/*
 * Builds the HTTP and HTTPS addresses that the live-room client calls, as plain strings, and hands
 * out one shared instance through getInstance. Each public method appends a fixed versioned path
 * to a private or protected service base, such as lamia, gift-rank, live-fans, noble-web or
 * treasure. Each base joins a service name onto a host taken from an inherited UrlConstants
 * method, from the ConchUrlConstants or DecorateUrlProvider singletons, or from a private switch
 * on BaseConstants.environmentId. Nothing is cached, so every call rebuilds its string from the
 * current host values. Several builders also put System.currentTimeMillis() into the path, so
 * repeated calls give different strings.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.sina.util.dnscache.InterceptorRequestRetryUrlIgnoreList;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.live.common.decorate.request.DecorateUrlProvider;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.util.Locale;

/**
 * 直播相关接口地址
 */

public class LiveRoomUrls extends UrlConstants {
    private final String httpHostUrl;
    private final String httpsHostUrl;

    public LiveRoomUrls() {
        this.httpHostUrl = "http://liveroom.example/";
        this.httpsHostUrl = "https://liveroom.example/";
    }

    /**
     * Joins the inherited member host with the sub-account path; getXiBeanAndXiDiamondAmount is
     * the only shown caller and adds "/v4" to it.
     */
    private String getAccountBaseUrl() {
        return getMemberAddressHost() + "xmacc/mysubaccount";
    }

    /**
     * @return 直播的业务URL
     */
    protected String getLiveLamiaServiceBaseUrl() {
        // Most endpoint builders below go through this base. It has no trailing slash, so every
        // path appended to it starts with "/", giving for example host +
        // "lamia/v4/live/record/create".
        return getLiveServerMobileHttpHost() + "lamia";
    }

    /**
     * @return 直播的礼物URL
     */
    private String getLiveGiftServiceBaseUrl() {
        // The gift service is reached through the ConchUrlConstants home URL rather than the live
        // mobile host. The "/gift" suffix carries its own leading slash, as do the "/room/v1/..."
        // paths built on the same home URL further down.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/gift";
    }

    private String getLiveGiftRankServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "gift-rank";
    }

    private String getLiveGiftRankH5ServiceBaseUrl() {
        return getLiveServerH5RankUrl() + "gift-rank-web";
    }

    protected String getLiveLamiaTagServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "lamia-tags-web";
    }

    protected String getLiveLamiaTagServiceMobileBaseUrl() {
        // Differs from getLiveLamiaTagServiceBaseUrl only in its host. getSendBulletUrl uses this
        // mobile variant, while the balance and emoji-template URLs use the other one.
        return getServerNetAddressHost() + "lamia-tags-web";
    }

    private String getLiveFansServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "live-fans-web";
    }

    private String getLiveNobelServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "noble-web";
    }

    protected String getLivePkServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "live-pk";
    }

    private String getLivePkH5ServiceBaseUrlLegacy() {
        // The legacy H5 host is picked by environmentId on every call. The PK ranking page, the
        // medal wall and the live-end page all build on it.
        return getLiveServerH5HttpHostLegacy() + "live-pk";
    }

    private String getLiveMedalH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "medal-web";
    }

    protected String getLiveTreasureServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "treasure";
    }

    protected String getFrozenServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "frozen-goods-web";
    }

    protected String getLiveTaliyahWebServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "taliyah-web";
    }

    private String getLiveNobleH5ServiceBaseUrl() {
        // Ends with "page/", so callers append a bare page name such as "nobleInfo" or "myNoble"
        // with no slash of their own.
        return getLiveServerNobleH5HttpsHost() + "noble-web/page/";
    }

    private String getLiveFortunaServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "fortuna-web";
    }

    private String getLiveMammonServiceBaseUrl() {
        return getLiveServerMobileHttpsHost() + "mammon";
    }

    private String getLiveMetisServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "metis";
    }

    public String getLivGiftWealthServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "gift-wealth-web";
    }

    public String getLiveWishServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "dazzle-web";
    }


    public final String getLivePublishTopicUrlV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/topic/publish";
    }

    public String getLiveWealthInfoUrl() {
        return getLivGiftWealthServiceBaseUrl() + "/v1/progress";
    }

    /**
     * 增加主播管理员
     */
    public final String createPersonLiveAdminsByUidAndRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/create";
    }

    /**
     * 移除主播管理员
     */
    public final String deletePersonLiveAdminsByUidAndRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/delete";
    }

    public final String getAllPersonLivesAdminsByRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/admin/list";
    }

    public String getLiveCoverHintUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/query/cover/tip";
    }

    public final String getLiveQueryTopicUrlV3() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/topic/detail";
    }

    public final String getLiveDeleteTopicUrlV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/topic/delete";
    }

    public final String getCommonListDataByIdV1() {
        return getLiveLamiaServiceBaseUrl() + "/v1/currency/list";
    }

    public final String getOtherLivesByRoomIdV5() {
        return getLiveLamiaServiceBaseUrl() + "/v5/live/record/other";
    }

    /**
     * 根据记录id，查询自己直播记录
     */
    public String queryPersonLiveDetailByIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/record/detail";
    }

    /**
     * 查询直播粉丝排行榜单
     */
    public String getAnchorRankFansTotal() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/total";
    }

    public String getAnchorRankFansMonth() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/month";
    }

    public String getAnchorRankLiveSingle() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/live";
    }

    public String getAnchorRankTrackSingle() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/track";
    }

    public String getAnchorRanFansWeek() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/week";
    }

    public String getH5AnchorRankUrl() {
        // The current time in milliseconds becomes the last path segment. Two calls made a
        // millisecond or more apart therefore return different strings, for example
        // ".../pages/anchorRank/1000" and then ".../pages/anchorRank/1001".
        return getLiveGiftRankH5ServiceBaseUrl() + "/pages/anchorRank/" + System.currentTimeMillis();
    }

    /**
     * 查询主播的日榜单数据
     */
    public String getAnchorRankDaily() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/daily";
    }

    /**
     * 查询主播的周榜单数据
     */
    public String getAnchorRankWeek() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/week";
    }

    public String getChatRoomAnchorRank() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/live";
    }

    public String getChatRoomAnchorReceiveGiftRecord() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/live/record";
    }

    public String getNobleInfoUrl(long roomId, long uid, long channelId) {
        // Adds three numeric query parameters to the noble info page. Longs need no URL encoding.
        // With roomId 5, uid 7 and channelId 9 the result ends with
        // "nobleInfo?roomid=5&anchorUid=7&chatId=9".
        return getNobleInfoUrl() + "?roomid=" + roomId + "&anchorUid=" + uid + "&chatId=" + channelId;
    }

    public String getNobleInfoUrl() {
        return getLiveNobleH5ServiceBaseUrl() + "nobleInfo";
    }

    public String getMedalWallH5Url(long uid) {
        // uid goes into the query string of the legacy medal page, for example
        // "medal-web/v1/medal/wall?uid=42".
        return getLiveMedalH5ServiceBaseUrlLegacy() + "/v1/medal/wall?uid=" + uid;
    }

    public String getNobleFAQ() {
        return getLiveNobleH5ServiceBaseUrl() + "nobleFAQ";
    }

    public String getMyNobleUrl() {
        return getLiveNobleH5ServiceBaseUrl() + "myNoble";
    }

    public String getDanmuGiftUrl() {
        // The get and save URLs for the custom danmu gift differ only in their last segment, and
        // both use the noble-web base.
        return getLiveNobelServiceBaseUrl() + "/v1/noble/custom/gift/get";
    }

    public String getSaveDanmuGiftUrl() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/custom/gift/save";
    }

    public final String queryOnlineNoble() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/room/list";
    }

    /**
     * 个人中心列表
     */
    public String getMineCenterUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/anchor/center/menus";
    }

    public String getJoinFansClub() {
        return getLiveFansServiceBaseUrl() + "/v1/club/join";
    }

    public String getAvailableFansBulletUrl() {
        return getLiveFansServiceBaseUrl() + "/v1/rights/bullet";
    }

    public final String getLiveAddFansClubFriendShipUrl() {
        return getLiveFansServiceBaseUrl() + "/v1/friendship/add";
    }

    public String getFansShipRank() {
        return getLiveFansServiceBaseUrl() + "/v1/friendship/rank/fans/total";
    }


    /**
     * 检查靓号权益
     */
    public String getNumberBenefitCheckUrl() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/number/check";
    }

    /**
     * 直播间开场推荐信息
     */
    public String getAdvertiseRoomIdUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/opening/recommend";
    }

    public String getRecommendRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/push/recommend";
    }

    public String getRecommendLiveRecordListForAudienceV8() {
        return getLiveLamiaServiceBaseUrl() + "/v8/live/stop/recommend";
    }


    public final String getLiveQueryGiftRankUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/gift/top";
    }

    public String getCloseRoomRecommendCardsUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/quit/recommend";
    }

    public String getStopReportUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/stopReport";
    }

    public String getBizUserInfoUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/user/roominfo";
    }

    public String getScrollLivePlayRecords() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/exchange";
    }

    public String getScrollLiveRecordsStatus() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/exchange/room/check";
    }

    public String getUsePackageItemCommonUrl() {
        // Unlike the other builders, the base comes from DecorateUrlProvider's dress service, and
        // the result ends with a trailing slash.
        return DecorateUrlProvider.getInstance().getDressBaseUrl() + "/v1/package/use/";
    }

    /**
     * 查看背包礼物列表
     */
    public String getPackageInfoUrl() {
        // The timestamp is part of the path, not a query parameter, so the backpack list URL
        // changes on every call. The same holds for the emoji list and the use and batch URLs of
        // the package service below.
        return getLiveTreasureServiceBaseUrl() + "/package/v3/list/" + System.currentTimeMillis();
    }

    public String getMyEmojiUrl() {
        return getLiveTreasureServiceBaseUrl() + "/emoticons/" + System.currentTimeMillis();
    }

    public String getSendFriendsGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/entertainment";
    }

    public String getSendLiveGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/live";
    }

    public String getSendHomePageGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/common";
    }

    public String getSendTrackGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/track";
    }

    public String getSendKtvGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/ktv";
    }

    /**
     * 礼物连击结束
     */
    public String getSendKtvGiftComboOverUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/ktv/combo/over";
    }

    public String getSendBoxGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/box";
    }

    public String getSendBoxGiftUrlForEnt() {
        // Uses the inherited getLiveGiftBaseUrl instead of the "/gift" base. The path is appended
        // without a leading slash, so the joined URL depends on that base ending in "/".
        return getLiveGiftBaseUrl() + "v1/sendGift/hall/box";
    }

    public String getSendHallGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/hall";
    }

    public String getSendGroupChatGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/trump";
    }

    /**
     * 礼物动画资源列表
     */
    public String getGiftAnimationListUrl() {
        return getLiveGiftServiceBaseUrl() + "/v2/animation/list";
    }

    /**
     * 礼物连击结束
     */
    public String getHitGiftTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/consecution/terminate";
    }

    public String getFriendGiftHitTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/entertainment/combo/over";
    }


    public String getUsePackageItemUrl() {
        // The live, KTV and conch variants of this URL differ only in the segment before the
        // timestamp. Each call again yields a new string.
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/live/" + System.currentTimeMillis();
    }

    public String getUsePackageItemInKTVUrl() {
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/ktv/" + System.currentTimeMillis();
    }

    public String getUsePackageItemInHallUrl() {
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/conch/" + System.currentTimeMillis();
    }

    public String batchQueryPackageItemsInfoUrl() {
        return getLiveTreasureServiceBaseUrl() + "/package/v1/batchIds/" + System.currentTimeMillis();
    }

    public String getPkReportUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/pk_report";
    }

    /**
     * The PK report, FAQ, buff-and-prop and rule URLs all share the live-pk base on the mobile
     * host. The ranking H5 page below uses the legacy H5 host instead.
     */
    public String getPkFAQUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/faq";
    }

    public String getPkBuffedAndPropInfo() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/buffAndProp";
    }

    public String getChatRoomPKRule() {
        return getLivePkServiceBaseUrl() + "/v1/rule";
    }

    public String getPkRankH5Url(long roomId) {
        // roomId is sent as the anchorUid query value after a timestamp segment. With roomId 8 and
        // a clock of 1000, the result is the legacy host +
        // "live-pk/v1/view/ranking/1000?_full_with_bar=1&anchorUid=8".
        return getLivePkH5ServiceBaseUrlLegacy() + "/v1/view/ranking/" + System.currentTimeMillis() + "?_full_with_bar=1&anchorUid=" + roomId;
    }


    public String getWelcomeWordsUrl() {
        // Only the welcome-words read URL carries a timestamp. The update, send and kick-out URLs
        // after it share the same "/room/v1" prefix with fixed endings.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/welcome_words/" + System.currentTimeMillis();
    }

    public String getUpdateWelcomeWordsUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/welcome_words/update";
    }

    public String getSendWelcomeWordsUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/welcome_words/send";
    }

    public String getKickOutListUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/kick_out/list";
    }

    public String getKickOutReleaseUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/kick_out/release";
    }

    public String getChargeNotice() {
        return getLiveLamiaServiceBaseUrl() + "/v1/charge/notice";
    }

    /**
     * 个人信息查询
     */
    public String getPersonalInfo() {
        // These two doom-web paths are written out in full. They produce the same prefix that
        // getEntertainBaseUrl builds for the entertainment endpoints below.
        return getLiveServerMobileHttpHost() + "doom-web/entertain/appUserinfo/v1";
    }

    public String getShareSuccessUrl() {
        return getLiveServerMobileHttpHost() + "doom-web/room/share/v1/callback";
    }

    /** The entertainment room's service (doom-web), as getPersonalInfo and getShareSuccessUrl use it. */
    private String getEntertainBaseUrl() {
        return getLiveServerMobileHttpHost() + "doom-web/entertain";
    }

    /** The room's black list (GET, roomId). */
    public String getBlackNameListUrl() {
        return getEntertainBaseUrl() + "/blacklist/list/v1";
    }

    /** The room's rule text as HTML (GET). */
    public String getHtmlContentUrl() {
        return getEntertainBaseUrl() + "/html/content/v1";
    }

    /** The room's greeting words (GET, roomId). */
    public String getWordsUrl() {
        return getEntertainBaseUrl() + "/words/v1";
    }

    /** Sets the room's greeting words (POST JSON: roomId, words). */
    public String getSetWordsUrl() {
        return getEntertainBaseUrl() + "/words/set/v1";
    }

    /** Acts on a user of the room (POST JSON: roomId, targetUid). */
    public String getOperateTargetUserUrl() {
        return getEntertainBaseUrl() + "/target/operate/v1";
    }

    /** Updates a user of the room (POST JSON: roomId, targetUid). */
    public String getUpdateTargetUserUrl() {
        return getEntertainBaseUrl() + "/target/update/v1";
    }

    /** Reports a live action (POST form params). */
    public String getLiveActionUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/action";
    }


    public final String queryMyRoomInfo() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/query";
    }


    public String getHotWordUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/hot/word";
    }

    public final String getExcellentCoverUrl() {
        // A fixed absolute address that ignores environmentId and every inherited host, so it
        // stays the same in every environment.
        return "https://mlive.example/live-anchor-web/v1/anchor/train/view/1/#/first/questionThree";
    }


    public String getLiveHomeLoopRankUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/rank_list";
    }

    public String getLiveHomeRecordListV15() {
        return getLiveLamiaServiceBaseUrl() + "/v15/live/homepage";
    }

    /**
     * 我的主播信息
     */
    public final String getMyLive() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/mylive";
    }

    public final String queryMyFollowings() {
        return getLiveLamiaServiceBaseUrl() + "/v3/following/search";
    }

    public final String queryMyNoticeOrLivingRecord() {
        return getLiveLamiaServiceBaseUrl() + "/v5/record/living";
    }

    public String getListenDurationReportUrl() {
        // The duration report and the check-in pop URLs share the metis base on the mobile host.
        return getLiveMetisServiceBaseUrl() + "/backAward/v2/report/duration";
    }

    @Deprecated
    public String getListenRewardH5Url() {
        return getLiveMetisServiceBaseUrl() + "/hearAwardView/v1/index/" + System.currentTimeMillis();
    }

    public String getQueryNewAudienceAwardUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/new/audience/award";
    }

    public String getSpringSignEventUrl() {
        return getLiveMetisServiceBaseUrl() + "/v1/checkIn/popOrRedPoint";
    }

    public String getNotifyDialogUrl() {
        return getLiveMetisServiceBaseUrl() + "/v1/checkIn/pop";
    }

    public String getLiveEndShareH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "live/endLiveRecord";
    }

    public String getLiveEndUrl(long roomId, long anchorId) {
        // roomId becomes a path segment and anchorId becomes the liveId query value. With 12 and
        // 34 the result is the legacy host + "live/endLiveRecord/12?liveId=34". The fixed Locale
        // keeps %d free of locale-specific digits, and without a grouping flag no separators are
        // added.
        return String.format(Locale.CANADA, "%s/%d?liveId=%d", getLiveEndShareH5ServiceBaseUrlLegacy(), roomId, anchorId);
    }


    public final String queryPersonalLiveRealtime() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/stat/realtime";
    }


    /**
     * 获取直播间内的聊天室发图
     */
    public String getChatRoomPictureClipperUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/chatroom/picture";
    }

    /**
     * 查询所有直播父频道
     */
    public final String getAllLivesParentCategory() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/parentcategory";
    }

    public final String getAllPersonLivesCategory() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/category";
    }

    public final String getLivesByCategoryIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/record/category";
    }

    /**
     * 查看是否有首充礼包
     */
    public final String getFirstPayNoticeUrl() {
        // Goes through the sprint-web base declared just below, not through lamia.
        return getFirstRechargeServiceBaseUrl() + "/v1/first/recharge/notice";
    }

    private String getFirstRechargeServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "sprint-web";
    }

    /**
     * 获取待办信息列表
     */
    public String getLiveAnchorTodoList() {
        return getLiveLamiaServiceBaseUrl() + "/v1/anchor/todo";
    }

    public final String getLiveRecordListByStatus() {
        return getLiveLamiaServiceBaseUrl() + "/v6/live/record/status";
    }


    public String getFlowCardUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/trafficCard/query/room/card";
    }

    @Deprecated
    public String getServerNetAddressHostForLiveRoom() {
        // environmentId is read on each call, so a change to it takes effect at the next call. Any
        // value other than 1 selects the test host.
        if (BaseConstants.environmentId == 1) {
            return "http://liveroom.example/";
        } else {
            return "http://m.test.example/";
        }
    }

    public String getServerNetAddressHostForLotto() {
        // Same switch as above, but the value 1 selects the https host while the fallback stays
        // plain http.
        if (BaseConstants.environmentId == 1) {
            return "https://liveroom.example/";
        }
        return "http://m.test.example/";
    }

    public String getChatRoomLottoCardViewUrl(long anchorUid) {
        // Both replace calls bind to the string literal before the concatenation, so the host part
        // is never rewritten. "ts" occurs only once in the literal. With a clock of 1000 and
        // anchorUid 42 the path becomes "fortuna-web/v1/fortuna/index/1000?anchorUid=42".
        return getServerNetAddressHostForLotto() + "fortuna-web/v1/fortuna/index/ts?anchorUid"
                .replace("ts", "" + System.currentTimeMillis()).replace("anchorUid", "anchorUid=" + anchorUid);
    }

    /**
     * 直播管理,评论禁言
     */
    public final String forbiddenUserByUidAndRecordId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/chat/forbidden";
    }

    /**
     * 查询禁言列表
     */
    public String getForbiddenList() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/chat/forbiddenedlist";
    }


    public final String getSubChannelDataByIdV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/subchannel/homepage";
    }

    /**
     * 查询个人详细
     */
    public final String getUserDetailByUid() {
        // The no-argument overload returns the lamia user-card endpoint, which takes the user id
        // as a request parameter.
        return getLiveLamiaServiceBaseUrl() + "/v1/user/card";
    }

    public final String getUserDetailByUid(long uid) {
        // This overload puts uid into the path on the ConchUrlConstants home URL instead, for
        // example home + "/room/v2/42/userinfo".
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v2/" + uid + "/userinfo";
    }

    public final String getUserDetailByUidAndRoomIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/userinfo";
    }

    public final String getAnchorSpacePersonLive() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/record/personal_page";
    }

    public String getLuckyGiftDocumentUrl() {
        // The document, native winner-list and progress URLs use the mobile host. The H5 list and
        // rule pages use the H5 host through getLiveLuckyGiftH5BaseUrl.
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/document";
    }

    public String getLuckyGiftUserListUrl() {
        return getLiveLuckyGiftH5BaseUrl() + "/index/list";
    }

    /**
     * native中获取幸运礼物中奖信息
     */
    public String getLuckyGiftUserListUrlForNative() {
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/latestLotteryList";
    }

    public String getLuckyGiftRuleUrl() {
        return getLiveLuckyGiftH5BaseUrl() + "/index/rule";
    }

    public String getLuckyGiftProgressUrl() {
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/progress";
    }

    protected String getLiveDoomDaemonServiceBaseUrl() {
        return getLiveServerMobileHttpsHost() + "doom-daemon-web";
    }

    private String getLiveLuckyGiftBaseUrl() {
        return getLiveServerMobileHttpHost() + "lucky-star-web";
    }

    private String getLiveLuckyGiftH5BaseUrl() {
        return getLiveServerH5HttpHost() + "lucky-star-web";
    }

    private String getLiveServerH5HttpHostLegacy() {
        // Returns hosts that end in "/", so the service names that legacy callers append, such as
        // "live-pk" or "medal-web", join without a separator.
        if (BaseConstants.environmentId == 1) {
            return "http://liveroom.example/";
        }
        return "http://m.test.example/";
    }

    private String getLiveServerH5HttpsHostLegacy() {
        if (BaseConstants.environmentId == 1) {
            return "https://liveroom.example/";
        }
        return "http://m.test.example/";
    }

    private String getLiveServerNobleH5HttpsHost() {
        // When environmentId is 1 the host is a fixed https literal. Otherwise it falls back to
        // the inherited H5 host, so outside that case the noble pages follow whatever
        // getLiveServerH5HttpHost returns.
        if (BaseConstants.environmentId == 1) {
            return "https://liveroom.example/";
        } else {
            return getLiveServerH5HttpHost();
        }
    }

    /**
     * 结束直播
     */
    public final String stopLiveRecordUrl() {
        // Stopping a live record here goes to diablo-web on the mobile host. stopPersonLiveById,
        // further down, instead targets the lamia "/v1/live/record/stop" path.
        return getLiveServerMobileHttpHost() + "diablo-web/v1/live/record/stop";
    }

    public String getLiveGiftListBySendTypeUrl() {
        return getLiveGiftServiceBaseUrl() + "/v9/gift/category";
    }

    public final String getTargetUserPermission() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/user/permission";
    }


    public final String createPersonLive() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/record/create";
    }

    public final String createLiveRuleAgreement() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/agreement";
    }

    public final String getCreateLiveTipsUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/create/tips";
    }

    public final String startPersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/record/start";
    }

    public final String stopPersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/stop";
    }

    public String getStopVocUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/stopVOC";
    }

    public final String suggestRestartLiveOrNot() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/checkstop";
    }

    public final String saveLiveToAlbum() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/demand/save";
    }

    public final String unForbiddenUserByUidAndRecord() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/chat/unforbidden";
    }


    /**
     * 更新直播记录信息
     */
    public final String updatePersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/record/update";
    }

    /**
     * 删除直播
     */
    public final String deletePersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/delete";
    }

    public final String getBroadcastAppkeyUrl() {
        // The appkey, push, mic-stream and pull-play URLs all share the lamia-authorize-web base.
        // The pull-play path has no version segment.
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v1/broadcast/appkey";
    }

    private String getLiveLamiaAuthorizeServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "lamia-authorize-web";
    }

    public final String getPersonLivePushUrls() {
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v2/broadcast";
    }

    /**
     * 获取连麦推流地址
     */
    public final String getMicStreamInfoUrls() {
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v1/zego/join/mic";
    }

    public final String getPersonLivePullPlayUrls() {
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/play";
    }

    /**
     * 分享成功之后
     */
    public final String getShareCallbackUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/share/callback";
    }


    private String getLiveServerH5RankUrl() {
        // Chooses between two fixed https hosts, both ending in "/". Only the H5 anchor-rank page
        // is built on this.
        if (BaseConstants.environmentId == 1) {
            return "https://mlive.example/";
        } else {
            return "https://mlive.test.example/";
        }
    }


    public String getSendBulletUrl() {
        // The bullet is sent through the tag service on the server-net host, while its balance
        // query uses the live mobile host.
        return getLiveLamiaTagServiceMobileBaseUrl() + "/v1/send/bullet";
    }

    public String getQueryOrdinaryBulletBalance() {
        return getLiveLamiaTagServiceBaseUrl() + "/v1/query/ordinary/bullet/balance";
    }

    public String getAllEmojiTemplateUrl() {
        return getLiveLamiaTagServiceBaseUrl() + "/v3/template/expression/all";
    }

    public String getLiveTitleUrlV2() {
        return getLiveLamiaServiceBaseUrl() + "/v2/random/live/title";
    }

    public String getDynamicHome() {
        return getLiveLamiaServiceBaseUrl() + "/v3/dynamic/home";
    }

    public String getDynamicContentV3() {
        return getLiveLamiaServiceBaseUrl() + "/v3/dynamic/content";
    }

    public String getGiftPanelAd() {
        return getLiveLamiaServiceBaseUrl() + "/v3/gift/operationtab";
    }

    public String getLiveRoomOperationActivityInfo() {
        // Operation-tab activity info comes from the taliyah-web base. getGiftPanelAd fetches a
        // gift-panel tab from lamia instead.
        return getLiveTaliyahWebServiceBaseUrl() + "/v1/query/operation/tab";
    }

    public String getUserEntryUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/user_entry";
    }

    public String getWishPanelEnterUrl() {
        return getLiveWishServiceBaseUrl() + "/v1/wish/panel/enter";
    }

    public final String getVideoRecordsUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/video/records";
    }

    public final String getCreateLiveGoodsUrl() {
        return getFrozenServiceBaseUrl() + "/v1/live/goods/create";
    }

    public String getXiBeanAndXiDiamondAmount() {
        return getAccountBaseUrl() + "/v4";
    }

    public final String getLiveRoomV12Url() {
        return getLiveLamiaServiceBaseUrl() + "/v12/live/room";
    }


    /**
     * Holder idiom: INSTANCE is created, and the static block runs, only when InstanceHolder is
     * first touched, which happens the first time getInstance is called. The JVM runs class
     * initialization once, so both steps happen a single time.
     */
    private static class InstanceHolder {
        /**
         * Declared before the static block because static initializers run in textual order. The
         * block's getInstance() calls reach this field while the holder is still initializing on
         * the same thread, and they see the instance only because it is assigned first. Reversing
         * the order would make them return null and fail.
         */
        private static final LiveRoomUrls INSTANCE = new LiveRoomUrls();

        static {
            // 送礼接口不参与请求重试
            InterceptorRequestRetryUrlIgnoreList.addUrl(getInstance().getSendLiveGiftUrl());
            // Each URL is computed once here, with the hosts in effect at that moment, and passed
            // to the ignore list as a finished string. Later changes to ConchUrlConstants' home
            // URL do not update these entries.
            InterceptorRequestRetryUrlIgnoreList.addUrl(getInstance().getSendTrackGiftUrl());
            InterceptorRequestRetryUrlIgnoreList.addUrl(getInstance().getSendHomePageGiftUrl());
            InterceptorRequestRetryUrlIgnoreList.addUrl(getInstance().getSendGroupChatGiftUrl());
        }
    }


    /**
     * The first call triggers InstanceHolder's initialization, including the ignore-list
     * registration. Later calls return the same object. The constructor is public, so separate
     * instances can still be created with new.
     */
    public static LiveRoomUrls getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
