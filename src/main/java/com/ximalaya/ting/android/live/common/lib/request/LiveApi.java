/*
 * Builds the endpoint URL strings for live-streaming features by joining a host, a service root
 * segment and a versioned path. Most hosts come from getters inherited from UrlConstants, such as
 * getLiveServerMobileHttpHost. A few, the legacy H5, rank, noble and lotto hosts, are picked here
 * by checking whether BaseConstants.environmentId equals 1. Private or protected base helpers
 * return a service root, and the public getters append a path to it. Nothing is cached, so each
 * call rebuilds its string from the current hosts. A shared instance is made lazily through a
 * holder class, and loading that holder registers four gift-sending URLs with the retry-ignore
 * list.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.sina.util.dnscache.InterceptorRequestRetryUrlIgnoreList;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.util.Locale;

/**
 * 直播常见请求
 */
public class LiveApi extends UrlConstants {

    /**
     * Holder idiom: the JVM initializes this nested class on first access to INSTANCE, which
     * happens in getInstance. Construction and the static block therefore run once, under
     * class-initialization locking. Static initializers run in textual order, so INSTANCE is
     * already set when the block below calls its getters.
     */
    private static class LiveUrlsHolder {
        private static final LiveApi INSTANCE = new LiveApi();
        // 送礼接口不参与请求失败重试
        static {
            // The four strings are computed once, when the holder is initialized, from whatever
            // hosts the getters return at that moment. The list keeps those exact strings. This
            // block adds only the live, track, home-page and group-chat send URLs; other send URLs
            // built here, such as KTV, hall, box or video, are not added by it.
            InterceptorRequestRetryUrlIgnoreList.addUrl(INSTANCE.getSendLiveGiftUrl());
            InterceptorRequestRetryUrlIgnoreList.addUrl(INSTANCE.getSendTrackGiftUrl());
            InterceptorRequestRetryUrlIgnoreList.addUrl(INSTANCE.getSendHomePageGiftUrl());
            InterceptorRequestRetryUrlIgnoreList.addUrl(INSTANCE.getSendGroupChatGiftUrl());
        }
    }

    /**
     * Fixed legacy H5 hosts for environment 1. Both end in "/", so the helpers below append
     * segments with no leading slash.
     */
    private final String SERVER_LIVE_H5_HTTP_LEGACY = "http://liveroom.live.example/";
    private final String SERVER_LIVE_H5_HTTPS_LEGACY = "https://liveroom.live.example/";

    /**
     * Any environmentId other than 1 falls through to the plain-http test host.
     */
    private String getLiveServerH5HttpHostLegacy() {
        if (BaseConstants.environmentId == 1) {
            return SERVER_LIVE_H5_HTTP_LEGACY;
        } else {
            return "http://m.test.live.example/";
        }
    }

    /**
     * Outside environment 1 this returns the same plain-http test host as the http variant above.
     */
    private String getLiveServerH5HttpsHostLegacy() {
        if (BaseConstants.environmentId == 1) {
            return SERVER_LIVE_H5_HTTPS_LEGACY;
        } else {
            return "http://m.test.live.example/";
        }
    }

    /**
     * Returns the holder's instance. The first call triggers the holder's static registration
     * block.
     */
    public static LiveApi getInstance() {
        return LiveUrlsHolder.INSTANCE;
    }

    /**
     * Account root on the member host, used by getXiBeanAndXiDiamondAmount, which appends "/v4".
     */
    private String getAccountBaseUrl() {
        return getMemberAddressHost() + "xmacc/mysubaccount";
    }

    /**
     * 直播间业务接口
     */
    protected String getLiveLamiaServiceBaseUrl() {
        // Returns a root with no trailing slash, so callers append paths that start with "/". With
        // a host H, getCheckLiveTypeUrl yields H + "lamia/v1/live/room/type".
        return getLiveServerMobileHttpHost() + "lamia";
    }

    /**
     * Same "lamia-tags-web" segment as the next method, but on the server net address host.
     * getSendBulletUrl uses this root, while the balance and emoji URLs use the mobile-host root
     * below.
     */
    protected String getLiveLamiaTagServiceMobileBaseUrl() {
        return getServerNetAddressHost() + "lamia-tags-web";
    }

