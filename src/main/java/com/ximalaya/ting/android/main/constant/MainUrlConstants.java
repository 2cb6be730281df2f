/*
 * Builds the request URLs that the main module sends, mostly by appending a fixed path to a host
 * prefix taken from getters inherited from UrlConstants. A few methods return whole fixed strings
 * or pass candidate URLs to BaseUtil.chooseEnvironmentUrl instead. One shared instance comes from
 * getInstanse, which creates it lazily. Apart from that singleton reference and the static OAuth
 * constants, the methods read no state of their own, so they can be called in any order. Many of
 * them append System.currentTimeMillis(), so two calls made at different milliseconds never return
 * the same string.
 */
package com.ximalaya.ting.android.main.constant;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.Locale;

public class MainUrlConstants extends UrlConstants {
    /**
     * Holds the lazily created instance. Because it is volatile, a thread that reads it without
     * taking the lock in getInstanse sees a fully constructed object, not a partly initialised
     * one.
     */
    private static volatile MainUrlConstants singleton;
    /**
     * The three production OAuth endpoints use https and end in "?". Callers therefore append
     * query parameters directly, with no separator of their own.
     */
    private static final String appInfoUrl = "https://api.podcast.example/oauth2/app_info?";
    private static final String authScopesUrl = "https://api.podcast.example/oauth2/get_auth_scopes?";
    private static final String authorizeUrl = "https://api.podcast.example/oauth2/v2/authorize?";
    /**
     * Counterparts of the three constants above, on http and an api.test host. Each one is passed
     * only as the middle candidate to chooseEnvironmentUrl.
     */
    private static final String testAppInfoUrl = "http://api.test.podcast.example/oauth2/app_info?";
    private static final String testAuthScopesUrl = "http://api.test.podcast.example/oauth2/get_auth_scopes?";
    private static final String testAuthorizeUrl = "http://api.test.podcast.example/oauth2/v2/authorize?";
    private String hostOverride;

    /**
     * Double-checked locking. The unsynchronised read keeps the common path lock-free once the
     * instance exists, and the lock is entered only while the field is still null.
     */
    public static MainUrlConstants getInstanse() {
        if (singleton == null) {
            synchronized (MainUrlConstants.class) {
                // Second null check inside the lock. If two threads both pass the outer check,
                // only the first to get the lock constructs the object, and the second finds it
                // already set.
                if (singleton == null) {
                    singleton = new MainUrlConstants();
                }
            }
        }

        return singleton;
    }

    /**
     * Private, so the only way to obtain an instance is getInstanse, and every caller shares the
     * same object.
     */
    private MainUrlConstants() {
    }

    @Override
    public String getGuessYouLikeRefresh() {
        return getServerNetAddressHost() + "discovery-firstpage/guessYouLike/cycle";
    }

    @Override
    public String getCategoryRecommends() {
        return getServerNetAddressHost() + "discovery-category/v3/category/recommend";
    }

    public String getCategoryRecommendsV4Url() {
        return getServerNetAddressHost() + "product/v4/category/recommends";
    }

    public String getVirtualCategoryRecommendsUrl() {
        return getServerNetAddressHost() + "product/v1/category/virtual/recommends";
    }

    /**
     * The timestamp is appended as a path segment straight after "categories/". A clock reading of
     * 123456 gives ".../mobile/discovery/v5/categories/123456", a new string on each call.
     */
    public String getDiscoveryCategoriesUrl() {
        return getServerNetAddressHost() + "mobile/discovery/v5/categories/"
                + String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getCoinAndDiamondAccount() {
        // The time is captured once into a local and joined after "v3/". This uses the Mp host
        // rather than the server host used by most discovery paths.
        long currentTimeMillis = System.currentTimeMillis();
        return getMpAddressHost() + "xmacc/mysubaccount/v3/" + currentTimeMillis;
    }

    public String getTradeRecordUrl() {
        return getMpAddressHost() + "xmacc/traderecord/v1/";
    }

    public String getCommentDetailUrl() {
        return getServerNetAddressHost() + "comment-mobile/v1/comment/detail/" + System.currentTimeMillis();
    }

    public String getTopCommentUrl() {
        return getServerNetAddressHost() + "comment-mobile/v1/track/topcomment/" + System.currentTimeMillis();
    }

    /**
     * 获取账号下发KEY
     *
     * @return 账号下发KEY接口
     */
    public String getTokenUrl() {
        // The parentheses only group the path and timestamp before joining them to the hotline
        // host. The result is identical to plain left-to-right concatenation, e.g.
        // "token/v1/123456" after the host.
        return getHotLineHost() + ("token/v1/" + System.currentTimeMillis());
    }

    public String getAddInterestCardUrl() {
        return getServerNetAddressHost() + "persona/addInterestCard";
    }

    public String getQueryCategoriesUrl() {
        return getServerNetAddressHost() + "persona/query/categories";
    }

    public String getRecommendAlbumPageUrl() {
        // Three candidates go to chooseEnvironmentUrl. The first and third are the same AR-host
        // URL and only the middle one differs, so at most two distinct URLs can come back.
        return BaseUtil.chooseEnvironmentUrl(getARHost() + "rec-association/recommend/album/page",
                "http://192.168.1.173:92/rec-association/recommend/album/page",
                getARHost() + "rec-association/recommend/album/page");
    }

    public String getRecommendAlbumSubAltUrl() {
        return getARHost() + "rec-association/recommend/album/sub";
    }

    public String getRecommendAlbumSubUrl() {
        return getARHost() + "rec-association/recommend/album/sub";
    }

    public String getNativeCheckUrl() {
        return getHotLineHost() + "question/native_check";
    }

    /**
     * 商品购买页面
     *
     * @return
     */
    public String getPurchaseUrl() {
        // Fixed absolute URL that does not go through any host getter. Its query string sits
        // before the "/#/purchase" fragment, so the fragment is not part of the query.
        return "http://book.podcast.example/?_fullscreen=1&sonic=no/#/purchase";
    }

    public String getUserAchievementShareUrl() {
        return getHybridHost() + "hybrid/api/layout/grade/user-achievement-share";
    }

    public String getUserGradeUrl() {
        return getHybridHost() + "hybrid/api/layout/grade/user-grade";
    }

    public String getListenIndexUrl() {
        // Uses the "ts-" prefix form, e.g. ".../listen/index/ts-123456", unlike
        // getCommentDetailUrl, which appends the bare number.
        return getHybridHost() + "hybrid/api/listen/index/ts-" + System.currentTimeMillis();
    }

    /**
     * 发布声音配置
     *
     * @return
     */
    public String getPublishOptionsUrl() {
        return getServerNetAddressHost() + "chaos/v1/publish/options";
    }

    public String getMicTaskUrl() {
        // Returns the inherited mic-task host unchanged, with no path added.
        return getMicTaskHost();
    }

    /*** 代发验证码校验
     */
    public String getValidatePhoneUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/v1/phone/validate";
    }