    protected String getLiveLamiaTagServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "lamia-tags-web";
    }

    /**
     * Pk 业务接口
     */
    protected String getLivePkServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "live-pk";
    }

    /**
     * 礼物排行
     */
    private String getLiveGiftRankServiceBaseUrl(){
        return getLiveServerMobileHttpHost() + "gift-rank";
    }

    /**
     * 礼物排行，h5
     */
    private String getLiveGiftRankH5ServiceBaseUrl(){
        // Built on the local rank host, which is https in both environments, rather than on the
        // mobile host that the native rank root uses.
        return getLiveServerH5RankUrl() + "gift-rank-web";
    }

    /**
     * 礼物
     */
    private String getLiveGiftServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "gift";
    }

    /**
     * Live H5 Share
     */
    public String getLiveEndShareH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "live/endLiveRecord";
    }

    public String getLiveEndUrl(long uid, long liveId) {
        return String.format(Locale.CANADA, "%s/%d?liveId=%d", getLiveEndShareH5ServiceBaseUrlLegacy(), uid, liveId);
    }

    /**
     * PK H5
     */
    private String getLivePkH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "live-pk";
    }

    /**
     * 勋章
     */
    private String getLiveMedalH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "medal-web";
    }

    private String getLiveFortunaServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "fortuna-web";
    }

    /**
     * 幸运礼物
     */
    private String getLiveLuckyGiftBaseUrl() {
        return getLiveServerMobileHttpHost() + "lucky-star-web";
    }

    /**
     * 幸运礼物H5
     */
    private String getLiveLuckyGiftH5BaseUrl() {
        // The H5 lucky-gift root uses the inherited H5 host. The native lucky-gift root above uses
        // the mobile host, and the list and rule pages pick between the two.
        return getLiveServerH5HttpHost() + "lucky-star-web";
    }

    private String getLiveLamiaAuthorizeServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "lamia-authorize-web";
    }

    /**
     * mammon后台
     */
    private String getLiveMammonServiceBaseUrl() {
        return getLiveServerMobileHttpsHost() + "mammon";
    }

    protected String getLiveTaliyahWebServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "taliyah-web";
    }

    private String getLiveMetisServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "metis";
    }

    protected String getLiveListenBaseUrl() {
        // The listen-together root sits on the skin host, not on a live host. The final getters
        // below append "/v1/room/..." or "/v1/seria/..." paths to it.
        return getServerSkinHost() + "seria-web";
    }

    public final String getLiveListenCreateUrl() {
        return getLiveListenBaseUrl() + "/v1/room/create";
    }

    public final String getLiveListenJoinRoomUrl() {
        return getLiveListenBaseUrl() + "/v1/room/join";
    }

    public final String getLiveListenLeaveRoomUrl() {
        return getLiveListenBaseUrl() + "/v1/room/leave";
    }

    public final String getLiveListenQueryRoomInfoUrl() {
        return getLiveListenBaseUrl() + "/v1/room/info";
    }

    public final String getLiveListenQueryUserInfoUrl() {
        return getLiveListenBaseUrl() + "/v1/room/userlist";
    }

    public final String getLiveListenRoomListUrl() {
        return getLiveListenBaseUrl() + "/v1/room/list";
    }

    public final String getLiveListenUerInfoUrl() {
        return getLiveListenBaseUrl() + "/v1/seria/userinfo";
    }

    /**
     * doom
     */
    protected String getLiveDoomDaemonServiceBaseUrl() {
        return getLiveServerMobileHttpsHost() + "doom-daemon-web";
    }

    private String getLiveNobelServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "noble-web";
    }

    private String getLiveNobleH5ServiceBaseUrl() {
        return getLiveServerNobleH5HttpsHost() + "noble-web/page/";
    }

    // 查询直播间类型
    public String getCheckLiveTypeUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/type";
    }

    /**
     * Unlike the legacy hosts, both branches here are https, and the choice again turns only on
     * environmentId == 1.
     */
    private String getLiveServerH5RankUrl() {
        if (BaseConstants.environmentId == 1) {
            return "https://mlive.live.example/";
        } else {
            return "https://mlive.test.live.example/";
        }
    }

    /**
     * Environment 1 reuses the legacy https constant. Other environments delegate to the inherited
     * H5 host, not to the legacy test host.
     */
    private String getLiveServerNobleH5HttpsHost() {
        if (BaseConstants.environmentId == 1) {
            return SERVER_LIVE_H5_HTTPS_LEGACY;
        } else {
            return getLiveServerH5HttpHost();
        }
    }

    //爵位信息地址
    public String getNobleInfoUrl() {
        return getLiveNobleH5ServiceBaseUrl() + "nobleInfo";
    }

    public String getMyNobleUrl() {
        return getLiveNobleH5ServiceBaseUrl() + "myNoble";
    }

    public String getNobleFAQ() {
        return getLiveNobleH5ServiceBaseUrl() + "nobleFAQ";
    }

    public String getJoinFansClub() {
        // Uses the live-fans-web root, which is built further down in this class.
        return getLiveFansServiceBaseUrl() + "/v1/club/join";
    }

    public String getDanmuGiftUrl() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/custom/gift/get";
    }

    public String getNobleInfoUrl(long streamId, long hostUid, long chatRoomId) {
        // Arguments map to query keys: streamId to roomid, hostUid to anchorUid and chatRoomId to
        // chatId. They are longs, so no encoding is needed. For example, (1, 2, 3) gives
        // nobleInfo?roomid=1&anchorUid=2&chatId=3.
        return getNobleInfoUrl() + "?roomid=" + streamId + "&anchorUid=" + hostUid + "&chatId=" + chatRoomId;
    }

    private String getLiveFansServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "live-fans-web";
    }

    public String getLivGiftWealthServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "gift-wealth-web";
    }

    protected String getLiveTreasureServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "treasure";
    }

    protected String getFrozenServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "frozen-goods-web";
    }

    public  String getCourseLiveGoodsSellAuthUrl() {
        return getFrozenServiceBaseUrl() + "/v1/course/user/goods/auth";
    }

    // 互动开关
    public String getSwitchPopupUrl(){
        return getLiveTaliyahWebServiceBaseUrl()+"/v1/toggle/little/gift/button/popup";
    }

    public String getRechargeConfigUrl(){
        // Appends "sprint-web/..." directly to the mobile host instead of going through
        // getFirstRechargeServiceBaseUrl, which builds the same "sprint-web" root.
        return getLiveServerMobileHttpHost()+"sprint-web/charge/pack/button";
    }

    public String getXiBeanAndXiDiamondAmount() {
        return getAccountBaseUrl() + "/v4";
    }

    public String getLiveAnchorTodoList() {
        return getLiveLamiaServiceBaseUrl() + "/v1/anchor/todo";
    }

    public String getLiveRoomOperationActivityInfo() {
        // This getter and getLiveRoomOperationActivityInfoV1 return different services: this one
        // is on taliyah-web, the V1 one on lamia.
        return getLiveTaliyahWebServiceBaseUrl() + "/v1/query/operation/tab";
    }

    public String getDynamicHome() {
        return getLiveLamiaServiceBaseUrl() + "/v3/dynamic/home";
    }

    public String getLiveHomeRecordListV15() {
        return getLiveLamiaServiceBaseUrl() + "/v15/live/homepage";
    }

    public String getLiveHomeLoopRankUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/rank_list";
    }

    public String getLiveRoomOperationActivityInfoV1() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/operationtab";
    }

    public String getAdvertiseRoomIdUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/opening/recommend";
    }

    public String getGiftAnimationListUrl() {
        // Uses the home URL from ConchUrlConstants, a separate host family from the live hosts
        // here. Its path begins with "/".
        return ConchUrlConstants.getInstance().getHomeUrl() + "/gift/v2/animation/list";
    }

    /**
     * 获取"我的"活动入口
     */
    public String getMineCenterUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/anchor/center/menus";
    }

    /**
     * 获取当前直播间的其他玩法
     */
    public String getLiveMoreMenuListUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v2/room/menus";
    }

    /**
     * 点击后清除红点
     */
    public String getLiveMoreMenuRedDotUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/room/menus/set";
    }

    public String getMoreActionUrl() {
        // The current time in milliseconds is the final path segment. Calls made in different
        // milliseconds return different strings, so the result cannot be compared with an earlier
        // one for equality.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/config/room_menus/" + System.currentTimeMillis();
    }

    public String getLiveWishServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "dazzle-web";
    }

    public String getSendBulletUrl() {
        return getLiveLamiaTagServiceMobileBaseUrl() + "/v1/send/bullet";
    }

    public String getLiveTitleUrlV2() {
        return getLiveLamiaServiceBaseUrl() + "/v2/random/live/title";
    }

    public String getLiveCoverHintUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/query/cover/tip";
    }

    public final String getShareCallbackUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/share/callback";
    }

    /**
     * 获取当前直播间观众的等级和升级进度
     */
    public String getLiveWealthInfoUrl() {
        // Uses the gift-wealth-web root, whose public getter keeps its name as written.
        return getLivGiftWealthServiceBaseUrl() + "/v1/progress";
    }

    public String getQueryOrdinaryBulletBalance() {
        return getLiveLamiaTagServiceBaseUrl() + "/v1/query/ordinary/bullet/balance";
    }

    public String getLuckyGiftUserListUrl() {
        // Served from the H5 lucky-gift root. The native list below uses the mobile-host root and
        // a different path.
        return getLiveLuckyGiftH5BaseUrl() + "/index/list";
    }

    public String getLuckyGiftUserListUrlForNative() {
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/latestLotteryList";
    }

    public final String getCommonListDataByIdV1() {
        return getLiveLamiaServiceBaseUrl() + "/v1/currency/list";
    }

    public final String getExcellentCoverUrl() {
        // Hard-coded: it ignores environmentId and returns the same address in every environment.
        return "https://mlive.live.example/live-anchor-web/v1/anchor/train/view/1/#/first/questionThree";
    }

    public final String getAnchorTaskUrl() {
        // Built on the server net address host with a full path, not through any of the service
        // roots here.
        return getServerNetAddressHost() + "live-anchor-web/v1/anchor/task/progress";
    }

    public String getShareSuccessUrl() {
        return getLiveServerMobileHttpHost() + "doom-web/room/share/v1/callback";
    }

    public String getBizUserInfoUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/user/roominfo";
    }

    public final String getUserDetailByUid(long uid) {
        // The uid is a path segment here. The no-argument overload of the same name returns a
        // lamia user-card URL on a different host.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/" + uid + "/userinfo";
    }

    public String getH5AnchorRankUrl() {
        // The timestamp is inserted as a path segment before any query the caller may add.
        return getLiveGiftRankH5ServiceBaseUrl() + "/pages/anchorRank/" + System.currentTimeMillis();
    }

    public String getSaveDanmuGiftUrl() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/custom/gift/save";
    }

    public String getHitGiftTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/consecution/terminate";
    }

    public String getFriendGiftHitTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/entertainment/combo/over";
    }

    public String getSendKtvGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/ktv";
    }

    public String getSendKtvGiftComboOverUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/ktv/combo/over";
    }

    public String getOtherHitGiftTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/zher/consecution/terminate";
    }

    public String getCourseLiveHitGiftTerminateHttp() {
        return getLiveGiftServiceBaseUrl() + "/v1/lessonVideo/sendGift/consecution/terminate";
    }

    public String getLiveGiftListBySendTypeUrl() {
        return getLiveGiftServiceBaseUrl() + "/v9/gift/category";
    }

    public String getUsePackageItemInHallUrl() {
        // The hall and KTV variants differ only in the scene segment. Each ends with a fresh
        // millisecond timestamp.
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/conch/" + System.currentTimeMillis();
    }

    public String getUsePackageItemInKTVUrl() {
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/ktv/" + System.currentTimeMillis();
    }

    public String getPkRankH5Url(long hostUid) {
        // The timestamp path segment comes before the query. With hostUid 5 at time T, the result
        // is the legacy PK root + "/v1/view/ranking/T?_full_with_bar=1&anchorUid=5".
        return getLivePkH5ServiceBaseUrlLegacy() + "/v1/view/ranking/" + System.currentTimeMillis() + "?_full_with_bar=1&anchorUid=" + hostUid;
    }

    public String getMedalWallH5Url(long uid) {
        // The uid is appended raw after "uid=". Being a long, it needs no escaping.
        return getLiveMedalH5ServiceBaseUrlLegacy() + "/v1/medal/wall?uid=" + uid;
    }

    public String getSendTrackGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/track";
    }

    public String getEntReportDurationUrl() {
        return getLiveMetisServiceBaseUrl() + "/backAward/v1/doom/report/duration";
    }

    public String getRecommendRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/push/recommend";
    }

    //-----------------------------------------黑名单相关------------------------------------------
    public String getForbiddenList() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/chat/forbiddenedlist";
    }

    public String getQueryNewAudienceAwardUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/new/audience/award";
    }

    public String getSendBoxGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/box";
    }
    // 宝箱礼物接口（大厅专用）
    public String getSendBoxGiftUrlForEnt(){
        // Unlike getSendBoxGiftUrl, this uses the inherited getLiveGiftBaseUrl and joins "v1/..."
        // with no slash of its own, so the separator depends on that base.
        return getLiveGiftBaseUrl() + "v1/sendGift/hall/box";
    }

    //充值相关
    public String getChargeNotice() {
        return getLiveLamiaServiceBaseUrl() + "/v1/charge/notice";
    }

    public String getNumberBenefitCheckUrl() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/number/check";
    }

    //滑动切换历史播放接口
    public String getScrollLivePlayRecords() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/exchange";
    }

    //滑动切换历史播放接口
    public String getScrollLiveRecordsStatus() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/exchange/room/check";
    }

    //-------------------------------巨星榜相关---------------------------------------------------
    public String getChatRoomAnchorRank() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/live";
    }

    public String getChatRoomAnchorReceiveGiftRecord() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/live/record";
    }

    public String getSendUGCGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/zher";
    }

    @Deprecated
    public String getServerNetAddressHostForLiveRoom() {
        // Returns the same two hosts as the legacy http helper, written out as literals.
        if (BaseConstants.environmentId == 1) {
            return "http://liveroom.live.example/";
        } else {
            return "http://m.test.live.example/";
        }
    }

    public String getServerNetAddressHostForLotto() {
        // Environment 1 gets https; any other value gets the plain-http test host.
        if (BaseConstants.environmentId == 1) {
            return "https://liveroom.live.example/";
        } else {
            return "http://m.test.live.example/";
        }
    }

    public String getChatRoomLottoCardViewUrl(long hostUid){
        // The replace calls bind to the literal before the host is concatenated, so the host text
        // is never rewritten. "ts" is swapped for the millisecond time, then "anchorUid" becomes
        // "anchorUid=" plus the id. At time 1000 with hostUid 9, this gives
        // fortuna-web/v1/fortuna/index/1000?anchorUid=9. Any other "ts" added to the template
        // would also be replaced.
        return getServerNetAddressHostForLotto() + "fortuna-web/v1/fortuna/index/ts?anchorUid"
                .replace("ts",System.currentTimeMillis()+"").replace("anchorUid","anchorUid="+hostUid);
    }

    public String getChatRoomPKRule(){
        return getLivePkServiceBaseUrl()+"/v2/rule";
    }

    public String getChatRoomPictureClipperUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/chatroom/picture";
    }

    private String getFirstRechargeServiceBaseUrl() {
        return getLiveServerMobileHttpHost() + "sprint-web";
    }

    public final String getFirstPayNoticeUrl() {
        // Uses the "sprint-web" root that getRechargeConfigUrl writes out inline.
        return getFirstRechargeServiceBaseUrl() + "/v1/first/recharge/notice";
    }

    public String getFlowCardUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/trafficCard/query/room/card";
    }

    public String getGiftPanelAd() {
        return getLiveLamiaServiceBaseUrl() + "/v3/gift/operationtab";
    }

    public String getNotifyDialogUrl() {
        return getLiveMetisServiceBaseUrl() + "/v1/checkIn/pop";
    }

    public String getDynamicContentV3() {
        return getLiveLamiaServiceBaseUrl() + "/v3/dynamic/content";
    }

    public String getSpringSignEventUrl() {
        return getLiveMetisServiceBaseUrl() + "/v1/checkIn/popOrRedPoint";
    }

    public String getAvailableFansBulletUrl() {
        return getLiveFansServiceBaseUrl() + "/v1/rights/bullet";
    }

    public String getButtonsUrl() {
        return getLiveTaliyahWebServiceBaseUrl() + "/v1/query/bottom/buttons";
    }

    public String getCommonDialogUrl() {
        return getLiveTaliyahWebServiceBaseUrl() + "/v1/query/popup";
    }

    public String getFansShipRank() {
        // 粉丝榜单
        return getLiveFansServiceBaseUrl() + "/v1/friendship/rank/fans/total";
    }

    public String getPackageInfoUrl() {
        // 背包
        return getLiveTreasureServiceBaseUrl() + "/package/v3/list/" + System.currentTimeMillis();
    }

    /**
     * 背包批量查询
     */
    public String batchQueryPackageItemsInfoUrl() {
        // Batch lookup on the same treasure root. It also ends with the current millisecond time.
        return getLiveTreasureServiceBaseUrl() + "/package/v1/batchIds/" + System.currentTimeMillis();
    }

    public String getAllEmojiTemplateUrl() {
        return getLiveLamiaTagServiceBaseUrl() + "/v3/template/expression/all";
    }

    public String getMyEmojiUrl(){
        // No slash constants are shared here; the "/" separators are written inline around the
        // timestamp.
        return getLiveTreasureServiceBaseUrl()+"/emoticons/"+System.currentTimeMillis();
    }

    public String getUserEntryRoomUrlV3() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/user_entry";
    }

    public String getPkContributeListUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/round/list";
    }

    public String getPkFAQUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/faq";
    }

    public String getPkReportUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/pk_report";
    }

    public String getPkBuffedAndPropInfo() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/buffAndProp";
    }

    public String getSendHallGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/hall";
    }

    public String getLuckyGiftProgressUrl() {
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/progress";
    }

    public String getLuckyGiftProgressUrlV2() {
        return getLiveLuckyGiftBaseUrl() + "/conch_lucky/v2/progress";
    }

    public String getLuckyGiftRuleUrl() {
        return getLiveLuckyGiftH5BaseUrl() + "/index/rule";
    }

    public String getSendGroupChatGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/trump";
    }

    public String getSendFriendsGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/entertainment";
    }

    public String getUsePackageItemUrl() {
        // The live-room variant of the package-use URL. The scene segment ("live", "conch", "ktv")
        // is the only difference among the three.
        return getLiveTreasureServiceBaseUrl() + "/package/v2/use/live/" + System.currentTimeMillis();
    }

    public String getSendLiveGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/live";
    }

    public String getSendVideoGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/video";
    }

    public String getCourseSendVideoGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v1/sendGift/lessonVideo";
    }

    public String getSendHomePageGiftUrl() {
        return getLiveGiftServiceBaseUrl() + "/v3/sendGift/common";
    }

    public String getLamiaReportDurationUrl() {
        return getLiveMetisServiceBaseUrl() + "/backAward/v2/report/duration";
    }

    @Deprecated
    public String getListenRewardH5Url() {
        // Deprecated, but it still builds a metis URL whose final segment is the current
        // millisecond time.
        return getLiveMetisServiceBaseUrl() + "/hearAwardView/v1/index/" + System.currentTimeMillis();
    }

    public String getRecommendLiveRecordListForAudienceV8() {
        return getLiveLamiaServiceBaseUrl() + "/v8/live/stop/recommend";
    }

    public String getCloseRoomRecommendCardsUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/quit/recommend";
    }

    public String getStopReportUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/stopReport";
    }

    public String getUsePackageItemCommonUrl() {
        // Unlike the other package-use URLs, which go through the treasure root on the mobile
        // host, this one uses the inherited server net S address host and writes "treasure/"
        // inline.
        return getServerNetSAddressHost() + "treasure/package/v2/use/common/" + System.currentTimeMillis();
    }

    public String getPersonalInfo(){
        return getLiveServerMobileHttpHost() + "doom-web/entertain/appUserinfo/v1";
    }

    public final String forbiddenUserByUidAndRecordId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/chat/forbidden";
    }

    public final String unForbiddenUserByUidAndRecord() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/chat/unforbidden";
    }

    public final String getLiveRecordListByStatus() {
        return getLiveLamiaServiceBaseUrl() + "/v6/live/record/status";
    }

    /**
     * Same name as the uid-taking overload above, but it takes no uid and targets the lamia
     * user-card endpoint.
     */
    public final String getUserDetailByUid() {
        return getLiveLamiaServiceBaseUrl() + "/v1/user/card";
    }

    public final String getUserDetailByUidAndRoomIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/userinfo";
    }

    public final String queryMyRoomInfo() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/room/query";
    }

    public final String getMyLive() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/mylive";
    }

    public final String getAnchorSpacePersonLive() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/record/personal_page";
    }

    public final String getAllLivesParentCategory() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/parentcategory";
    }

    public final String getLivesByCategoryIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/record/category";
    }

    public final String createLiveRuleAgreement() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/agreement";
    }

    public final String createPersonLive() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/record/create";
    }

    public final String getLiveDeleteTopicUrlV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/topic/delete";
    }

    public final String getLivePublishTopicUrlV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/topic/publish";
    }

    public final String getLiveQueryTopicUrlV3() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/topic/detail";
    }

    public final String getLiveQueryGiftRankUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/gift/top";
    }

    public final String updatePersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/record/update";
    }

    public final String getTargetUserPermission() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/user/permission";
    }

    public final String queryPersonLiveRoomDetailByRoomIdV11() {
        return getLiveLamiaServiceBaseUrl() + "/v11/live/room";
    }

    public String queryPersonLiveDetailByIdV7() {
        return getLiveLamiaServiceBaseUrl() + "/v7/live/record/detail";
    }

    public final String stopPersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/stop";
    }

    public final String deletePersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/delete";
    }

    public final String suggestRestartLiveOrNot() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/checkstop";
    }

    public final String saveLiveToAlbum() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/record/demand/save";
    }

    public final String getSubChannelDataByIdV4() {
        return getLiveLamiaServiceBaseUrl() + "/v4/live/subchannel/homepage";
    }

    public final String getOtherLivesByRoomIdV5() {
        return getLiveLamiaServiceBaseUrl() + "/v5/live/record/other";
    }

    public final String getAllPersonLivesCategory() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/category";
    }

    public final String getAllPersonLivesAdminsByRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/admin/list";
    }

    public final String createPersonLiveAdminsByUidAndRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/create";
    }

    public final String deletePersonLiveAdminsByUidAndRoomId() {
        return getLiveLamiaServiceBaseUrl() + "/v2/live/admin/delete";
    }

    public final String startPersonLiveById() {
        return getLiveLamiaServiceBaseUrl() + "/v3/live/record/start";
    }

    public final String queryOnlineNoble() {
        return getLiveNobelServiceBaseUrl() + "/v1/noble/room/list";
    }

    public final String getMicStreamInfoUrls() {
        // All stream-related URLs here share the lamia-authorize-web root on the mobile host.
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v1/zego/join/mic";
    }

    public final String getPersonLivePushUrls() {
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v2/broadcast";
    }

    public final String getPersonLivePullPlayUrls() {
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/play";
    }

    public final String queryMyFollowings() {
        return getLiveLamiaServiceBaseUrl() + "/v3/following/search";
    }

    public final String queryMyNoticeOrLivingRecord() {
        return getLiveLamiaServiceBaseUrl() + "/v5/record/living";
    }

    public final String queryPersonalLiveRealtime() {
        return getLiveLamiaServiceBaseUrl() + "/v1/live/stat/realtime";
    }

    public String getAnchorRankWeek() {
        // The anchor and fans rank getters share the gift-rank root on the mobile host and differ
        // only in the period or scope segment.
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/week";
    }

    public String getAnchorRankDaily() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/anchor/daily";
    }

    public String getAnchorRanFansWeek() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/week";
    }

    public String getAnchorRankFansMonth() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/month";
    }

    public String getAnchorRankFansTotal() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/total";
    }

    public String getAnchorRankLiveSingle() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/live";
    }

    public String getAnchorRankTrackSingle() {
        return getLiveGiftRankServiceBaseUrl() + "/v1/gift/rank/fans/track";
    }

    // 直播加入粉丝团
    public final String getLiveAddFansClubFriendShipUrl() {
        return getLiveFansServiceBaseUrl() + "/v1/friendship/add";
    }

    public String getQueryIsGoodsLiveUrl() {
        // Goods query and sell-auth URLs share the frozen-goods-web root. The course variant adds
        // a "course" segment before "user".
        return getFrozenServiceBaseUrl() + "/v1/live/goods/query";
    }

    public String getPersonalLiveGoodsSellAuthUrl() {
        return getFrozenServiceBaseUrl() + "/v1/user/goods/auth";
    }

    public String getHotWordUrl() {
        return getLiveLamiaServiceBaseUrl() + "/v1/hot/word";
    }

    public String getRejectInvitePkUrl(){
        // PK invitation and search URLs use the live-pk root on the mobile host, not the legacy PK
        // H5 root.
        return getLivePkServiceBaseUrl()+"/v1/pk/invitation/reject";
    }

    public String getSearchHostUrl() {
        return getLivePkServiceBaseUrl() + "/v1/pk/manual/search";
    }
}