    /**
     * 代发验证码发送
     */
    public String getSmsSendUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/v1/sms/send";
    }

    /**
     * 修改密码
     *
     * @return
     */
    public String getSetPwdUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/sign/v1/setPwd";
    }

    /**
     * 获取验证码接口
     */
    public String getSignVerifyCodeV1Url() {
        return getServerNetAddressHost() + "passport-sign-mobile/sign/v1/verifyCode";
    }

    /** 第三方绑定接口 **/
    /**
     * 绑定支持json数据
     */
    public String getBindJsonUrl(String platform) {
        // The platform string is placed raw between two path segments. "abc" yields
        // ".../passport/v2/auth/abc/bindJson", and a null argument becomes the literal text "null"
        // through Java string concatenation.
        return getServerNetAddressHost() + "passport/v2/auth/" + platform + "/bindJson";
    }

    /**
     * token方式绑定
     */
    public String getBindByTokenUrl(String platform) {
        // Same placement as getBindJsonUrl but under passport/v1, while bind-by-JSON and unbind
        // use v2.
        return getServerNetAddressHost() + "passport/v1/auth/" + platform + "/bindByToken";
    }

    /**
     * 解绑
     */
    public String getUnbindAuthUrl(String platform) {
        return getServerNetAddressHost() + "passport/v2/auth/" + platform + "/unbind";
    }

    public String getEmailBindVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/v1/email/bindMobile/verifyCode";
    }

    //token登录
    public String getTokenLoginUrl(){
        // Takes its host from getSkinAndSuperGiftHost, not from the server host used by the other
        // passport endpoints in this class.
        return getSkinAndSuperGiftHost() + "passport/token/login";
    }

    public String getAppInfoUrl() {
        // Production constant first and third, test constant in the middle. The three OAuth
        // getters share this pattern, so only the middle slot ever yields a different URL.
        return BaseUtil.chooseEnvironmentUrl(appInfoUrl, testAppInfoUrl, appInfoUrl);
    }

    public String getAuthScopesUrl() {
        return BaseUtil.chooseEnvironmentUrl(authScopesUrl, testAuthScopesUrl, authScopesUrl);
    }

    public String getAuthorizeUrl() {
        return BaseUtil.chooseEnvironmentUrl(authorizeUrl, testAuthorizeUrl, authorizeUrl);
    }

    public String getFansTrackUrl() {
        // Here the middle candidate changes the service segment to "anchor-sell-web" while keeping
        // the same MNet host. getAnchorSellOrderUserUrl below follows the same pattern.
        return BaseUtil.chooseEnvironmentUrl(getMNetAddressHost() + "anchor-sell/fans/track/",
                getMNetAddressHost() + "anchor-sell-web/fans/track/",
                getMNetAddressHost() + "anchor-sell/fans/track/");
    }

    public String getAnchorSellOrderUserUrl() {
        return BaseUtil.chooseEnvironmentUrl(getMNetAddressHost() + "anchor-sell/index/order/user",
                getMNetAddressHost() + "anchor-sell-web/index/order/user",
                getMNetAddressHost() + "anchor-sell/index/order/user");
    }

    public String getFeedbackListUrl() {
        return getMNetAddressHost() + "custom-service-app/v1/feedback/list";
    }

    public String getFeedbackDetailListUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/detail/list";
    }

    public String getFeedbackGetUrl() {
        return getMNetAddressHost() + "custom-service-app/v1/feedback/get";
    }

    public String getFeedbackDetailGetUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/detail/get";
    }

    public String getReportListUrl() {
        // Fixed absolute page address, unaffected by any host getter or by environment selection.
        return "http://m.podcast.example/s-activity/hybrid-reportlist/dist/index.html";
    }

    public String getFeedbackImageUploadUrl() {
        return getMNetAddressHost() + "custom-service-app/v1/feedback/image/upload";
    }

    public String getFeedbackSendUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/send";
    }

    /**
     * 获取自定义问题服务选项
     *
     * @return
     */
    public String getFeedbackCategoryListUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/questionCategory/list";
    }

    public String getFeedbackCategoryUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/feedbackCategory/list";
    }

    public String getHotLineUrl() {
        // Returns the bare hotline host. Other methods, such as getNativeCheckUrl and
        // getAnchorHotLine, extend the same host with paths.
        return getHotLineHost();
    }

    public String getOpsReportUrl() {
        return getMNetAddressHost() + "ops-audit-report-app/report/";
    }

    public String getReportReasonUrl2() {
        return getMNetAddressHost() + "ops-audit-report-app/report/getReasonByBusinessType";
    }

    public String getOrderStatusUrl(String orderId) {
        // orderId comes first, then the clock. For orderId "A1" at 123456 the result ends
        // ".../present/orderstatus/A1/123456", and a null id becomes the segment "null".
        String url = getMNetAddressHost() + "present/orderstatus/" + orderId + "/" + System.currentTimeMillis();
        return url;
    }

    public String getPresentPlaceOrderUrl() {
        return getMNetAddressHost() + "present/placeorder";
    }

    public String getPresentMessageUrl(long redEnvelopId) {
        // No timestamp is added here, so repeated calls with the same id return identical strings,
        // e.g. ".../presentpackage/42/message".
        return getMNetAddressHost() + "present/presentpackage/" + redEnvelopId + "/message";
    }

    public String getOrderContextUrl(long albumId) {
        // Album id followed by the time, e.g. albumId 42 at 123456 gives
        // ".../ordercontext/album/42/123456".
        return getMNetAddressHost() + "present/ordercontext/album/" + albumId + "/" + System.currentTimeMillis();
    }

    public String getPresentPackagesUrl() {
        return getMNetAddressHost() + "present/presentpackages/" + System.currentTimeMillis();
    }


    public String getPresentPackageUrl(final long redEnvelopId, boolean isSend) {
        // isSend chooses the shape. With id 42 at 123456, true gives
        // "present/presentpackage/42/123456" and false inserts "share", giving
        // "present/presentpackage/42/share/123456".
        if (isSend)
            return getMNetAddressHost() + "present/presentpackage/" + redEnvelopId + "/" + System.currentTimeMillis();
        else
            return getMNetAddressHost() + "present/presentpackage/" + redEnvelopId + "/share/" + System.currentTimeMillis();
    }

    public String getPresentRecordsUrl(long redEnvelopId) {
        // Same package id but with a "records" segment, e.g.
        // ".../presentpackage/42/records/123456" after the host and leading slash.
        return getMNetAddressHost() + "/present/presentpackage/" + redEnvelopId + "/records/" + System.currentTimeMillis();
    }

    public String getKeywordMetadatasUrl() {
        return getServerNetAddressHost() + "discovery-category/keyword/metadatas";
    }

    public String getSubscriptionSignUrl() {
        return getMNetAddressHost() + "business-sign-mobile-web/subscription/v1/sign";
    }

    public String getJointVipPopBoxUrl() {
        return getMNetAddressHost() + "business-joint-vip-mobile-web/app/popBox";
    }

    public String getCollectPageUrl() {
        // One of the few paths on the business host. It has no timestamp, so the string is the
        // same on every call.
        return getBusinessHost() + "manage/collectpageurl";
    }

    // 微课

    /**
     * 获取精品课顶部卡片数据
     */
    public String getHomeCardListUrl() {
        // Built on the private getMicroLessonBaseUrlV1 prefix, so changing that helper moves this
        // endpoint too.
        return getMicroLessonBaseUrlV1() + "homecard/list";
    }

    // 社区

    public String getAlbumCommentBaseUrl() {
        // Appends "album" with no trailing slash to the inherited comment base, so callers that
        // add more path must supply their own separator.
        return getCommentBaseUrl() + "album";
    }

    public String getAlbumCommentTagLibUrl() {
        // Shares the inherited comment base with getAlbumCommentBaseUrl and adds a timestamp
        // segment, e.g. ".../album/comment/taglib/ts-123456".
        return getCommentBaseUrl() + "album/comment/taglib/ts-" + System.currentTimeMillis();
    }

    public String getCommunityEntranceAlbumsUrl() {
        return getCommunityBaseUrl() + "communities/entrance-info/albums";
    }

    /**
     * Private prefix "community/v1/" on the MNet host, used by getCommunityEntranceAlbumsUrl. Its
     * trailing slash lets callers append a bare path.
     */
    private String getCommunityBaseUrl() {
        return getMNetAddressHost() + "community/v1/";
    }

    private String getMicroLessonBaseUrlV1() {
        // Private prefix for the micro-lesson service on the server host. It ends in a slash so
        // getHomeCardListUrl can append "homecard/list" directly.
        return getServerNetAddressHost() + "microlesson-web/v1/";
    }

    @Override
    public String getHotLineMessage() {
        return getHotLineHost() + "message";
    }

    public String getHotLineQuestionPrepareUrl() {
        return getHotLineHost() + "xipay/prepare/question/v1";
    }

    public String getSubscriptionGroupUrl(String domainId) {
        // The argument fills the userId query parameter, while domain and groupId are fixed. "7"
        // yields "...findByDomainUserIdGroupId?domain=1&userId=7&groupId=VIP_SUBSCRIBE_GROUP".
        return getMNetAddressHost() + "business-user-subscription-mobile-web/userSubscription/findByDomainUserIdGroupId?domain=1&userId=" + domainId + "&groupId=VIP_SUBSCRIBE_GROUP";
    }

    public String getXipointQuestionsUrl() {
        return getHotLineHost() + "/api/v2/payments/xipoint/questions";
    }

    public String getTrackMultiDeleteUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/track/multidelete";
    }

    public String getWordFilterUrl() {
        return getServerNetAddressHost() + "thirdparty-share/wordfilter";
    }

    public String getAlbumPriceUrl() {
        return getServerNetAddressHost() + "product/v1/album/price/ts-" + System.currentTimeMillis();
    }

    /**
     * 朗读榜热门朗读
     */
    public String getHotDubbingItemsUrl(int category) {
        // The time is read once into timeStamp and appended after "ts-", so the URL changes on
        // each call.
        long timeStamp = System.currentTimeMillis();
        return getServerNetAddressHost() + "discovery-stream-mobile/discoveryPage/dubShow/v2/hotDubbingItems/ts-" + timeStamp;
    }

    /**
     * 号主入口
     */
    @Override
    public String getAnchorHotLine(long anchorUid, long trackId) {
        // The anchor id goes in the path and the track id in a query string. anchorUid 5 with
        // trackId 9 gives "hotline/answerer/5?trackId=9" after the host.
        return getHotLineHost() + "hotline/answerer/" + anchorUid + "?trackId=" + trackId;
    }

    /**
     * 号主入口
     */
    @Override
    public String getAnchorHotLine(long anchorUid) {
        // Overload without a track id: the same path with no query, e.g. "hotline/answerer/5".
        return getHotLineHost() + "hotline/answerer/" + anchorUid;
    }

    public String getUnbindMPhoneUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/unbindMPhone";
    }

    /**
     * 获取绑定验证码
     */
    public String getBindVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/getVerifyCode";
    }

    /**
     * 获取登录绑定验证码
     */
    public String getBindLoginVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/login/getVerifyCode";
    }

    /**
     * 登录绑定V2验证码
     */
    public String getLoginVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/v2/login/verifyCode";
    }

    /**
     * 绑定V2验证码
     */
    public String getVerifyCodeV2Url() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/v2/verifyCode";
    }

    /**
     * 解绑验证码校验
     */
    public String getUnbindMPhoneVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/unbind/verifyCode";
    }

    /**
     * 获取解绑验证码
     */
    public String getUnbindVerifyCodeUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/unbind/getVerifyCode";
    }

    /**
     * 切换账号
     */
    public String getSwitchAccountUrl() {
        return getServerNetAddressHost() + "passport-sign-mobile/mPhone/bind/switchAccount";
    }

    /**
     * 获取注册协议
     */
    public String getRegisterRuleUrl() {
        // Fixed absolute page address, not routed through the server host used by the other
        // passport methods in this class.
        return "http://m.podcast.example/passport/register_rule";
    }

    public String getRechargeExchangeUrl() {
        return getMpAddressHost() + "business-xi-bean-mobile-web/help/recharge/exchange";
    }

    public String getExchangeRateUrl() {
        return getMpAddressHost() + "xmacc/exchange/rate";
    }

    public String getVipProductUrl() {
        return getMNetAddressHost() + "vip/product/ts-" + System.currentTimeMillis();
    }

    public String getVipGuideRightUrl() {
        return getMNetAddressHost() + "vip/guide/v2/right/";
    }

    public String getVipSearchUrl() {
        return getSearchHost() + "vertical/vip/search";
    }

    public String getFamousSearchUrl() {
        return getSearchHost() + "vertical/famous/search";
    }

    public String getVipChannelUrl() {
        return getMNetAddressHost() + "vip/v3/channel/ts-" + System.currentTimeMillis();
    }

    public String getVipChannelRecommendationUrl() {
        return getMNetAddressHost() + "vip/v1/channel/recommendation/ts-" + System.currentTimeMillis();
    }

    public String getVoucherValidListUrl() {
        return getMNetAddressHost() + "coupons/voucher/valid_list/" + System.currentTimeMillis();
    }

    public String getVoucherValidListSecureUrl() {
        // Same path and timestamp as getVoucherValidListUrl, but built on getMNetAddressHostS
        // instead of getMNetAddressHost.
        return getMNetAddressHostS() + "coupons/voucher/valid_list/" + System.currentTimeMillis();
    }

    public String getShakeValidListUrl() {
        return getMNetAddressHost() + "coupons/shake/all_valid_list";
    }

    public String getAllocCouponUrl() {
        // Built on getServerCouponRpc, and "allocCoupon" is appended without a separator of its
        // own.
        return getServerCouponRpc() + "allocCoupon";
    }

    public String getMyVipStatusUrl() {
        return getMNetAddressHost() + "vip/myvip";
    }

    public String getMyVipTimestampUrl() {
        return getMNetAddressHost() + "vip/myvip/ts-" + System.currentTimeMillis();
    }

    public String getMyPrivilegeUrl() {
        return getMpAddressHost() + "payable/myprivilege/v3/";
    }

    public String getRedEnvelopeMyListUrl() {
        return getMNetAddressHost() + "redenvelope/mylist";
    }

    public String getRedEnvelopeListUrl() {
        return getMNetAddressHost() + "redenvelope/mylist";
    }

    public String getMyGrouponUrl(long id) {
        // The role segment is fixed at 1 and only the id varies, e.g. id 8 gives
        // ".../groupon/mygroupon/role/1/8".
        return getMNetAddressHost() + "groupon/mygroupon/role/1/" + id;
    }

    public String getPlaceOrderUrl() {
        // Uses the S variant of the MNet host, as do getAmbassadorIndexUrl and the autobuy open
        // and close endpoints.
        return getMNetAddressHostS() + "trade/placeorder/v2";
    }

    public String getAmbassadorIndexUrl() {
        return getMNetAddressHostS() + "redefine-ambassador-web/router/index";
    }

    public String getCreditViolationsUrl() {
        // The timestamp prefix here uses an underscore ("ts_123456") rather than the hyphenated
        // "ts-" used elsewhere in this class.
        return getRedirectUrl() + "credit/h5/violations/ts_" + System.currentTimeMillis();
    }

    public String getRecommendAnchorUrl() {
        return getSearchHost() + "recommend/anchor";
    }

    public String getRecommendLiveUrl() {
        return getSearchHost() + "recommend/live";
    }

    public String getAnchorAnnouncesUrl() {
        return getServerNetAddressHost() + "mobile/anchor/announces/" + System.currentTimeMillis();
    }

    public String getAnchorDeskUrl() {
        return getServerNetAddressHost() + "mobile/anchor/desk";
    }

    public String getHotPageExchangeUrl() {
        // This path begins with its own slash, appended directly to the inherited person-live
        // base.
        return getPersonLiveBaseUrl() + "/v1/hotpage/exchange";
    }

    public String getWaistbandUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/waistband";
    }

    public String getTabsUrl() {
        // Single-argument chooseEnvironmentUrl with a fixed host rather than a host getter. The
        // timestamp is read before the call, so each call passes a new string.
        return BaseUtil.chooseEnvironmentUrl("http://mobile.podcast.example/discovery-stream-mobile/discoveryPage/wholeContent/tabs/ts-" + System
                .currentTimeMillis());
    }

    public String getRealTimeFeedUrl() {
        // Plain server-host path. Unlike the neighbouring wholeContent methods, it does not go
        // through chooseEnvironmentUrl or add a timestamp.
        return getServerNetAddressHost() + "discovery-feed/realTimeFeed";
    }

    public String getHeadlineItemsUrl() {
        return BaseUtil.chooseEnvironmentUrl("http://mobile.podcast.example/discovery-stream-mobile/discoveryPage/wholeContent/fetchHeadlineItems/ts-" + System
                .currentTimeMillis());
    }

    public String getSingleItemInfoUrl() {
        return BaseUtil.chooseEnvironmentUrl("http://mobile.podcast.example/discovery-stream-mobile/discoveryPage/wholeContent/querySingleItemInfo/ts-" + System
                .currentTimeMillis());
    }

    public String getMixedFeedStreamUrl() {
        // Same single-candidate pattern as getTabsUrl, on the stream path of the same fixed host.
        return BaseUtil.chooseEnvironmentUrl("http://mobile.podcast.example/discovery-stream-mobile/discoveryPage/stream/mixedFeedStream/ts-" + System
                .currentTimeMillis());
    }

    public String getWholeContentBuzzGroupsUrl() {
        return getServerNetAddressHost() + "discovery-stream-mobile/discoveryPage/wholeContent/buzzGroups";
    }

    public String getTopBuzzGroupsUrl() {
        return getServerNetAddressHost() + "discovery-firstpage/topBuzz/buzzGroups";
    }

    public String getExploreUrl() {
        return getServerNetAddressHost() + "discovery-firstpage/v2/explore";
    }

    public String getOneKeyListenUrl() {
        return getServerNetAddressHost() + "discovery-firstpage/one-key-listen";
    }

    public String getStreamPullUrl() {
        return getServerNetAddressHost() + "nexus/v1/stream/pull";
    }

    public String getNexusTabsUrl() {
        return getServerNetAddressHost() + "nexus/v1/tabs";
    }

    public String getDubShowRankUrl() {
        return getServerNetAddressHost()+"mobile-dub-track/mobile/dubShow/rankpage";
    }

    public String getScreenUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/screen";
    }

    public String getShareUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/share";
    }

    public String getFeatureUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/feature";
    }

    public String getCarnivalShareUrl834() {
        return "http://m.podcast.example/carnival/imgShare/834";
    }

    public String getLotteryUrl() {
        return getAdWelfAreHost() + "lotteryn";
    }

    public String getCategoryFeedUrl() {
        return getServerNetAddressHost() + "/discovery-category/categoryFeed";
    }

    public String getKeywordAlbumsUrl() {
        return getServerNetAddressHost() + "discovery-category/keyword/albums";
    }

    public String getListenListCreateUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/create";
    }

    public String getPlaylistAllUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/playlist/all";
    }

    public String getListenListUpdateUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/update";
    }

    public String getListenListTrackRepostUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/track/repost";
    }

    public String getListenListPageUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/page";
    }

    public String getListenListAddUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/add";
    }

    @Override
    public String getListenListPlaylistPage() {
        // Does not build a path here. It returns whatever the instance returned by
        // UrlConstants.getInstanse() produces for the same getter.
        return UrlConstants.getInstanse().getListenListPlaylistPage();
    }

    public String getListenListRemoveUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/remove";
    }

    public String getListenListAllUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/all";
    }

    public String getListenListCountUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/count";
    }

    public String getListenListDeleteUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/delete";
    }

    public String getListenListTrackReorderUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/track/reorder";
    }

    public String getListenListResortUrl() {
        return getServerNetAddressHost() + "listen-list-web/listenList/resort";
    }

    public String getListenListCntUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/mylist/cnt";
    }

    public String getListenListDetailUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/detail";
    }

    public String getListenListDetailWithTrackUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/detailWithTrack";
    }

    public String getMyListSimpleUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/mylist/simple";
    }

    public String getMyListDetailUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/mylist/detail";
    }

    public String getTrackDeleteUrl() {
        return getServerNetAddressHost() + "mobile/listenlist/track/delete";
    }

    public String getPlayHistoryUrl() {
        return getServerNetAddressHost() + "mobile/playhistory";
    }

    public String getSwitchGetUrl() {
        return getServerNetAddressHost() + "mobile/settings/switch/get/ts-" + System.currentTimeMillis();
    }

    public String getSwitchSetUrl() {
        return getServerNetAddressHost() + "mobile/settings/switch/set";
    }

    public String getFrontVerticalUrl() {
        return getSearchHost() + "front-vertical";
    }

    public String getCategoryAnchorUrl() {
        return getSearchHost() + "categoryAnchor";
    }

    public String getHotWordBillboardUrl() {
        return getSearchHost() + "hotWordBillboardCategory";
    }

    public String getAlbumTrackV3Url() {
        return getServerNetAddressHost() + "mobile/v1/album/track/v3/ts-" + System.currentTimeMillis();
    }

    public String getAlbumTracksUrl() {
        return getServerNetAddressHost() + "product/v1/album/tracks/ts-" + System.currentTimeMillis();
    }

    public String getDownloadTrackSizeUrl() {
        // String.format with Locale.US keeps the timestamp in ASCII digits whatever the device
        // locale is, e.g. "mobile/download/track/size/ts-123456".
        return getServerNetAddressHost()
                + String.format(Locale.US, "mobile/download/track/size/ts-%d", System.currentTimeMillis());
    }

    public String getOtherSubscribeListUrl() {
        return getServerNetAddressHost() + "subscribe/v1/subscribe/other/list";
    }

    public String getHomeRecommendUrl() {
        return getServerNetAddressHost() + "subscribe/v2/subscribe/home/recommend";
    }

    public String getSubscribeListUrl() {
        return getServerNetAddressHost() + "lamia/v2/subscribe/list";
    }

    public String getAutobuyAlbumUrl(long albumId) {
        // No timestamp and the plain MNet host. Opening and closing autobuy below use the S host
        // and take no id in the path.
        return getMNetAddressHost() + "payable/autobuy/album/" + albumId;
    }

    public String getAutobuyOpenUrl() {
        return getMNetAddressHostS() + "payable/autobuy/album/open";
    }

    public String getAutobuyCloseUrl() {
        return getMNetAddressHostS() + "payable/autobuy/album/close";
    }

    public String getMyAutobuyUrl() {
        // The timestamp sits straight after the trailing "albums/", e.g.
        // ".../payable/myautobuy/albums/123456".
        return getMNetAddressHost() + "payable/myautobuy/albums/" + System.currentTimeMillis();
    }

    public String getCompensationUrl() {
        return getMpAddressHost() + "payable/compensation";
    }

    public String getPlayPageUrl() {
        return getServerNetAddressHost() + "mobile/track/v2/playpage";
    }

    public String getRichAudioInfoUrl() {
        return getServerNetAddressHost() + "mobile/track/richAudioInfo";
    }

    public String getNewAlbumFollowUrl(long albumId, boolean isUnfollow) {
        // isUnfollow picks the final segment. Album 42 with true gives ".../newalbum/42/unfollow",
        // and with false gives ".../newalbum/42/follow".
        return getMNetAddressHost() + "vip/v1/channel/newalbum/" + albumId + (isUnfollow ? "/unfollow" : "/follow");
    }

    public String getSubscribeChannelUrl(boolean isFollow) {
        // isFollow picks the subscribe path and false picks the unsubscribe path. Both are on the
        // same radio-station v1 service.
        if (isFollow)
            return getServerNetAddressHost() + "radio-station/v1/subscribe/channel";
        else
            return getServerNetAddressHost() + "radio-station/v1/unsubscribe/channel";
    }

    public String getSubscribeChannelListUrl() {
        return getServerNetAddressHost() + "radio-station/v1/subscribe-channel/list";
    }

    public String getSubjectDetailUrl(String subjectId) {
        // The id is inserted into the query and a fixed "_slide=1" follows it. "9" yields
        // "explore/subject_detail?id=9&_slide=1".
        return getMNetAddressHost() + "explore/subject_detail?id=" + subjectId + "&_slide=1";
    }

    public String getCategorySubjectListUrl(String categaryId) {
        // The argument becomes the category_id query value, e.g. "3" gives
        // "explore/category_subject_list?category_id=3".
        return getMNetAddressHost() + "explore/category_subject_list?category_id=" + categaryId;
    }

    public String getExploreSubjectListUrl() {
        return getMNetAddressHost() + "explore/subject_list";
    }

    public String getGuessYouLikeCycleUrl() {
        return getServerNetAddressHost() + "discovery-feed/guessYouLike/cycle";
    }

    public String getAssociationTrackPageUrl() {
        return getServerNetAddressHost() + "mobile/track/associationTrackPage";
    }

    public String getMixUrl() {
        return getServerNetAddressHost() + "discovery-feed/v3/mix";
    }

    public String getFeedUrl() {
        return getServerNetAddressHost() + "discovery-feed/feed";
    }

    public String getCityModuleUrl() {
        return getServerNetAddressHost() + "discovery-feed/module/city";
    }

    public String getGuessYouLikeUrl() {
        return getServerNetAddressHost() + "discovery-feed/guessYouLike";
    }

    public String getOneKeyListenSceneIdUrl() {
        return getServerNetAddressHost() + "discovery-feed/related/oneKeyListenSceneId";
    }

    public String getOneKeyListenLoadUrl() {
        // The one-key-listen load and query family is built on getRecommendFlowHost. getDislikeUrl
        // below uses getRecommendNegative instead.
        return getRecommendFlowHost() + "recsys/onekey/rec/load";
    }

    public String getOneKeyListenMoreLoadUrl() {
        return getRecommendFlowHost() + "recsys/onekey/rec/more/load";
    }

    public String getOneKeyListenSceneLoadUrl() {
        return getRecommendFlowHost() + "recsys/onekey/rec/scene/load";
    }

    public String getOneKeyListenChannelQueryUrl() {
        return getRecommendFlowHost() + "recsys/onekey/rec/channel/query";
    }

    public String getOneKeyListenNewQueryUrl() {
        return getRecommendFlowHost() + "recsys/onekey/rec/new/query";
    }

    public String getOneKeyListenQueryUrl() {
        return getRecommendFlowHost() + "recsys/onekey/rec/query";
    }

    @Override
    public String getOneKeyListenNewPlusQuery() {
        // Overrides the base value with the "scene/query" path. getOneKeyListenSceneLoadUrl uses
        // "scene/load" on the same host.
        return getRecommendFlowHost() + "recsys/onekey/rec/scene/query";
    }

    public String getDislikeUrl() {
        return getRecommendNegative() + "recsys/dislike";
    }

    public String getStoreNovelInfoUrl() {
        return getServerNetAddressHost() + "discovery-category/storeUserNovelInfo";
    }

    public String getStoreBabyInfoUrl() {
        return getServerNetAddressHost() + "discovery-category/storeBabyInfo";
    }

    public String getAlbumRequestUpdateUrl() {
        return getServerNetAddressHost() + "mobile/album/request/update/" + System.currentTimeMillis();
    }
    public String getCollectTraitUrl() {
        return getServerNetAddressHost() + "discovery-feed/collectTrait";
    }

    public String getAlbumPhotosUrl() {
        return getServerNetAddressHost() + "photo-album-web/v1/album/photos";
    }

    public String getAlbumPhotosAddUrl() {
        return getServerNetAddressHost() + "photo-album-web/v1/album/photos/add";
    }

    public String getAlbumPhotosUpdateUrl() {
        return getServerNetAddressHost() + "photo-album-web/v1/album/photos/update";
    }

    public String getAlbumPhotosDeleteUrl() {
        return getServerNetAddressHost() + "photo-album-web/v1/album/photos/delete";
    }

    public String getTrumpWebUrl() {
        // Public prefix for the trump-web service. getOthersPaidGroupListUrl extends it, so
        // editing it moves both endpoints.
        return getServerNetAddressHost() + "trump-web/";
    }

    public String getOthersPaidGroupListUrl() {
        return getTrumpWebUrl() + "v1/group/common/others/paid/list";
    }

    public String getDubPlayPageUrl(long trackId) {
        // Locale.US keeps both numbers in ASCII digits. Track 42 at 123456 gives
        // "mobile-dub-track/mobile/dubShow/playpage/42/ts-123456".
        return getServerNetAddressHost() + String.format(Locale.US, "mobile-dub-track/mobile/dubShow/playpage/%d/ts-%d", trackId, System.currentTimeMillis());
    }
    /**
     * 用户音频
     */
    public String getDubTrackUrl() {
        return getServerNetAddressHost() + "mobile-dub-track/dubTrack/query/personal";
    }
    /** 预览列表 **/
    public String getDubPlaylistUrl() {
        return getServerNetAddressHost() + "mobile-dub-track/dubTrack/query/playlist";
    }

    public String getDubShowTabsUrl() {
        return getServerNetAddressHost() + "discovery-stream-mobile/discoveryPage/dubShow/tabs/ts-" + System.currentTimeMillis();
    }


    // fromType：1 普通，2 订阅，3 分享
    public String getDataUrl(int fromType) {
        // The URL is built step by step in a StringBuffer on the hybrid host: first "data/", then
        // the timestamp segment, then a suffix chosen by fromType.
        StringBuffer dataUrl = new StringBuffer(getHybridHost());
        dataUrl.append("data/");
        dataUrl.append("ts-" + System.currentTimeMillis());
        // Type 1 adds a trailing slash, giving "data/ts-123456/". Type 2 adds "?type=subscribe"
        // and type 3 adds "?type=share". Any other value gets no suffix: "data/ts-123456".
        if (1 == fromType) {
            dataUrl.append("/");
        } else if (2 == fromType) {
            dataUrl.append("?type=subscribe");
        } else if (3 == fromType) {
            dataUrl.append("?type=share");
        }
        return dataUrl.toString();
    }

    public String getRedeemCodeUrl(String redeemCode) {
        // TextUtils.isEmpty is true for both null and "", so either returns the bare endpoint. Any
        // other code is appended unchanged, e.g. "X1" gives "api/redeem_code?redeemCode=X1".
        if (TextUtils.isEmpty(redeemCode)) {
            return getHybridHost() + "api/redeem_code";
        }
        return getHybridHost() + "api/redeem_code?redeemCode=" + redeemCode;
    }

    public String getRedeemCodeBaseUrl() {
        // Passes null to take the empty branch of getRedeemCodeUrl, returning the endpoint with no
        // query string.
        return getRedeemCodeUrl(null);
    }

    public String getAnchorSkillEntryUrl(){
        return BaseUtil.chooseEnvironmentUrl(getHybridHost() + "anchor-skill/theme/getEntry",
                "http://zhubo.test.podcast.example/anchor-skill/theme/getEntry",
                getHybridHost() + "anchor-skill/theme/getEntry");
    }

    public String getAnchorSkillIndexUrl(long uid, String token){
        // uid and token are concatenated into all three candidates in the same way. uid 5 with
        // token "t" yields "anchor-skill/index?uid=5&token=t" on whichever host is chosen.
        return BaseUtil.chooseEnvironmentUrl(getHybridHost() + "anchor-skill/index" + "?uid=" + uid + "&token=" + token,
                "http://zhubo.test.podcast.example/anchor-skill/index" + "?uid=" + uid + "&token=" + token,
                getHybridHost() + "anchor-skill/index" + "?uid=" + uid + "&token=" + token);
    }

    public String getAnchorSkillThemeGetUrl(){
        // num=-1 is fixed in every candidate, and only the host part differs between them.
        return BaseUtil.chooseEnvironmentUrl(getHybridHost() + "anchor-skill/theme/get?num=-1",
                "http://zhubo.test.podcast.example/anchor-skill/theme/get?num=-1",
                getHybridHost() + "anchor-skill/theme/get?num=-1");
    }

    public String getAnchorSkillOptionsUrl(){
        return BaseUtil.chooseEnvironmentUrl(getHybridHost() + "anchor-skill/theme/getOptions",
                "http://zhubo.test.podcast.example/anchor-skill/theme/getOptions",
                getHybridHost() + "anchor-skill/theme/getOptions");
    }

    public String getCargoCardUrl(int subjectId, long uid, String token) {
        // Takes the hybrid host from the UrlConstants singleton rather than from this object, and
        // skips chooseEnvironmentUrl. Subject 3, uid 5 and token "t" give
        // ".../cargoCard/subject/3?uid=5&token=t".
        return UrlConstants.getInstanse().getHybridHost() + "anchor-skill/index/cargoCard/subject/" + subjectId + "?uid=" + uid + "&token=" + token;
    }

    public String getPrepareTrackQuickUrl(){
        return getMpAddressHost() + "payable/order/trade/prepare/track/quick/v2";
    }

    public String getBroadcasterCooperationUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/broadcaster_cooperation";
    }

    /**
     * 退款请求接口
     */
    @Override
    public String getRefundRequestUrl() {
        // Returned as a template: the "{merchantOrderNo}" placeholder stays in the string, so the
        // caller must replace it with a real order number before sending.
        return getMpAddressHost() + "rfd/order/{merchantOrderNo}/v2/refund";
    }

    /**
     *  退款列表接口
     */
    public String getRefundListUrl() {
        return getMNetAddressHost() + "refund/list";
    }

    public String getRefundIdUrl(long albumId) {
        // The album id comes before "refundid" and the time is last, e.g.
        // ".../rfd/album/42/refundid/123456".
        return getMpAddressHost() + "rfd/album/" + albumId + "/refundid/" + System.currentTimeMillis();
    }

    /**
     *  退款列表项
     */
    public String getRefundUrl(long refundId) {
        // Note "albums" (plural) here. The refund id is followed by "refund" and the time, e.g.
        // ".../rfd/albums/7/refund/123456".
        return getMpAddressHost() + "rfd/albums/" + refundId + "/refund/" + System.currentTimeMillis();
    }

    public String getInvoiceUrl() {
        // Fixed absolute address, with no host getter and no environment choice.
        return "http://e.podcast.example/invoice/v1";
    }

    public String getCarnivalShareUrl300() {
        return "http://m.podcast.example/carnival/imgShare/300";
    }

    public String getSignVerifyCodeUrl() {
        // "getVerifyCode" endpoint under sign/v1. getSignVerifyCodeV1Url returns the "verifyCode"
        // path on the same service.
        return getServerNetAddressHost() + "passport-sign-mobile/sign/v1/getVerifyCode";
    }


}
