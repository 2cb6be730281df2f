/*
 * Builds the request URLs the app uses, one method per endpoint, on a shared instance reached
 * through getInstanse. Most methods join a host getter's result with a fixed path. The host
 * getters hand one base address, or a set of three variants, to BaseUtil.chooseEnvironmentUrl; a
 * few methods branch on BaseConstants.environmentId themselves, and some return fixed addresses as
 * they are. Instance state is an environment number written by switchOnline, plus two lazily read
 * flags that steer plugin and resource checks between two portal hosts. Many URLs end with a
 * millisecond timestamp segment, so repeated calls return different strings.
 */
package com.ximalaya.ting.android.host.util.constant;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

public class UrlConstants {


    /**
     * Status codes handed back to request callers. REQUEST_ERROR is 1 and ANALYSIS_ERROR is 2, and
     * the two documented codes below continue at 3 and 4, so all four compare as distinct ints.
     */
    public static final int ANALYSIS_ERROR = 2;
    public static final int REQUEST_ERROR = 1;
    /**
     * 请求成功标识
     */
    public static final int REQUEST_SUCCESS = 3;
    /**
     * 请求失败标识
     */
    public static final int REQUEST_FAIL = 4;

    /**
     * Relative path with no host and no environment choice. It ends in id=, so a value appended
     * directly becomes the query value; appending 42 gives explore/subject_detail?id=42.
     */
    public static final String SUBJECT_URL = "explore/subject_detail?id=";
    /**
     * The SHARE_* type names are public and not final. getShareContent compares its argument
     * against whatever these fields hold when it runs, so reassigning one changes which branch a
     * type takes.
     */
    public static String SHARE_USER = "user";
    public static String SHARE_TRACK = "track";
    public static String SHARE_ALBUM = "album";
    public static String SHARE_RANK = "rank";
    public static String SHARE_LINK = "link";
    public static String SHARE_SPECIAL = "special";
    public static String SHARE_MEMBER = "member";
    public static String SHARE_ACTIVITY = "activity";
    /**
     * Contains a slash, so when getShareContent falls through to its default path this type adds
     * an extra segment: activity/vote yields mobile/v1/activity/vote/share/content.
     */
    public static String SHARE_ACTIVITY_VOTE = "activity/vote";
    public static String SHARE_ACTIVITY_TRACK = "activity/track";

    public static String SHARE_PERSONALLIVE = "personallive";

    /**
     * The private final address fields are instance fields, not static, so each object carries its
     * own copies. Methods reach them through host getters that pass them to
     * BaseUtil.chooseEnvironmentUrl.
     */
    private final String SERVER_LIVE_MOBILE_HTTP = "http://live.audio-app.example/";
    private final String SERVER_LIVE_MOBILE_HTTPS = "https://live.audio-app.example/";
    private final String SERVER_LIVE_H5_HTTP = "http://m.live.audio-app.example/";
    private final String SERVER_LIVE_H5_HTTPS = "https://m.live.audio-app.example/";
    /**
     * Public constant; getPassportAddressHost passes it through environment selection, while code
     * that reads the field directly gets the value unchanged.
     */
    public static final String PASSPORT_URL = "https://passport.audio-app.example/";
    /**
     * getTrackPayHost passes TRACK_PAY_URI, TRACK_PAY_URI_DEBUG and TRACK_PAY_URI_UAT to
     * chooseEnvironmentUrl in that order. getTrackPayUrl passes the same three in the same order,
     * with mobile/track/pay/ appended to each.
     */
    private static final String TRACK_PAY_URI = "https://mpay.audio-app.example/";
    private static final String TRACK_PAY_URI_UAT = "https://mpay.uat.audio-app.example/";
    private static final String TRACK_PAY_URI_DEBUG = "http://mpaydev.test.audio-app.example/";
    private static final String TRACK_PAY_URI_FOR_WEIKE = "http://mpay.weike.audio-app.example/";//微课http
    private static final String TRACK_PAY_URI_FOR_WEIKE_TEST = "http://mpay.dev.test.audio-app.example/";
    /**
     * getTrackPayDownloadUrl appends download/ to this value before handing it to
     * chooseEnvironmentUrl, so only the combined string is passed.
     */
    private static final String TRACK_AUDIO_PAY_URI = "http://audio.pay.audio-cdn.example/";//付费音频
    private static final String SERVER_LINK_EYE = "http://linkeye.audio-app.example/";//拉取域名服务
    private static final String PLAY_RECORD = "http://play.audio-app.example/";//收听记录服务器
    private static final String THIRD_PARTY_ADDRESS = " http://3rd.audio-app.example";//第三方服务器
    /**
     * Most endpoints are built on SERVER_NET_ADDRESS through getServerNetAddressHost;
     * getCommentHost and getSkinAndSuperGiftHost pass this same field. The _S form backs
     * getServerNetSAddressHost, which the login token, update check and password endpoints use.
     */
    private final String SERVER_NET_ADDRESS = "http://mobile.audio-app.example/";
    private final String SERVER_NET_ADDRESS_S = "https://mobile.audio-app.example/";
    /**
     * The m. addresses back getMNetAddressHost and getMNetAddressHostS; getXiBeanOrderUrl is built
     * on the https one.
     */
    private final String SERVER_NET_ADDRESS_M = "http://m.audio-app.example/";
    private final String SERVER_NET_ADDRESS_M_S = "https://m.audio-app.example/";
    private final String SERVER_NET_PUpushReceiveSH = "http://pns.audio-app.example/";
    private final String SERVER_NET_PUSH = "http://pns.audio-app.example/";

    /**
     * Base for the ad endpoints through its host getter, which adds paths such as ting/loading for
     * getWelcomeAd and soundPatch for getAdsData.
     */
    private final String SERVER_XIMALAYA_AD = "http://adse.audio-app.example/";
    private final String SERVER_XIMALAYA_ACT = "http://ad.audio-app.example/";
    private final String SERVER_ACTIVITY_ADDRESS = "http://activity.audio-app.example/";//活动服务器

    /**
     * 会员地址
     */
    private static final String SERVER_VIP_URL = "http://vip.audio-app.example/";

    /**
     * 优惠券服务地址
     */
    private static final String SERVER_COUPON_RPC = "http://adcouponrpc.audio-app.example/";
    /**
     * hybrid 服务地址
     */
    private final String SERVER_USERINFO_ADDRESS = "http://hybrid.audio-app.example/";
    /**
     * getNewZhuBoServerHost and getZhuBoServerHost pass this as their third candidate, with
     * SERVER_USERINFO_ADDRESS first.
     */
    private final String SERVER_USERINFO_ADDRESS_UAT = "http://hybrid.uat.audio-app.example/";//uat 环境
    /**
     * Base for the upload endpoints through getUploadNetAddress: the dispatcher ticket, block and
     * file upload, upload tokens, and block and file stat logging.
     */
    private final String UPLOAD_NET_ADDRESS = "http://upload.audio-app.example/";//上传域名


    private final String SERVER_ZHUBO_HOST = "http://zhubo.audio-app.example/";
    /**
     * Public and not final. getDuiBaUrl does not read this field; it passes its own three literal
     * candidates, and the first two equal this value.
     */
    public static String URL_GET_DUIBAURL = "http://3rd.audio-app.example/point-thirdparty/duiba/url/create";
    private final String SERVER_API_ADDRESS_S = "https://api.audio-app.example/";

    /**
     * getDogPortalHost returns this host, through getServerNetMcdAddressHost, when the
     * use_new_dog_portal_server switch is on.
     */
    private final String SERVER_NET_ADDRESS_MCD = "http://mcd.audio-app.example/";

    // 搜索地址
    private final String SEARCH = "http://search.audio-app.example/";

    /**
     * getLocationHost appends location-web/ to this value before environment selection, so
     * location paths such as collectPosInfo sit under that prefix.
     */
    private final String URL_LOCATION_SERVICE = "http://location.audio-app.example/";//定位服务

    //AR接口
    private final String SERVER_NET_ADDRESS_AR_TEST = "http://192.168.1.173:92/";
    /**
     * getARHost passes this value, the test address above it and the UAT value below it, in that
     * order.
     */
    private final String SERVER_NET_ADDRESS_AR = "http://ar.audio-app.example/";
    private final String SERVER_NET_ADDRESS_AR_UAT = "http://ar.uat.audio-app.example/";

    private final String SERVER_NET_HOST = "http://www.audio-app.example/";
    /**
     * getMpAddressHost and getMemberAddressHost both pass this same field, so payment and
     * membership endpoints resolve through one host value.
     */
    private final String SERVER_MP_ADDRESS = "http://mp.audio-app.example/";//付费

    private final String SERVER_ADWELFARE = "http://adwelfare.audio-app.example/";//福利

    private final String SERVER_HOTLINE_ADDRESS = "http://hotline.audio-app.example/"; //Hotline

    /**
     * getRecommendFlowHost passes this value as both the first and the second candidate and the
     * _UAT value third, so only the third slot differs.
     */
    private final String SERVER_RECOMMEND_STREAM = "http://ifm.audio-app.example/recsys-stream-query/";//推荐流
    private final String SERVER_RECOMMEND_STREAM_UAT = "http://ifm.uat.audio-app.example/recsys-stream-query/";//推荐流


    /**
     * getRecommendNegative passes only this value to chooseEnvironmentUrl; the _DEBUG variant
     * below is not among its arguments.
     */
    private final String SERVER_RECOMMEND_NEGATIVE = "http://ifm.audio-app.example/recsys-negative-service/";//推荐流黑名单
    private final String SERVER_RECOMMEND_NEGATIVE_DEBUG = "http://ifm.test.audio-app.example/recsys-negative-service/";//推荐流黑名单debug


    private final String HOME_PAGE_RADIO_V1 = "http://live.audio-app.example/live-web/v1/";
    private final String HOME_PAGE_RADIO_DEBUG_V1 = "http://live.test.audio-app.example/live-web/v1/";
    /**
     * 地区电台分组首页地址前缀v2
     */
    private final String HOME_PAGE_RADIO_V2 = "http://live.audio-app.example/live-web/v2/";
    private final String HOME_PAGE_RADIO_DEBUG_V2 = "http://live.test.audio-app.example/live-web/v2/";
    /**
     * 地区电台分组首页地址前缀v4
     */
    private final String HOME_PAGE_RADIO_V4 = "http://live.audio-app.example/live-web/v4/";
    private final String HOME_PAGE_RADIO_DEBUG_V4 = "http://live.test.audio-app.example/live-web/v4/";

    /**
     * getZhuBoServerHost and getNewZhuBoServerHost share their first and third candidates. They
     * differ only in the middle one: this field versus SERVER_ZHUBO_NEW_HOST_DEBUG.
     */
    private final String SERVER_ZHUBO_HOST_DEBUG = "http://zhubo.test.audio-app.example/";
    private final String SERVER_ZHUBO_NEW_HOST_DEBUG = "http://m.test.audio-app.example/";

    private final String SERVER_TEAMBITION = "http://teambition.audio-app.example/";
    private final String SERVER_TEAMBITIONFILE = "http://teambitionfile.audio-app.example/";
    /**
     * Ends in ?, so the token URL getter returns a string onto which query parameters are appended
     * directly, with no extra separator.
     */
    private final String MEIZU_TOKEN_URL = "https://open-api.flyme.cn/oauth/token?";
    /**
     * getHttpDnsConfigUrl passes this full path, not just the host, to chooseEnvironmentUrl;
     * HTTP_DNS_CONFIG_HOST holds only the host part.
     */
    public static final String HTTP_DNS_CONFIG ="http://dns.audio-app.example/xdns/iplist";//http dns host
    public static final String HTTP_DNS_CONFIG_HOST ="http://dns.audio-app.example/";//http dns host

    /**
     * Public and not final, so the collector address can be reassigned. getXDCSCollectAddressHost
     * reads it on every call, so every statistics, history and error URL built on it follows the
     * new value.
     */
    public static String XDCS_COLLECT_ADDRESS="http://xdcs-collector.audio-app.example/";//统计服务器地址
    /**
     * getXDCSCollectForAdAddressHost reads this on each call and getPostOnlineAd builds on it, so
     * reassigning it redirects ad behaviour reports from the next call on.
     */
    public static String XDCS_COLLECT_FOR_AD_ADDRESS="http://adbehavior.audio-app.example/";//广告行为上报
    /**
     * Written once, inside the class lock in getInstanse. volatile makes the fully built instance
     * visible to threads that read it as non-null without taking the lock.
     */
    private static volatile UrlConstants singleton;
    /**
     * Starts at 1 and changes only through switchOnline. getCurrentEnvironment and
     * isCurrentTestEnv report it; methods that branch on BaseConstants.environmentId do not read
     * this field.
     */
    private int environment = 1;
    /**
     * Becomes true on the first getDogPortalHost call, after userNewDogPortal is read. The switch
     * is therefore fetched once per instance, and later configuration changes are not seen by this
     * object.
     */
    private boolean hasInitUserNewDogPortal = false;//用户是否已经尝试获取过配置
    private boolean userNewDogPortal = false;//是否使用新的 dog portal 服务器

    /**
     * Checked first in the synchronized useNewPluginServer. Once it is true, the cached answer is
     * returned, and the callback is not registered again nor the preference read again.
     */
    private boolean mHasInitUserNewPluginServer = false;// 是否已读取过插件服务器配置

    /**
     * Starts false, but the first useNewPluginServer call replaces it with the stored preference,
     * which is true when the key is absent.
     */
    private boolean mUseNewPluginServer = false;//是否使用新的插件服务器


    /**
     * The constructor is public, so callers can build separate instances. Each has its own
     * environment number and lazily read flags, apart from the shared object that getInstanse
     * returns.
     */
    public UrlConstants() {

    }

    /**
     * Double-checked locking: the outer null test keeps later calls lock-free, and the second test
     * inside the class lock stops two threads that both saw null from each creating an instance.
     */
    public static UrlConstants getInstanse() {
        if (singleton == null) {
            synchronized (UrlConstants.class) {
                if (singleton == null) {
                    singleton = new UrlConstants();
                }
            }
        }
        return singleton;
    }

    /**
     * @param host 域名
     * @return 标准url地址
     */
    public static String addTimeStampOnUrl(String host) {
        String httpHostUrl = "";
        // TextUtils.isEmpty covers both null and the empty string, and either one returns the
        // empty string rather than a bare timestamp segment.
        if (TextUtils.isEmpty(host)) {
            return httpHostUrl;
        }
        // A trailing ? moves after the inserted segment, so the query still follows the path. With
        // the clock at 123: h/x? becomes h/x/ts-123?, h/x/ becomes h/x/ts-123/, and h/x becomes
        // h/x/ts-123.
        if (host.endsWith("?")) {
            httpHostUrl = host.substring(0, host.length() - 1) + "/ts-" + System.currentTimeMillis() + "?";
        } else if (host.endsWith("/")) {
            httpHostUrl = host + "ts-" + System.currentTimeMillis() + "/";
        } else {
            httpHostUrl = host + "/ts-" + System.currentTimeMillis();
        }
        return httpHostUrl;
    }

    /**
     * Chooses the base for dog-portal paths. It reads the sys group's use_new_dog_portal_server
     * switch once, with false as the fallback, then returns getServerNetMcdAddressHost when the
     * switch is on and getServerNetAddressHost otherwise.
     */
    private String getDogPortalHost() {
        if (!hasInitUserNewDogPortal) {
            userNewDogPortal = ConfigureCenter.getInstance().getBool("sys", "use_new_dog_portal_server", false);
            hasInitUserNewDogPortal = true;
        }
        // Both branches still go through chooseEnvironmentUrl inside their host getters, so the
        // switch picks the server and the environment choice applies to either one.
        if (!userNewDogPortal) {
            return getServerNetAddressHost();
        } else {
            return getServerNetMcdAddressHost();
        }
    }

    /**
     * The dub-web/ prefix is part of the string given to chooseEnvironmentUrl, so the dub and
     * template methods append their paths right after it, for example topic/toc/save/topicInfo.
     */
    private String getDubServerNetAddressHost() {
        return BaseUtil.chooseEnvironmentUrl("http://hybrid.audio-app.example/dub-web/");
    }

    /**
     * Static, like the play record getters below, so callers can reach it without getInstanse. The
     * full xdns/iplist path is what gets environment-selected.
     */
    public static String getHttpDnsConfigUrl(){
        return BaseUtil.chooseEnvironmentUrl(HTTP_DNS_CONFIG);
    }


    /**
     * Base for getRewardShareWeikeContentUrl: the main server host plus microlesson-web/v1/, to
     * which the cps series or lesson path is added.
     */
    private String getMicroLessonBaseUrlV1() {
        return getServerNetAddressHost() + "microlesson-web/v1/";
    }

    /**
     * Needs no instance. getPlayRecordHost passes PLAY_RECORD through chooseEnvironmentUrl on each
     * call, and the live listened-record path is appended to the result.
     */
    public static String getPlayLiveRecordUrl() {
        return getPlayRecordHost() + "live/listened/record";
    }

    public static String getPlayRecordHost() {
        return BaseUtil.chooseEnvironmentUrl(PLAY_RECORD);
    }

    public static String getPlayRecordUrl() {
        return getPlayRecordHost() + "mobile/tracks/record/t";
    }

    /**
     * Base for the feed, praise and notice endpoints: the main server host plus chaos/.
     * zanDynamicUrl, for example, yields that host plus chaos/v1/feed/praise/create.
     */
    private String getTingAddressHost() {
        return getServerNetAddressHost() + "chaos/";
    }

    /**
     * download/ is joined to the constant before environment selection, so chooseEnvironmentUrl
     * receives the full base and no second host step follows.
     */
    public static String getTrackPayDownloadUrl() {
        return BaseUtil.chooseEnvironmentUrl(TRACK_AUDIO_PAY_URI + "download/");
    }

    /**
     * Passes TRACK_PAY_URI, TRACK_PAY_URI_DEBUG and TRACK_PAY_URI_UAT in that order.
     * getTrackPayUrl repeats the same three with mobile/track/pay/ already on each.
     */
    public static String getTrackPayHost() {
        return BaseUtil.chooseEnvironmentUrl(TRACK_PAY_URI, TRACK_PAY_URI_DEBUG, TRACK_PAY_URI_UAT);
    }

    public static String getTrackPayUrl() {
        return BaseUtil.chooseEnvironmentUrl(TRACK_PAY_URI + "mobile/track/pay/",
                TRACK_PAY_URI_DEBUG + "mobile/track/pay/",
                TRACK_PAY_URI_UAT + "mobile/track/pay/");
    }

    /**
     * 是否使用新的插件服务器，首次调用时从本地配置读取并注册配置更新回调
     */
    private synchronized boolean useNewPluginServer() {
        // The method is synchronized on this instance, so concurrent first callers wait their
        // turn, and only one of them registers the callback and reads the preference.
        if (mHasInitUserNewPluginServer) {
            return mUseNewPluginServer;
        }
        // The callback is given this instance and is registered before the flag is set, so it is
        // in place by the time the cached value is first returned.
        ConfigureCenter.getInstance().registerConfigFetchCallback(new PluginServerConfigFetchCallback(this));
        // 4 即 Context.MODE_MULTI_PROCESS
        mUseNewPluginServer = BaseApplication.getMyApplicationContext()
                .getSharedPreferences("plugin_share_file"
                        + DeviceUtil.getAppVersionCode(BaseApplication.getMyApplicationContext()), 4)
                .getBoolean("use_new_plugin_server", true);
        // The preferences file name ends in the app version code; code 123 reads
        // plugin_share_file123. After a version change the key is therefore absent, and the value
        // falls back to true.
        mHasInitUserNewPluginServer = true;
        return mUseNewPluginServer;
    }


    /**
     * Returns the same URL as follow(): the main server host plus mobile/follow.
     */
    public String AnchorFollowUrl() {
        return getServerNetAddressHost() + "mobile/follow";
    }

    /**
     * 转播
     */
    public String TrackRelay() {
        return getServerNetAddressHost() + "mobile/track/relay";
    }

    /**
     * 激活App
     */
    public String activateApp() {
        return getServerNetAddressHost() + "device-mobile/v1/active/android";
    }

    /**
     * Built on getAdWelfAreHost, which passes SERVER_ADWELFARE through environment selection.
     * getAdWelfare uses the same host with coupon in place of syncpromo.
     */
    public String adSyncpromo() {
        return getAdWelfAreHost() + "syncpromo";
    }

    /**
     * The history add, delete, batch delete, clear and merge URLs sit on the collector host under
     * nyx/v1/history. getCloudHistoryUrl reads history from the main server host instead.
     */
    public String addOfflineCloudHistoryUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/history/offlineAdd/android";
    }


    public String batchAlbumSubscribe() {
        return getServerNetAddressHost() + "subscribe/album/subscribe/batch";
    }

    /**
     * Same path as getXiOrderPrice, except that this one has no trailing slash.
     */
    public String batchBuyTrackList() {
        return getMpAddressHost() + "payable/order/context/v1";
    }


    public String batchDeleteCloudHistoryUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/history/batchDelete/android";
    }


    /**
     * Returns the same URL as buyAlbumV2; both place album orders at
     * payable/order/placeorder/album/v2 on the payment host.
     */
    public String buyAlbum() {
        return getMpAddressHost() + "payable/order/placeorder/album/v2";
    }


    /**
     * 买专辑
     */
    public String buyAlbumV2() {
        return getMpAddressHost() + "payable/order/placeorder/album/v2";
    }

    public String buyTrack() {
        return getMpAddressHost() + "payable/order/placeorder/v1";
    }


    /**
     * Whole-album orders use the v3 path, while buyAlbum and buyAlbumV2 use album/v2 and buyTrack
     * uses placeorder/v1, all on getMpAddressHost.
     */
    public String buyWholeAlbum() {
        return getMpAddressHost() + "payable/order/placeorder/whole/album/v3";
    }


    /**
     * Removing a praise from a comment uses v2 under the chaos/ base; cancleZanDynamicUrl removes
     * a feed praise with v1.
     */
    public String cancleZanDyanmicCommentUrl() {
        return getTingAddressHost() + "v2/feed/comment/praise/delete";
    }


    public String cancleZanDynamicUrl() {
        return getTingAddressHost() + "v1/feed/praise/delete";
    }

    public String changeCity() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/change";
    }

    /**
     * The passport register endpoints checkcode, check-nickname and nickname use the plain main
     * host, while setPassword and modifyPassword use the https host from getServerNetSAddressHost.
     */
    public String checkCode() {
        return getServerNetAddressHost() + "passport/register/checkcode";
    }


    /**
     * Same URL as getSimpleMemberInfo. It ends in ownerid/, so anything appended becomes the next
     * path segment.
     */
    public String checkIsMemberAuthorized() {
        return getMpAddressHost() + "membership/memberinfo/card/v1/ownerid/";
    }

    public String checkNickname() {
        return getServerNetAddressHost() + "passport/register/check-nickname";
    }

    public String clearCloudHistoryUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/history/clear/android";
    }

    public String clickCommentAlert() {
        return getServerNetAddressHost() + "comment-mobile/comment/clickAlert";
    }

    /**
     * The minor-protection endpoints (open, close with password, verify and status) all sit under
     * minor-protection-web/minorProtection on the main server host.
     */
    public String closeChildProtectStatus() {
        return getServerNetAddressHost() + "minor-protection-web/minorProtection/closeWithPW";
    }

    public String collectAlbumAdd() {
        return getServerNetAddressHost() + "subscribe/album/subscribe/create";
    }

    public String collectAlbumDel() {
        return getServerNetAddressHost() + "subscribe/album/subscribe/delete";
    }


    /**
     * Posts to the collector host, so the URL follows any reassignment of XDCS_COLLECT_ADDRESS
     * made before the call.
     */
    public String collectError() {
        return getXDCSCollectAddressHost() + "api/v1/frontEnd";
    }

    public String commentDel() {
        return getServerNetAddressHost() + "mobile/comment/delete";
    }

    public String commentLike() {
        return getServerNetAddressHost() + "comment-mobile/like";
    }


    /**
     * Appends /ts- and the current milliseconds after the path, for example the dub base plus
     * topic/toc/save/topicInfo/ts-123, so each call yields a distinct URL.
     */
    public String createDubChallenge() {
        StringBuffer url = new StringBuffer(getDubServerNetAddressHost())
                .append("topic/toc/save/topicInfo");
        url.append("/ts-").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * The device=android query is already part of the result, so extra parameters must be joined
     * with & rather than a second ?.
     */
    public String createDynamicUrl() {
        return getTingAddressHost() + "v3/feed/create" + "?device=android";
    }

    /**
     * The comment endpoints build on getCommentBaseUrl, which is the main server address plus
     * comment-mobile/. The reply create and delete paths differ only in their verb segment.
     */
    public String createReply() {
        return getCommentBaseUrl() + "create/album/comment/reply";
    }

    /**
     * The point endpoints share mobile/api1/point/query on the main host; this one adds
     * deduct/rest and earnIntegral adds multi/earn/rest.
     */
    public String deductIntegral() {
        return getServerNetAddressHost() + "mobile/api1/point/query/deduct/rest";
    }

    public String delDynamicUrl() {
        return getTingAddressHost() + "v2/feed/delete";
    }

    public String delMyDub() {
        return getServerNetAddressHost() + "mobile-dub-track/dubTrack/option/delete";
    }

    public String deleteAlbumComment() {
        return getCommentBaseUrl() + "delete/album/comment";
    }

    public String deleteCloudHistoryUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/history/delete/android";
    }

    public String deleteFeed() {
        return getServerNetAddressHost() + "feed/v1/feed/event/delete";
    }

    /**
     * The in/ and out/ prefixes separate receive-box deletions from send-box deletions;
     * deleteReply has no prefix.
     */
    public String deleteReceiveBox() {
        return getCommentBaseUrl() + "in/delete/album/comment/reply";
    }

    public String deleteReply() {
        return getCommentBaseUrl() + "delete/album/comment/reply";
    }

    public String deleteSendBox() {
        return getCommentBaseUrl() + "out/delete/album/comment/reply";
    }

    public String dislikeComment() {
        return getCommentBaseUrl() + "album/dislike";
    }

    public String doModifyNicknameAndIntro() {
        return getServerNetAddressHost() + "mobile/user/profile";
    }

    public String getUserInfo() {
        return getServerNetAddressHost() + "mobile/user/profile/detail";
    }

    /**
     * Page numbers go in the path, and String.format fills the three %d slots in argument order.
     * Page 2, size 20 with the clock at 123 gives the dub base plus
     * topic/toc/query/getTopicInfoList/2/20/ts-123.
     */
    public String dubChallengeListUrl(int currPage, int pageSize) {
        return String.format(getDubServerNetAddressHost() + "topic/toc/query/getTopicInfoList" + "/%d/%d/ts-%d", currPage, pageSize, System.currentTimeMillis());
    }

    /**
     * The keyword fills the %s slot exactly as passed, with no URL encoding here, so callers must
     * pass a value that is valid as a path segment. Keyword a, page 1, size 10 gives
     * .../searchTopicInfoList/a/1/10/ts-<millis>.
     */
    public String dubChallengeSearchUrl(String keyword, int currPage, int pageSize) {
        return String.format(getDubServerNetAddressHost() + "topic/toc/query/searchTopicInfoList" + "/%s/%d/%d/ts-%d", keyword, currPage, pageSize, System.currentTimeMillis());
    }

    public String dubTopicLatestListUrl() {
        return getDubServerNetAddressHost() + "theme/queryRecentPage";
    }

    /**
     * Paging goes in the query string here, unlike dubChallengeListUrl, which puts it in the path.
     * Page 2, size 20 gives the dub base plus theme/v2/queryRecommendPage?pageNo=2&pageSize=20.
     */
    public String dubTopicRecommendListUrl(int currPage, int pageSize) {
        return getDubServerNetAddressHost() + "theme/v2/queryRecommendPage?" + "pageNo=" + currPage + "&" + "pageSize=" + pageSize;
    }


    public String dubTopicResultUrl() {
        return getDubServerNetAddressHost() + "theme/getThemeResult";
    }

    public String dynamicCommentDetailUrl() {
        return getTingAddressHost() + "v3/comment/reply/list";
    }

    public String dynamicDeleteCommentUrl() {
        return getTingAddressHost() + "v2/feed/comment/delete";
    }

    public String dynamicDetailUrl() {
        return getTingAddressHost() + "v2/feed/detail";
    }

    public String dynamicMessageCommentUrl() {
        return getTingAddressHost() + "v2/notice/comment/rec";
    }

    public String dynamicMessageNumUrl() {
        return getTingAddressHost() + "v1/notice/unread/rec";
    }

    public String dynamicMessageUpvoteUrl() {
        return getTingAddressHost() + "v2/notice/praise/rec";
    }

    /**
     * 回复动态评论
     */
    public String dynamicReplyCommentUrl() {
        return getTingAddressHost() + "v3/feed/comment/create";
    }

    public String dynamicReportCommentUrl() {
        return getTingAddressHost() + "v1/feed/comment/report";
    }

    /**
     * 举报动态
     */
    public String dynamicReportUrl() {
        return getTingAddressHost() + "v1/feed/report";
    }


    /**
     * 动态评论列表
     */
    public String dynamicRequestCommentUrl() {
        return getTingAddressHost() + "v3/comment/list";
    }

    /**
     * 动态点赞人列表
     */
    public String dynamicUpVoteUrl() {
        return getTingAddressHost() + "v1/feed/praise/list";
    }

    public String earnIntegral() {
        return getServerNetAddressHost() + "mobile/api1/point/query/multi/earn/rest";
    }

    public String feedTop() {
        return getServerNetAddressHost() + "feed/v1/feed/top/create";
    }

    public String feedTopCancel() {
        return getServerNetAddressHost() + "feed/v1/feed/top/delete";
    }

    public String follow() {
        return getServerNetAddressHost() + "mobile/follow";
    }


    /**
     * Passes SERVER_NET_ADDRESS_AR, SERVER_NET_ADDRESS_AR_TEST and SERVER_NET_ADDRESS_AR_UAT in
     * that order. getRelaComment and getRelaCommentByAlbumId build on this host.
     */
    public String getARHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_AR, SERVER_NET_ADDRESS_AR_TEST, SERVER_NET_ADDRESS_AR_UAT);
    }

    /**
     * Uses the https main host from getServerNetSAddressHost, as do getLoginToken,
     * getCheckUpdateUrlV2, modifyPassword and setPassword.
     */
    public String getAccessToken() {
        return getServerNetSAddressHost() + "thirdparty-portal/v1/xm/auth/login";
    }

    public String getAccountBindStatus() {
        return getServerNetAddressHost() + "mobile/auth/bindStatus";
    }

    public String getActiveToken() {
        return getServerNetAddressHost() + "device-mobile/nonce/active";
    }

    public String getActivities() {
        return getActivitiesHost() + "activity-web/activity/activityList";
    }

    /**
     * Environment-selected SERVER_ACTIVITY_ADDRESS; getActivities and getActivity append
     * activity-web paths to it.
     */
    public String getActivitiesHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_ACTIVITY_ADDRESS);
    }

    public String getActivity() {
        return getActivitiesHost() + "activity-web/activity";
    }

    /**
     * The collector statistics URLs come in v1 and v2 pairs that differ only in the nyx version
     * segment, for example nyx/v1/activitylive/count/android against
     * nyx/v2/activitylive/count/android.
     */
    public String getActivityCountUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/activitylive/count/android";
    }

    public String getActivityCountUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/activitylive/count/android";
    }

    public String getActivityStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/activitylive/statistic/android";
    }

    public String getActivityStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/activitylive/statistic/android";
    }

    public String getActivityUrl() {
        return getServerNetAddressHost() + "thirdparty-share/queryActivityUrl";
    }

    /**
     * The ad endpoints take the environment-selected ad server base from its getter and add a
     * ting/ sub-path, here ting/implant.
     */
    public String getAdStat() {
        return getSERVER_XIMALAYA_AD() + "ting/implant";
    }


    /**
     * Same URL as getPlayFragmentDirectAd; getPlayCenterAd uses ting/direct_v2 instead.
     */
    public String getAdUrlPlayView() {
        return getSERVER_XIMALAYA_AD() + "ting/direct";
    }

    public String getAdWelfAreHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_ADWELFARE);
    }

    public String getAdWelfare() {
        return getAdWelfAreHost() + "coupon";
    }


    public String getAdsData() {
        return getSERVER_XIMALAYA_AD() + "soundPatch";
    }

    /**
     * The full page path goes to chooseEnvironmentUrl, not just the host, so the result is a
     * complete URL with nothing appended afterwards.
     */
    public String getAdvertiseHost() {
        return BaseUtil.chooseEnvironmentUrl("http://adweb.audio-app.example/broadcaster/getAdTipPage");
    }


    public String getAggregateRankGroupAlbumList() {
        return getServerNetAddressHost() + "discovery-category/aggregateRankList/concreteRankList";
    }

    /**
     * 聚合排行榜二级列表接口(主播)
     */
    public String getAggregateRankGroupAnchorAlbumList() {
        return getServerNetAddressHost() + "discovery-category/aggregateRankList/anchorRankList";
    }


    public String getAgreePrivacyUrl() {
        return getServerNetAddressHost() + "mobile/privacy/policy/query/";
    }

    /**
     * Ends in albumid/, so an appended album id becomes the last path segment. postAlbumAutoBuyTip
     * uses the autobuy/v1 path in the same form.
     */
    public String getAlbumAutoBuyTip() {
        return getMpAddressHost() + "payable/autobuy/query/v1/albumid/";
    }

    /**
     * 专辑下载信息
     */
    public String getAlbumBatchDownloadInfo() {
        // Ends in album/, so an appended value becomes a new path segment.
        // getAlbumBatchDownloadInfoV1 has the same shape under mobile/download/v1.
        return getServerNetAddressHost() + "mobile/api1/download/album/";
    }

    public String getAlbumBatchDownloadInfoV1() {
        return getServerNetAddressHost() + "mobile/download/v1/album/";
    }

    /**
     * 移动平台专辑是否收藏
     */
    public String getAlbumCollect() {
        return getServerNetAddressHost() + "m/album_subscribe_status";
    }

    /**
     * 专辑评论列表
     */
    public String getAlbumCommentList() {
        // The timestamp is built into the path after album/ts-, so each call produces a new
        // string. The host comes from getCommentHost, which passes SERVER_NET_ADDRESS.
        return getCommentBaseUrl() + "album/ts-" + System.currentTimeMillis();
    }

    public String getAlbumData() {
        return getServerNetAddressHost() + "mobile/others/ca/album/track";
    }

    public String getAlbumDataForCount() {
        return getServerNetAddressHost() + "mobile/others/album/track";
    }

    /**
     * 专辑详情
     */
    public String getAlbumDetail() {
        return getServerNetAddressHost() + "mobile/v1/album/detail";
    }

    public String getAlbumHomePage() {
        return getServerNetAddressHost() + "mobile/v1/album";
    }

    public String getAlbumHomePageNew() {
        return getServerNetAddressHost() + "mobile-album/album/page";
    }

    public String getAlbumListByTag() {
        return getServerNetAddressHost() + "mobile/discovery/m/tags/get_albums";
    }

    public String getAlbumMyData() {
        return getServerNetAddressHost() + "mobile/my/album/track";
    }

    public String getAlbumNotice() {
        return getSERVER_XIMALAYA_AD() + "ting/album";
    }


    /**
     * 专辑内容页配置
     */
    public String getAlbumPageNewContents() {
        // Returns the same URL as getAlbumPageNewContentsNew.
        return getServerNetAddressHost() + "product/v9/album/rich";
    }

    public String getAlbumPageNewContentsNew() {
        return getServerNetAddressHost() + "product/v9/album/rich";
    }


    /**
     * 专辑下单链接
     */
    public String getAlbumPayParamsUrl() {
        return getMpAddressHost() + "payable/order/thirdpartypay/native/prepare/album/v2";
    }

    /**
     * 专辑下载 简要信息
     */
    public String getAlbumSimpleInfo() {
        return getServerNetAddressHost() + "mobile/album/paid/info";
    }

    public String getAlbumSimpleInfoForDownload() {
        return getServerNetAddressHost() + "mobile/v1/album/info";
    }

    public String getAlbumTrackList() {
        return getServerNetAddressHost() + "mobile/v1/album/track";
    }

    /**
     * /v2 is appended after the full v1 path, giving mobile/v1/album/track/v2; the v1 segment is
     * not replaced.
     */
    public String getAlbumTrackListV2() {
        return getServerNetAddressHost() + "mobile/v1/album/track" + "/v2";
    }

    /**
     * Appends ts- and the current milliseconds directly to the sync path, so the result ends in
     * order/sync/ts-123 when the clock reads 123.
     */
    public String getAlbumTracksOrderNum() {
        return getServerNetAddressHost() + "mobile/download/v2/order/sync/ts-" + System.currentTimeMillis();
    }

    public String getAlbumVideoList() {
        return getServerNetAddressHost() + "mobile-album/album/video";
    }

    public String getAlbumsByMetadata() {
        return getServerNetAddressHost() + "mobile/discovery/v2/category/metadata/albums";
    }

    public String getAllCategories() {
        return getServerNetAddressHost() + "mobile/discovery/v1/categories";
    }


    /**
     * 获取发现页 category
     */
    public String getAllCategoriesV3() {
        return getServerNetAddressHost() + "mobile/discovery/v3/categories";
    }


    /**
     * 素材榜及（特定）节目的模板列表
     */
    public String getAllDubMaterialTemplates(int pageId, int pageSize, int radioId) {
        // Segments are filled in argument order. Page 1, size 20, radio 5 with the clock at 123
        // gives the hybrid host plus dub-web/square/query/allTemplates/1/20/5/ts-123.
        return String.format(getHybridHost() + "dub-web/square/query/allTemplates" + "/%d/%d" + "/%d" + "/ts-%d", pageId, pageSize, radioId, System.currentTimeMillis());
    }

    public String getAllTalkSettingInfoUrl() {
        return getServerNetAddressHost() + "mobile/chatlist/infos";
    }

    public String getAnchorAlbum() {
        return getServerNetAddressHost() + "mobile/v1/artist/albums";
    }

    /**
     * 主播专辑评论列表
     */
    public String getAnchorAlbumCommentList() {
        return getCommentBaseUrl() + "album/v2";
    }

    public String getAnchorAllAlbum() {
        return getServerNetAddressHost() + "mobile/v1/artist/albums";
    }

    public String getAnchorAllTrack() {
        return getServerNetAddressHost() + "mobile/v1/artist/tracks";
    }

    public String getAnchorBannerAd() {
        return getSERVER_XIMALAYA_AD() + "ting/broadcaster";
    }

    public String getAnchorCategory() {
        return getServerNetAddressHost() + "mobile/discovery/v1/anchor/categoryWithFamous";
    }


    /**
     * 主播详情
     */
    public String getAnchorDetail() {
        return getServerNetAddressHost() + "mobile/others/ca/homePage";
    }

    /**
     * 主播提问入口
     */
    public String getAnchorHotLine(long uid) {
        // The numeric id becomes the last path segment, so 42 gives hotline/answerer/42. The
        // two-argument overload adds a trackId query to the same path.
        return getHotLineHost() + "hotline/answerer/" + uid;
    }

    public String getAnchorInfo() {
        return getServerNetAddressHost() + "mobile/v1/artist/intro";
    }

    /**
     * 主播领取积分
     */
    public String getAnchorMissionScore() {
        return getMNetAddressHost() + "mission-web/api/missions/score/acquire";
    }

    public String getAnchorRadio() {
        return getServerNetAddressHost() + "mobile/others/live";
    }


    /**
     * 获取主播设置的试听
     */
    public String getAnchorTempTracks() {
        return getServerNetAddressHost() + "m/prelisten";
    }

    public String getAudioPlusHost() {
        // Passes three literal addresses instead of field constants: the plain address first, then
        // its test and uat forms.
        return BaseUtil.chooseEnvironmentUrl("http://ma.audio-app.example/","http://ma2.test.audio-app.example/"
                ,"http://ma.uat.audio-app.example/");
    }

    public String getBehaviorScore() {
        return getServerNetAddressHost() + "mobile/api1/point/config";
    }

    /**
     * The push bind endpoints live under mobile/pns on the main host, one path per push channel;
     * getBindAppXiaomi uses xiaomi/bind in place of gt/bind.
     */
    public String getBindAppGetui() {
        return getServerNetAddressHost() + "mobile/pns/gt/bind";
    }

    /**
     * 小米推送绑定接口
     */
    public String getBindAppXiaomi() {
        return getServerNetAddressHost() + "mobile/pns/xiaomi/bind";
    }

    public String getBindPhoneUrl() {
        return getHybridHost() + "api/bind/bind_phone";
    }

    /**
     * 黑名单
     */
    public String getBlacklist() {
        return getServerNetAddressHost() + "mobile/settings/blacklist";
    }

    /**
     * 精品推荐的推荐更多
     */
    public String getBoutiqueRecommendForYouMore() {
        return getServerNetAddressHost() + "product/v1/category/recommend/albums/more";
    }

    public String getBulletTrackList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/recommend/bulletArea";
    }

    public String getBusinessHost() {
        return BaseUtil.chooseEnvironmentUrl("http://e.audio-app.example/");
    }

    /**
     * The appended path carries a query and ends in a #/ fragment, so anything appended later
     * lands inside the fragment, not the query. getBusinessHost passes the same host literal
     * without a path.
     */
    public String getBusinessUrl() {
        return BaseUtil.chooseEnvironmentUrl("http://e.audio-app.example/") + "business-financial-account-mobile-web/home/view?incomeCenterType=2#/";
    }

    public String getBuyOrConsume() {
        return getMpAddressHost() + "xmacc/traderecord/v2/";
    }

    public String getBuyedWithoutDownloadTracks() {
        return getServerNetAddressHost() + "v1/download/album/paid";
    }

    public String getBuyedWithoutDownloadTracksV1() {
        return getServerNetAddressHost() + "mobile/download/v1/album/paid";
    }

    public String getCarePersons() {
        return getServerNetAddressHost() + "mobile/following/user";
    }


    /**
     * 所有标签对应的专辑列表
     */
    public String getCategoryAlbums() {
        return getServerNetAddressHost() + "mobile/discovery/v3/category/keyword/albums";
    }

    public String getCategoryFilterMetadatas() {
        return getServerNetAddressHost() + "mobile/discovery/v2/category/filter/albums";
    }

    public String getCategoryKeywords() {
        // The /ts- segment makes the keyword list URL differ on every call. Several other category
        // and subscribe URLs add the same suffix.
        return getServerNetAddressHost() + "discovery-category/keyword/all" + "/ts-" + System.currentTimeMillis();
    }

    public String getCategoryMetadatas() {
        return getServerNetAddressHost() + "mobile/discovery/v2/category/metadatas";
    }

    public String getCategoryRecommends() {
        return getServerNetAddressHost() + "mobile/discovery/v5/category/recommends";
    }

    public String getCategorySpecail() {
        return getServerNetAddressHost() + "mobile/discovery/v2/categories";
    }

    /**
     * 分频道列表详情
     */
    public String getCategorySubfields() {
        return getServerNetAddressHost() + "mobile/discovery/v1/category/subfield/albums";
    }

    public String getChangeAccountInfo() {
        return getServerNetAddressHost() + "mobile/user/account";
    }


    public String getChaosVideoStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/chaos/video/statistic/android";
    }

    public String getCheckJsApiHost() {
        return BaseUtil.chooseEnvironmentUrl("https://api.audio-app.example/v2/app/check_js_api");
    }

    public final String getCheckMicUrl() {
        // The CHECK_MIC constants are declared near the end of the class. As static finals they
        // exist before any instance does, so their place in the file does not matter.
        return BaseUtil.chooseEnvironmentUrl(CHECK_MIC, CHECK_MIC_DEBUG, CHECK_MIC_UAT);
    }

    /**
     * 资源检测地址
     */
    public String getCheckResourceUrl() {
        // Built on getDogPortalHost, so the use_new_dog_portal_server switch decides whether the
        // main host or the mcd host serves the resource check.
        return getDogPortalHost() + "dog-portal/check/resource/";
    }

    public String getCheckUpdateUrl() {
        return getServerNetAddressHost() + "v1/mobile/version";
    }

    public String getCheckUpdateUrlV2() {
        return getServerNetSAddressHost() + "v1/mobile/version2";
    }

    public String getCheckVersionUrl() {
        // Starts from the ops host and swaps in the main server host only when
        // BaseConstants.environmentId is 1, then appends butler-portal/versionCheck and a ts-
        // segment. Any other id keeps getOpsHost.
        String host = getOpsHost();
        if (BaseConstants.environmentId == 1) {
            host = getServerNetAddressHost();
        }
        return host + "butler-portal/versionCheck" + "/ts-" + System.currentTimeMillis();
    }


    public String getChildProtectRealNameVerify() {
        return getHybridHost() + "hybrid/api/layout/faceLogin";
    }


    /**
     * 获取同城地区的 metadata 专辑列表
     */
    public String getCityAlbumByMetadata() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/metadataAlbum";
    }

    /**
     * 获取同城专辑列表
     */
    public String getCityAlbumList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/album";
    }

    public String getCityList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/list";
    }

    /**
     * 同城电台列表
     */
    public String getCityRadioList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/radio";
    }

    /**
     * 同城首页的推荐
     */
    public String getCityRecommendAlbum() {
        return getServerNetAddressHost() + "discovery-category/city/recommendContent";
    }

    public String getCityTabs() {
        return getServerNetAddressHost() + "mobile/discovery/v1/city/tab";
    }

    public String getCloudHistoryUrl() {
        return getServerNetAddressHost() + "nyx/v1/history/query/android";
    }

    public String getCmccProxyInfo() {
        return getServerNetAddressHost() + "freeflow/chinaMobile/flowPkgInfo/query";
    }


    /**
     * 虚拟币、钻石资产
     */
    public String getCoinAndDiamondAccount() {
        // The current milliseconds are appended as a bare path segment, without the ts- prefix; at
        // 123 the path ends in xmacc/mysubaccount/v4/123.
        long currentTime = System.currentTimeMillis();
        return getMpAddressHost() + "xmacc/mysubaccount/v4" + "/" + currentTime;
    }

    /**
     * "我的专辑"专辑收藏列表
     */
    public String getCollectionUrl() {
        return getServerNetAddressHost() + "subscribe/v3/subscribe/list";
    }

    /**
     * Comment base: getCommentHost plus comment-mobile/. The album comment, reply, like and
     * message box URLs are built on it.
     */
    public String getCommentBaseUrl() {
        return getCommentHost() + "comment-mobile/";
    }

    /**
     * Passes SERVER_NET_ADDRESS, the same field as getServerNetAddressHost, so comment URLs land
     * on the main server host.
     */
    public String getCommentHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS);
    }

    public String getCommentReplies() {
        return getCommentBaseUrl() + "album/reply" + "/ts-" + System.currentTimeMillis();
    }


    /**
     * 获取普通主播列表
     */
    public String getCommonAnchorList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/anchor/normal";
    }

    public String getContentMsg() {
        return getServerNetAddressHost() + "mobile/message/invite/content";
    }

    public String getCouponList() {
        return getMpAddressHost() + "payable/order/coupon/list/v2/";
    }

    public String getCreateAlbum() {
        return getServerNetAddressHost() + "mobile/api1/upload/album_form";
    }

    /**
     * 创建专辑封面上传规范
     */
    public String getCreateAlbumCoverGuideUrl() {
        return getHybridHost() + "api/datacenter/guide_article/9";
    }

    /**
     * 创建专辑标题描述上传规范
     */
    public String getCreateAlbumTitleGuideUrl() {
        return getHybridHost() + "api/datacenter/guide_article/8";
    }

    /**
     * Fixed host with no environment selection. The id is inserted as a path segment, so abc gives
     * /api/taskflows/abc/tasks; the other fixed-host project getters follow the same pattern.
     */
    public String getCreateDefectElements(String taskflowId) {
        return "http://teambition.audio-app.example" + "/api/taskflows/" + taskflowId + "/tasks";
    }

    /**
     * Returns the number stored by switchOnline, which is 1 until switchOnline is first called.
     */
    public int getCurrentEnvironment() {
        return environment;
    }

    /**
     * 广播频道当前节目
     */
    public String getCurrentRadioProgramUrl() {
        // getServerRadioHost is the live host plus live-web/v1/, so this URL ends in
        // live-web/v1/radio. The V2, V4 and V5 radio hosts sit on the same live host.
        return getServerRadioHost() + "radio";
    }

    public String getCustomFeed() {
        return getServerNetAddressHost() + "subscribe/v6/subscribe/dynamic";
    }

    /**
     * 每日推荐的反馈
     */
    public String getDailyRecommendDislikeFeedbackUrl() {
        // The daily recommendation, one-key listening and stream URLs all hang off
        // getRecommendFlowHost, whose third candidate alone is the UAT stream address.
        return getRecommendFlowHost() + "recsys/daily/rec/dislike";
    }

    /**
     * 每日推荐的接口
     */
    public String getDailyRecommendLoadUrl() {
        return getRecommendFlowHost() + "recsys/daily/rec/load";
    }

    /**
     * 弹幕
     */
    public String getDanMu() {
        // The bullet comment list ends in a ts- segment, so consecutive calls return different
        // URLs.
        return getServerNetAddressHost() + "comment-mobile/v1/bullet" + "/ts-" + System.currentTimeMillis();
    }

    /**
     * 删除我的录音
     */
    public String getDeleteMyTrack() {
        return getServerNetAddressHost() + "mobile/track/delete";
    }

    public String getDeleteRecordUrl() {
        return getServerNetAddressHost() + "mobile/studio/album/delete";
    }

    public String getDiscoveryFeedRecommendDataUrl() {
        return getServerNetAddressHost() + "discovery-feed/recommend";
    }

    /**
     * 域名服务器地址 上传
     */
    public String getDispatcherNetAddress() {
        // Built on getUploadNetAddress, which passes UPLOAD_NET_ADDRESS through environment
        // selection, followed by nupload-dispatcher/ticket/.
        return getUploadNetAddress() + "nupload-dispatcher/ticket/";
    }

    public String getDomainString() {
        // Unlike the other host getters, this one passes a bare domain with no scheme and no
        // trailing slash, so the result is a host name rather than a base URL.
        return BaseUtil.chooseEnvironmentUrl("nupload.audio-app.example");
    }

    /**
     * 下载上报，批量下载形式
     */
    public String getDownloadRecordBatchStart() {
        return getServerNetAddressHost() + "mobile/api1/download/record/start";
    }

    public String getDownloadStop() {
        return getServerNetAddressHost() + "mobile/v1/download/record";
    }

    /**
     * 获取配音频道二级分类模板列表
     */
    public String getDubCategorySubTypeMaterial() {
        // Builds its dub-web/ path on getHybridHost, not on getDubServerNetAddressHost; the two
        // pass different strings to chooseEnvironmentUrl.
        return getHybridHost() + "dub-web/square/query/templateByType" + "/ts-" + System.currentTimeMillis();
    }


    /**
     * 获取话题详情页参加过的动态
     */
    public String getDubChallengeDetailsUrl(long topicId) {
        // The topic id and a ts parameter go in the query string, so topic 7 at 123 gives
        // ...topicIndex?topicId=7&ts=123.
        return getMNetAddressHost() + "mobile-dub-track/dubTrack/query/topicIndex?topicId=" + topicId + "&ts=" + System.currentTimeMillis();
    }

    /**
     * 获取配音频道-热词分类接口
     */
    public String getDubHotWordMaterial() {
        return getHybridHost() + "dub-web/square/query/hotWordTemplate" + "/ts-" + System.currentTimeMillis();
    }

    /**
     * 获取配音频道标签列表模板数据列表
     */
    public String getDubMaterialListDataByTagIds(int tagId, int currPage, int pageSize) {
        // The parameters arrive as tag, page, size, but the format slots are filled page, size,
        // tag. Tag 7, page 1, size 20 at 123 gives .../templateByTags/1/20/7/ts-123.
        return String.format(getHybridHost() + "dub-web/square/query/templateByTags" + "/%d/%d" + "/%d" + "/ts-%d", currPage, pageSize, tagId, System.currentTimeMillis());
    }

    public String getDubShowStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/show/statistic/android";
    }

    public String getDubShowStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/show/statistic/android";
    }


    public String getDuiBaUrl() {
        // Passes three literal URLs: the first two are identical, and the third differs.
        return BaseUtil.chooseEnvironmentUrl("http://3rd.audio-app.example/point-thirdparty/duiba/url/create",
                "http://3rd.audio-app.example/point-thirdparty/duiba/url/create",
                "http://3rd.uat.audio-app.example/point-thirdparty/duiba/url/create"
        );
    }

    /**
     * 我的配音作品
     */
    public String getDynamicMyTopicWorksUrl() {
        return getServerNetAddressHost() + "mobile-dub-track/dubTrack/query/myworks";
    }


    public String getDynamicTopicRecentTrackUrl() {
        return getHybridHost() + "dub-web/theme/getRecentTrack";
    }

    public String getDynamicTopicTrackRankingUrl() {
        return getHybridHost() + "dub-web/theme/queryTemplate";
    }


    /**
     * 视频音频数据
     */
    public String getDynamicVideoAddressInfo() {
        // Branches on BaseConstants.environmentId directly instead of calling
        // chooseEnvironmentUrl: 1 returns the first literal address, and any other id returns the
        // second.
        if (1 == BaseConstants.environmentId) {
            return "http://mpay.audio-app.example/chaos/v1/video/detail";
        }

        return "http://192.168.60.48/chaos/v1/video/detail";
    }


    public String getEditorRecommend() {
        return getServerNetAddressHost() + "mobile/discovery/v2/recommend/editor";
    }

    public String getEmailReset() {
        return getHybridHost() + "pages/profile/reset_email.html";
    }

    public String getEmailSet() {
        return getHybridHost() + "pages/profile/set_email.html";
    }

    /**
     * 获取达人列表
     */
    public String getFamousList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/anchor/famous";
    }


    public String getFansDynamicUrl() {
        return getTingAddressHost() + "v2/feed/list/followings";
    }

    /**
     * 获取 “已购” “喜欢” 等专辑数量统计
     */
    public String getFavoriteAndPurchasedCountUrl() {
        return getServerNetAddressHost() + "subscribe/v3/subscribe/paylike/statcount";
    }

    public String getFeedAd() {
        return getSERVER_XIMALAYA_AD() + "ting/feed";
    }

    public String getFeedEvents() {
        return getServerNetAddressHost() + "feed/v1/feed/event";
    }

    public String getFeedRecommend() {
        return getServerNetAddressHost() + "feed/v1/recommend/classic";
    }

    public String getFeedRecommendUnlogin() {
        return getServerNetAddressHost() + "feed/v1/recommend/classic/unlogin";
    }


    /**
     * 发现页面template
     */
    public String getFindTabModel() {
        return getServerNetAddressHost() + "mobile/discovery/v1/tabs";
    }

    /**
     * 发现页面模板 v2
     */
    public String getFindTabModelV2() {
        return getServerNetAddressHost() + "mobile/discovery/v2/tabs";
    }

    public String getFocusAd() {
        return getSERVER_XIMALAYA_AD() + "focusPicture";
    }

    public String getFocusData() {
        return getServerNetAddressHost() + "m/focus_list";
    }

    /**
     * 移动平台关注状态
     */
    public String getFollowStatu() {
        return getServerNetAddressHost() + "m/follow_status";
    }

    public String getForceBindPhoneUrl() {
        // Ends in ?, so query parameters are appended straight after it without another separator.
        return getHybridHost() + "api/bind/force_bind_phone?";
    }

    public String getForgetPassword() {
        return getHybridHost() + "api/bind/forget_password";
    }


    /**
     * 免费听列表
     */
    public String getFreeListenList() {
        return getMpAddressHost() + "payable/wiretap/records";
    }

    /**
     * 猜你喜欢 登录接口
     */
    public String getGuessYouLikeLogin() {
        return getServerNetAddressHost() + "discovery-firstpage/guessYouLike/list";
    }

    /**
     * 精选页面手动刷新
     */
    public String getGuessYouLikeRefresh() {
        return getServerNetAddressHost() + "mobile/discovery/v3/guessYouLike/firstpage";
    }

    /**
     * 猜你喜欢 未登录接口
     */
    public String getGuessYouLikeUnlogin() {
        return getServerNetAddressHost() + "mobile/discovery/v3/recommend/guessYouLike/unlogin";
    }


    public String getHeadLineList() {
        // Ends with the bare prefix ts-; no timestamp is added here, so the segment is finished by
        // whatever gets appended.
        return getServerNetAddressHost() + "discovery-firstpage/headline/trackItems/ts-";
    }

    public String getHomeAd() {
        return getSERVER_XIMALAYA_AD() + "ting/home";
    }

    public String getHomePage() {
        return getServerNetAddressHost() + "mobile/homePage";
    }

    /**
     * 地区电台分组首页地址
     */
    public String getHomePageRadioUrl() {
        // Built on getRadioHostV5, which is the live host plus live-web/v5/, so the result ends in
        // live-web/v5/homepage.
        return getRadioHostV5() + "homepage";
    }

    /**
     * 发现页首页接口
     */
    public String getHomepageTabsAndAllCategoriesUrl() {
        return getServerNetAddressHost() + "discovery-category/customCategories/";
    }

    /**
     * 移动平台专辑推荐
     */
    public String getHotAlbum() {
        return getServerNetAddressHost() + "m/explore_album_list";
    }

    public String getHotLineHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_HOTLINE_ADDRESS);
    }

    public String getHotLineMessage() {
        // The hotline host from SERVER_HOTLINE_ADDRESS plus message. getQuoraDetail, payForQuora
        // and both getAnchorHotLine overloads share this host.
        String result = getHotLineHost();
        return result + "message";
    }

    public String getHybridHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_USERINFO_ADDRESS);
    }

    /**
     * 获取国际区号
     */
    public String getInternationalCode() {
        // The location host already includes location-web/, so this URL ends in
        // location-web/v1/locateCallNum.
        String result = getLocationHost();
        return result + "v1/locateCallNum";
    }

    public String getInviteThird() {
        return getServerNetAddressHost() + "mobile/v1/auth/invite";
    }


    public String getIsInterestCardOfHomepage() {
        return getServerNetAddressHost() + "persona/queryInterestCard";
    }

    public String getIsShowMemberInfoUrl() {
        return getMemberAddressHost() + "membership/memberproduct/show/v1/owner/";
    }

    public String getIsVip() {
        // Membership check on the m. host; the ts- suffix makes each call's URL distinct.
        return getMNetAddressHost() + "vip/check/user" + "/ts-" + System.currentTimeMillis();
    }

    public String getKsongServerHost() {
        // KSONG_SERVER_ADDRESS has no trailing slash, unlike most base hosts here, so paths added
        // to this result need their own leading slash.
        return BaseUtil.chooseEnvironmentUrl(KSONG_SERVER_ADDRESS);
    }

    /**
     * 获取插件信息列表(hybrid升级)
     */
    public String getLastestCompInfoUrl() {
        // Appends the current milliseconds as a bare segment after nuwa-portal/check/h5. It uses
        // the main host no matter what the plugin server switch says.
        String result = getServerNetAddressHost() + "nuwa-portal/check/h5" + "/" + System.currentTimeMillis();
        return result;
    }


    /**
     * 获取所有插件的信息列表
     *
     * @param bundleModel 当为车载版本时，需要特殊处理，原有逻辑不变
     * @return
     */
    public String getLastestPluginInfoListUrl(@Nullable BundleModel bundleModel) {
        StringBuilder result = new StringBuilder();
        // The car check compares bundle names with equals against Configure.carBundleModel's name.
        // A null bundleModel skips the check and takes the non-car branch.
        if (null != bundleModel && Configure.carBundleModel.bundleName.equals(bundleModel.bundleName)) {
            // Car bundles read android/new_car_plugin_server, with true as the fallback, and never
            // call useNewPluginServer, so this path leaves the plugin preference and its callback
            // registration untouched.
            if (!ConfigureCenter.getInstance().getBool("android", "new_car_plugin_server", true)) {
                result.append(getServerNetAddressHost())
                        .append("nuwa-portal/check/plugin/");
            } else {
                result.append(getDogPortalHost())
                        .append("dog-portal/checkOld/plugin/");
            }
        } else {
            // Non-car bundles, a null argument included, follow the cached useNewPluginServer
            // answer: true selects dog-portal/checkOld/plugin/ on getDogPortalHost, and false
            // selects nuwa-portal/check/plugin/ on the main host.
            if (useNewPluginServer()) {
                result.append(getDogPortalHost())
                        .append("dog-portal/checkOld/plugin/");
            } else {
                result.append(getServerNetAddressHost())
                        .append("nuwa-portal/check/plugin/");
            }


        }
        return result.toString();
    }

    /**
     * 获取所有插件的差分patch列表
     *
     * @param bundleModel 当为车载版本时，需要特殊处理，原有逻辑不变
     * @return
     */
    public String getLastestPluginPatchUrl(@Nullable BundleModel bundleModel) {
        // Mirrors getLastestPluginInfoListUrl with pluginJar in place of plugin. The same car
        // switch and plugin preference decide between the dog-portal and nuwa-portal paths.
        StringBuilder result = new StringBuilder();
        if (null != bundleModel && Configure.carBundleModel.bundleName.equals(bundleModel.bundleName)) {
            if (!ConfigureCenter.getInstance().getBool("android", "new_car_plugin_server", true)) {
                result.append(getServerNetAddressHost())
                        .append("nuwa-portal/check/pluginJar/");
            } else {
                result.append(getDogPortalHost())
                        .append("dog-portal/checkOld/pluginJar/");
            }

        } else {
            if (useNewPluginServer()) {
                result.append(getDogPortalHost())
                        .append("dog-portal/checkOld/pluginJar/");
            } else {
                result.append(getServerNetAddressHost())
                        .append("nuwa-portal/check/pluginJar/");
            }

        }
        return result.toString();
    }

    public String getLimitTicketUrl(long orderId) {
        // The order id sits between two fixed segments, so 42 gives the coupon RPC host plus
        // paidcoupon/42/context.
        return getServerCouponRpc() + "paidcoupon" + "/" + orderId + "/context";
    }

    public String getLinkeyeUrl() {
        // The host comes from SERVER_LINK_EYE through getServerLinkEyeHost, and xmdns/get is
        // appended.
        return getServerLinkEyeHost() + "xmdns/get";
    }

    /**
     * 播单详情
     */
    public String getListenListPlaylistPage() {
        return getServerNetAddressHost() + "mobile/listenlist/playlist/page";
    }

    public String getLiveGiftBaseUrl() {
        return getServerNetAddressHost() + "gift" + "/";
    }


    /**
     * The live getters differ in the field they pass. getLiveServerHost and
     * getLiveServerMobileHttpHost both use SERVER_LIVE_MOBILE_HTTP, while this one uses the H5
     * address.
     */
    public final String getLiveServerH5HttpHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_LIVE_H5_HTTP);
    }

    public String getLiveServerHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_LIVE_MOBILE_HTTP);
    }

    public final String getLiveServerMobileHttpHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_LIVE_MOBILE_HTTP);
    }

    public final String getLiveServerMobileHttpsHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_LIVE_MOBILE_HTTPS);
    }


    public String getLiveStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/anchorlive/statistic/android";
    }

    public String getLiveStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/anchorlive/statistic/android";
    }


    /**
     * 定位
     */
    public String getLocation() {
        String result = getLocationHost();
        return result + "mobile/discovery/v2/location";
    }

    /**
     * 获取定位query的host
     */
    public String getLocationHost() {
        // location-web/ is joined before environment selection, so getLocation,
        // getInternationalCode and postUserLocationInfo all share that prefix.
        return BaseUtil.chooseEnvironmentUrl(URL_LOCATION_SERVICE + "location-web/");
    }


    public String getLoginToken() {
        return getServerNetSAddressHost() + "passport/token/login";
    }

    public String getLongConnectLoginUrl() {
        // Picks between two literal addresses using BaseConstants.environmentId and skips
        // chooseEnvironmentUrl: 1 gives the first address, and any other id gives the second.
        return BaseConstants.environmentId == 1 ? "http://live.audio-app.example/dramero-login/queryaddr" : "http://live.test.audio-app.example/dramero-login/queryaddr";
    }

    public String getMNetAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_M);
    }

    public String getMNetAddressHostS() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_M_S);
    }

    public String getMakeNoVideoFileUrl(long fileSize, String ext) {

        // fileSize fills %d and ext fills %s, so 1024 and mp3 give the upload host plus
        // clamper-server/mkfile/1024/ext/mp3/. The video variant below inserts video/ after
        // mkfile/.
        return String.format(getUploadNetAddress() + "clamper-server/mkfile/%d/ext/%s/", fileSize, ext);
    }

    public String getMakeVideoFileUrl(long fileSize, String ext) {

        return String.format(getUploadNetAddress() + "clamper-server/mkfile/video/%d/ext/%s/", fileSize, ext);
    }


    /**
     * 素材周榜
     */
    public String getMaterialLandingRankUrl() {
        // Weekly material rank on the hybrid host; the ts- suffix makes each call's URL distinct.
        return getHybridHost() + "dub-web/square/query/rankData/ts-" + System.currentTimeMillis();
    }


    /**
     * 会员服务地址
     */
    public String getMemberAddressHost() {
        // Passes SERVER_MP_ADDRESS, the same field as getMpAddressHost, so membership and payment
        // URLs resolve through one host value.
        return BaseUtil.chooseEnvironmentUrl(SERVER_MP_ADDRESS);
    }

    public String getMemberCardDetailUrl() {
        return getMemberAddressHost() + "membership/memberinfo/card/detail/v1/id/";
    }

    public String getMemberCardListUrl() {
        return getMemberAddressHost() + "membership/membercard/v1/";
    }

    public String getMemberListUrl() {
        return getServerNetAddressHost() + "mobile/discovery/v1/member/list";
    }

    public String getMemberPageDetailUrl() {
        return getMemberAddressHost() + "membership/memberinfo/v1/owner/";
    }

    public String getMemberPayDetailUrl() {
        return getMemberAddressHost() + "membership/memberorder/context/confirmation/v1/memberproductid/";
    }


    public String getMemberPayParamsUrl() {
        return getMpAddressHost() + "membership/order/thirdpartypay/prepare/membership/v2";
    }


    public String getMemberPaySuccessUrl() {
        return getMemberAddressHost() + "membership/memberorder/context/succeed/v1/memberproductid/";
    }

    public String getMemberPayUrl() {
        return getMemberAddressHost() + "membership/order/placeorder/v1";
    }

    public String getMemberProductIdUrl() {
        return getMemberAddressHost() + "membership/memberinfo/card/detail/v1/productid/";
    }

    /**
     * 微任务入口
     */
    public String getMicTaskHost() {
        // AD_WEB_MIC_TASK is put together at compile time from AD_WEB_HOST and the homepage path,
        // so the full page URL is what gets environment-selected.
        return BaseUtil.chooseEnvironmentUrl(AD_WEB_MIC_TASK);
    }

    /**
     * 检查设备标识并申请新token
     */
    public String getModifyImeiUrl() {
        return getServerNetAddressHost() + "device-mobile/v1/update/android/authorization";
    }

    public String getMoreDubMaterialTemplates() {
        return getHybridHost() + "dub-web/square/query/newTemplate" + "/ts-" + System.currentTimeMillis();
    }

    public String getMpAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_MP_ADDRESS);
    }

    /**
     * 获取用户的上传作品集的接口
     */
    public String getMyAlbumData() {
        return getServerNetAddressHost() + "mobile/my/albums";
    }

    public String getMyAllAlbum() {
        return getServerNetAddressHost() + "mobile/v1/my/albums";
    }

    public String getMyBuyedSounds() {
        return getMpAddressHost() + "payable/myprivilege/v2/";
    }

    /**
     * 用户当前账号的账户资产信息
     */
    public String getMyDifference() {
        return getMpAddressHost() + "xmacc/mysubaccount/v1";
    }

    public String getMyFans() {
        return getServerNetAddressHost() + "mobile/follower";
    }

    public String getMyFollowing() {
        return getServerNetAddressHost() + "mobile/following";
    }

    /**
     * 获取付费专辑权益列表
     */
    public String getMyPrivilegedProducts() {
        // Appends ts- and the current milliseconds after the privileged-products path, so each
        // call returns a new string.
        return getMpAddressHost() + "payable/myprivilegedproducts/ts-" + System.currentTimeMillis();
    }


    public String getMySubscribeCertainCategoryV6() {
        return getServerNetAddressHost() + "subscribe/v6/subscribe/certain-category" + "/ts-" + System.currentTimeMillis();
    }

    /**
     * 获取用户的音频作品
     */
    public String getMyTracks() {
        return getServerNetAddressHost() + "mobile/my_tracks";
    }

    public String getMyTracksNew() {
        return getServerNetAddressHost() + "mobile/v1/my/tracks";
    }


    public String getNewZhuBoServerHost() {
        // The first and third candidates are the hybrid hosts and the middle one is
        // SERVER_ZHUBO_NEW_HOST_DEBUG. The music-web paths for background music reports and sound
        // lists follow this choice.
        return BaseUtil.chooseEnvironmentUrl(SERVER_USERINFO_ADDRESS, SERVER_ZHUBO_NEW_HOST_DEBUG, SERVER_USERINFO_ADDRESS_UAT);
    }

    /**
     * 获取新闻资讯分类标签
     */
    public String getNewsContentCategory() {
        return getServerNetAddressHost() + "mobile/discovery/v1/news/tab";
    }

    public String getNonceUrl() {
        return getServerNetAddressHost() + "mobile/nonce/app";
    }

    /**
     * 官方账号列表
     */
    public String getOfficeIdListUrl() {
        return getServerNetAddressHost() + "mobile/user/official/list";
    }

    /**
     * 消息预览列表
     */
    public String getOfficeSessionListUrl() {
        return getServerNetAddressHost() + "chaos-notice-web/v1/message/preview/list";
    }

    /**
     * 一键听
     */
    public String getOneKeyListenNewPlusQuery() {
        return getRecommendFlowHost() + "recsys/onekey/rec/scene/query";
    }


    public String getOpsHost() {
        return BaseUtil.chooseEnvironmentUrl("http://ops.audio-app.example/");
    }

    public String getOtherUserDynamicListUrl() {
        return getTingAddressHost() + "v2/feed/list/other";
    }


    public String getPaidCouponOrderStatusUrl(long orderId) {
        return getServerCouponRpc() + "paidcoupon/orderstatus/" + orderId;
    }

    public String getPassportAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(PASSPORT_URL);
    }

    /**
     * 获取用户已付费的专辑列表
     */
    public String getPayCommentAlbum() {
        return getServerNetAddressHost() + "mobile/v1/artist/myPayAlbums";
    }


    public String getPayLimitTicketUrl() {
        return getServerCouponRpc() + "paidcoupon/placeorder";
    }

    public String getPayPopAd() {
        return getSERVER_XIMALAYA_AD() + "ting/paypop";
    }

    public final String getPersonLiveAuthorizeBaseUrl() {
        // No trailing slash, so appended paths must start with a slash. getPersonLiveBaseUrl has
        // the same form on the main host.
        return getLiveServerHost() + "lamia-authorize-web";
    }

    public final String getPersonLiveBaseUrl() {
        return getServerNetAddressHost() + "lamia";
    }

    /**
     * 个人直播收听统计
     */
    public final String getPersonalLivePlayStatisticsHost() {
        return BaseUtil.chooseEnvironmentUrl(PERSONAL_LIVE_PLAY_STATISTICS);
    }

    public String getPhoneReset() {
        return getHybridHost() + "api/bind/replace_phone";
    }


    /**
     * 图片验证码信息
     */
    public String getPicIdentifyCodeInfoUrl() {
        // Picks PIC_IDENTIFY_CODE_URL when BaseConstants.environmentId is 1 and the _TEST base
        // otherwise, without chooseEnvironmentUrl. getCaptcha gets a ts- suffix; captchaImg gets a
        // trailing slash.
        if (1 == BaseConstants.environmentId) {
            return PIC_IDENTIFY_CODE_URL + "xmcaptcha-service/getCaptcha/ts-" + System.currentTimeMillis();
        } else {
            return PIC_IDENTIFY_CODE_URL_TEST + "xmcaptcha-service/getCaptcha/ts-" + System.currentTimeMillis();
        }
    }

    public String getPicIdentifyCodeUrl() {
        if (1 == BaseConstants.environmentId) {
            return PIC_IDENTIFY_CODE_URL + "xmcaptcha-service/captchaImg" + "/";
        } else {
            return PIC_IDENTIFY_CODE_URL_TEST + "xmcaptcha-service/captchaImg" + "/";
        }
    }

    /**
     * 图片验证码校验
     */
    public String getPicIdentifyCodeVerifyUrl() {
        if (1 == BaseConstants.environmentId) {
            return PIC_IDENTIFY_CODE_URL + "xmcaptcha-service/checkCaptcha" + "/ts-" + System.currentTimeMillis();
        } else {
            return PIC_IDENTIFY_CODE_URL_TEST + "xmcaptcha-service/checkCaptcha" + "/ts-" + System.currentTimeMillis();
        }

    }


    public String getPlayCenterAd() {
        return getSERVER_XIMALAYA_AD() + "ting/direct_v2";
    }

    public String getPlayFragmentDirectAd() {
        return getSERVER_XIMALAYA_AD() + "ting/direct";
    }

    public String getPlayHistory() {
        return getServerNetAddressHost() + "mobile/playlist/album/page";
    }

    /**
     * 播放列表
     * 全量：mobile/playlist/album
     * 分页：mobile/playlist/album/page
     */
    public String getPlayListInAlbum() {
        return getServerNetAddressHost() + "mobile/playlist/album";
    }

    /**
     * 获取正在播放的声音的详情
     */
    public String getPlayingSoundDetail() {
        return getServerNetAddressHost() + "v1/track/extendInfo";
    }

    /**
     * 检查所有插件和补丁的版本信息列表
     */
    public String getPluginAndPatchInfoUrl() {
        // Built on getDogPortalHost and ends with the current milliseconds as a bare segment, for
        // example dog-portal/checkOld2/all/123.
        String result = getDogPortalHost() + "dog-portal/checkOld2/all" + "/" + System.currentTimeMillis();
        return result;
    }

    /**
     * 插件下载统计
     */
    public String getPluginDownloadStatisticsUrl() {
        // Plugin download statistics always go to nuwa-portal on the main host, whichever host the
        // plugin checks use.
        return getServerNetAddressHost() + "nuwa-portal/collect/";
    }


    public String getPopAd() {
        return getSERVER_XIMALAYA_AD() + "ting/popup";
    }


    public String getPostAppInfo() {
        // The collector post URLs here all read getXDCSCollectAddressHost on each call and differ
        // only in their api/ path.
        return getXDCSCollectAddressHost() + "api/v1/endata";
    }


    public String getPostCDN() {
        return getXDCSCollectAddressHost() + "api/v1/cdnAndroid";
    }


    /**
     * 批量收藏专辑
     */
    public String getPostCollectAlbumsCollect() {
        return getHybridHost() + "mobile/album/subscribe/batch";
    }


    public String getPostErrorInfo() {
        return getXDCSCollectAddressHost() + "api/v1/realtime";
    }


    public String getPostIting() {
        return getXDCSCollectAddressHost() + "api/v1/statistics";
    }

    /**
     * 离线播放数据上报
     */
    public String getPostOfflineData() {
        return getXDCSCollectAddressHost() + "nyx/v1/offline/track/statistic/android";
    }

    /**
     * 广告类新接口上报数据
     */
    public String getPostOnlineAd() {
        return getXDCSCollectForAdAddressHost() + "api/v1/adRealTime";
    }

    public String getPostRegisterFlow() {
        return getXDCSCollectAddressHost() + "api/info/registerFlow";
    }

    public String getPostTrafficData() {
        return getXDCSCollectAddressHost() + "api/info/traffic";
    }

    public String getPrivateSettingUrl() {
        return getServerSkinHost() + "m/get_common_private_settings";
    }

    /**
     * 商城商品列表
     */
    public String getProductData() {
        return getServerNetAddressHost() + "mobile/mall/products";
    }

    public String getProgressSchedules() {
        return getServerRadioHost() + "getProgramSchedules";
    }

    public String getPswReset() {
        return getHybridHost() + "pages/profile/reset_password.html";
    }

    public String getPurchaseAdUrl() {
        return getSERVER_XIMALAYA_AD() + "ting/purchase";
    }

    public String getPushCallBackUrl() {
        return getServerNetAddressHost() + "mobile/pns/cb";
    }

    /**
     * 客户端通知设置
     */
    public String getPushSet() {
        return getServerNetAddressHost() + "pns-portal/mobile/apn/v1/get";
    }

    public String getQQAccessToken() {
        // Fixed external address outside environment selection. The string ends in code=, so
        // whatever is appended becomes that parameter's value.
        return "https://graph.qq.com/oauth2.0/token?grant_type=authorization_code&client_id="
                + AppKeyConstants.PUSH_APP_ID
                + "&client_secret=YOUR_QQ_CLIENT_SECRET"
                + "&redirect_uri=http%3A%2F%2Fwww.audio-app.example&display=mobile&code=";
    }

    public String getQRTransfer() {
        return getServerNetAddressHost() + "thirdparty-share/transfer";
    }

    public String getQuitAd() {
        return getSERVER_XIMALAYA_AD() + "ting/quit";
    }

    /**
     * isPlay adds audition=play as the query: question 5 gives hotline/question/5?audition=play
     * when true and hotline/question/5 otherwise.
     */
    public String getQuoraDetail(int qid, boolean isPlay) {
        String result;
        if (isPlay) {
            result = getHotLineHost() + "hotline/question/" + qid + "?audition=play";
        } else {
            result = getHotLineHost() + "hotline/question/" + qid;
        }
        return result;
    }

    public String getRadioByCategoryUrl() {
        return getRadioHostV2() + "radio/category";
    }

    public String getRadioCountUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/radio/count/android";
    }

    public String getRadioCountUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/radio/count/android";
    }

    public String getRadioDetail() {
        return getServerRadioHost() + "getProgramDetail";
    }

    public String getRadioFavoriteUrl() {
        return getRadioHostV2() + "radio/favoritelist";
    }

    /**
     * 获取广播的首页电台列表
     */
    public String getRadioHomePageListUrl() {
        return getServerRadioHost() + "getHomePageRadiosList";
    }

    public String getRadioHostV2() {
        // The radio hosts add a live-web version segment to getLiveServerHost: v2 here, v4 and v5
        // below, and v1 in getServerRadioHost.
        return getLiveServerHost() + "live-web/v2/";
    }

    public String getRadioHostV4() {
        return getLiveServerHost() + "live-web/v4/";
    }

    public String getRadioHostV5() {
        return getLiveServerHost() + "live-web/v5/";
    }

    public String getRadioListByTypeUrl() {
        return getServerRadioHost() + "getRadiosListByType";
    }

    public String getRadioNationalUrl() {
        return getRadioHostV2() + "radio/national";
    }

    public String getRadioNetUrl() {
        return getRadioHostV2() + "radio/network";
    }

    public String getRadioProvinceListUrl() {
        return getServerRadioHost() + "getProvinceList";
    }

    public String getRadioProvinceUrl() {
        return getRadioHostV2() + "radio/province";
    }

    public String getRadioRankUrl() {
        return getRadioHostV2() + "radio/hot";
    }

    public String getRadioReccomendUrl() {
        return getServerRadioHost() + "radio/local";
    }

    public String getRadioRecommendLiveListUrl() {
        return getServerNetAddressHost() + "lamia/v1/recommend/radio";
    }

    public String getRadioStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/radio/statistic/android";
    }

    public String getRadioStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/radio/statistic/android";
    }

    public String getRadioTopListUrl() {
        return getServerRadioHost() + "getTopRadiosList";
    }

    /**
     * 专辑排行榜
     */
    public String getRankAlbumList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rank/album";
    }

    public String getRankAlbumListV3() {
        return getServerNetAddressHost() + "mobile/discovery/v3/rankingList/album";
    }

    public String getRankAnchorList() {
        return getServerNetAddressHost() + "mobile/discovery/v2/rankingList/anchor";
    }

    /**
     * 排行榜主播榜
     */
    public String getRankAnchorListV3() {
        return getServerNetAddressHost() + "mobile/discovery/v3/rankingList/anchor";
    }

    /**
     * 二级排行榜-专辑排行榜
     */
    public String getRankGroupAlbumList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rank/album";
    }

    /**
     * 排行榜分组二级--主播排行榜
     */
    public String getRankGroupAnchorList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rank/anchor";
    }

    /**
     * 二级排行榜详情
     */
    public String getRankGroupInfo() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rankGroup/info";
    }

    /**
     * 排行榜分组二级列表--声音排行榜
     */
    public String getRankGroupTrackList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rank/track";
    }

    /**
     * 排行榜一级列表
     */
    public String getRankList() {
        return getServerNetAddressHost() + "mobile/discovery/v2/rankingList/group";
    }

    /**
     * 声音排行榜
     */
    public String getRankTrackList() {
        return getServerNetAddressHost() + "mobile/discovery/v2/rankingList/track";
    }

    public String getRankTrackListV3() {
        return getServerNetAddressHost() + "mobile/discovery/v3/rankingList/track";
    }

    public String getReWardList() {
        return getHybridHost() + "ting-shang-mobile-web/v1/rewardOrders/track/";
    }

    public String getReadGuideUrl() {
        return getMNetAddressHost() + "third/android/read.html";
    }

    public String getReceiveComment() {
        return getServerNetAddressHost() + "mobile/message/in";
    }

    public String getReceiveMsgBox() {
        return getCommentBaseUrl() + "in";
    }

    /**
     * Appends the current milliseconds as a bare last segment after products/v1, so each call's
     * URL differs.
     */
    public String getRechargeDiamondProducts() {
        long currentTime = System.currentTimeMillis();
        return getMpAddressHost() + "business-xi-bean-mobile-web/mw_xibean/recharge/products/v1" + "/" + currentTime;
    }

    public String getRechargeDiamondStatus() {
        return getMpAddressHost() + "business-xi-bean-mobile-web/xibean/recharge/order/status/";
    }

    public String getRechargeProducts() {
        return getMpAddressHost() + "xmacc/recharge/products/v3";
    }

    public String getRechargeStatus() {
        return getMpAddressHost() + "xmacc/recharge/status/v1/";
    }


    public String getRecommendAlbumIds() {
        return getServerNetAddressHost() + "mobile/album/recommend/list/user";

    }

    /**
     * 推荐主播接口
     *
     * @return 返回主播列表（全量）
     */
    public String getRecommendAnchorList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/anchor/recommend";
    }


    /**
     * 同城首页的接口
     */
    public String getRecommendCityRefreshData() {
        return getServerNetAddressHost() + "/mobile/discovery/v2/city/albums";
    }

    public String getRecommendFlowHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_RECOMMEND_STREAM, SERVER_RECOMMEND_STREAM, SERVER_RECOMMEND_STREAM_UAT);
    }

    public String getRecommendFlowListByFeed() {
        return getRecommendFlowHost() + "recsys/stream/feed";
    }

    public String getRecommendFlowListByLoad() {
        return getRecommendFlowHost() + "recsys/stream/load";
    }

    public String getRecommendFlowListByMore() {
        return getRecommendFlowHost() + "recsys/stream/query";
    }

    /**
     * 获取精品推荐列表的刷新数据
     */
    public String getRecommendItemRefresh() {
        return getServerNetAddressHost() + "mobile/discovery/v4/albums";
    }

    /**
     * 获取精品推荐更多数据
     */
    public String getRecommendMoreData() {
        return getServerNetAddressHost() + "mobile/discovery/v4/recommend/albums";
    }

    /**
     * 推荐流负面反馈接口
     */
    public String getRecommendNegative() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_RECOMMEND_NEGATIVE);
    }

    public String getRecommendPaidRefreshData() {
        return getServerNetAddressHost() + "/mobile/discovery/v1/guessYouLike/paidCategory";
    }

    /**
     * 获取推荐的播单列表
     */
    public String getRecommendTrackListUrl() {
        return getServerNetAddressHost() + "mobile-album/playlist/recommend";
    }

    public String getRecommendUsers() {
        return getServerNetAddressHost() + "fans/user/recommend";
    }

    public String getRecordGuideUrl() {
        return getMNetAddressHost() + "third/android/record.html";
    }

    public String getRecordOffAd() {
        return getSERVER_XIMALAYA_AD() + "adrecord/offlineAdRecord";
    }

    public String getRecordPaperUrl() {
        // Three literal candidates; the first uses a different host from the other two.
        return BaseUtil.chooseEnvironmentUrl("http://a.audio-app.example/m/all/people/list",
                "http://hybrid.test.audio-app.example/m/all/people/list", "http://a.test.audio-app.example/m/all/people/list");
    }

    public String getRedirectUrl() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_HOST);
    }


    public String getRefundCancelUrl() {
        // The returned path keeps the literal placeholder {refundId}; nothing in this method
        // replaces it. The other rfd URLs carry {orderNo}, {refundId} or {merchantOrderNo} the
        // same way.
        return getMpAddressHost() + "rfd/refund/{refundId}/cancel";
    }


    public String getRefundDataByOrderNo() {
        return getMpAddressHost() + "rfd/order/{orderNo}/refund";
    }

    public String getRefundDataByRefundId() {
        return getMpAddressHost() + "rfd/refund/{refundId}";
    }

    /**
     * 申请退款
     */
    public String getRefundRequestUrl() {
        return getMpAddressHost() + "rfd/order/{merchantOrderNo}/refund";
    }

    public String getRelaComment() {
        return getARHost() + "rec-association/recommend/album";

    }


    public String getRelaCommentByAlbumId() {
        return getARHost() + "rec-association/recommend/album/by_album";
    }

    /**
     * 播放页底部 聚合榜单入口接口地址
     */
    public String getRelatedRankAlbumListUrl() {
        return getServerNetAddressHost() + "discovery-category/aggregateRankList/playPageRankList";
    }

    /**
     * 背景音乐使用或下载上报
     */
    public String getReportBgMusicDownloadOrUseUrl() {
        return getNewZhuBoServerHost() + "music-web/client/useOrDownMusic";
    }

    /**
     * 举报相关接口
     */
    public final String getReportReasonUrl() {
        // The report URLs hang off getReportToServerHost, which passes the full
        // ops-audit-report-app/ base to chooseEnvironmentUrl.
        return getReportToServerHost() + "report/reasons";
    }

    public final String getReportSendReportUrl() {
        return getReportToServerHost() + "report";
    }

    /**
     * 举报服务器地址
     */
    public final String getReportToServerHost() {
        return BaseUtil.chooseEnvironmentUrl("http://m.audio-app.example/ops-audit-report-app/");
    }


    public String getRequestAlbumUrl() {
        return getServerNetAddressHost() + "mobile/studio/album/edit";
    }

    /**
     * 获取专辑分类信息
     */
    public String getRequestMappingCategoryTagUrl() {
        // The candidates are built before the call: a fixed literal path first, then the hybrid
        // host path twice. getHybridHost itself already runs through chooseEnvironmentUrl.
        return BaseUtil.chooseEnvironmentUrl(
                "http://a.audio-app.example/mobile-audio-exchange-mobile/category/getAlbumCategoryTag",
                getHybridHost() + "mobile-audio-exchange-mobile/category/getAlbumCategoryTag",
                getHybridHost() + "mobile-audio-exchange-mobile/category/getAlbumCategoryTag");
    }

    public String getRequestRecordStoreUrl() {
        return getMNetAddressHost() + "anchor-sell/auth/hasTrackAuth";
    }

    public String getRequestRecordUrl() {
        return getServerNetAddressHost() + "mobile/studio/track/edit";
    }


    public String getRevokeGroupBuyUrl(long albumId) {
        // The album id sits mid-path, so 9 gives groupon/albumId/9/cancel/app on the m. host.
        return getMNetAddressHost() + "groupon/albumId/" + albumId + "/cancel/app";
    }

    /**
     * 打赏微课分享的分享文案
     *
     * @param id
     * @param shareType 1 为系列分享，其他为单课分享
     * @return
     */
    public String getRewardShareWeikeContentUrl(long id, int shareType) {
        // shareType 1 selects the cps/series/ path and any other value cps/lesson/, with the id
        // last; type 1 with id 8 gives microlesson-web/v1/cps/series/8.
        if (shareType == 1) {
            return getMicroLessonBaseUrlV1() + "cps/series/" + id;
        } else {
            return getMicroLessonBaseUrlV1() + "cps/lesson/" + id;
        }
    }

    public String getRewardStatus() {
        return getServerNetAddressHost() + "mobile/anchor_backend";
    }

    public String getSERVER_XIMALAYA_ACT() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_XIMALAYA_ACT);
    }


    /**
     * The ad URLs above are all built on this one call; getSERVER_XIMALAYA_ACT selects the
     * separate act host the same way.
     */
    public String getSERVER_XIMALAYA_AD() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_XIMALAYA_AD);
    }

    public String getSceneLiveBaseUrl() {
        // The scene live base is the live host from getLiveServerHost plus live-activity-web/.
        return getLiveServerHost() + "live-activity-web/";
    }

    public String getSearchAbTest() {
        return getSearchHost() + "front/v1/abtest";
    }

    public String getSearchCategoryUrl(String type) {
        // type becomes a path segment exactly as given, so type x yields the search host plus
        // front/x/category.
        return getSearchHost() + "front/" + type + "/category";
    }

    public String getSearchConfig() {
        return getSearchHost() + "searchConfig/v2";
    }

    /**
     * The emotion search, hot tag and trending URLs use getEmotionBaseUrl, a fixed external
     * address with no environment selection.
     */
    public String getSearchEmotionUrl() {
        return getEmotionBaseUrl() + "emojis/net/search";
    }

    public String getSearchFeedBackTypesUrl() {
        return getSearchHost() + "feedback/noResultType";
    }

    public String getSearchFeedBackUrl() {
        return getSearchHost() + "feedback/noResult";
    }

    public String getSearchGuideUrl() {
        return getSearchHost() + "hotWordV2/searchGuide";
    }

    public String getSearchHint() {
        return getSearchHost() + "searchGuideWord";
    }

    public String getSearchHost() {
        // Environment-selected SEARCH host; the search, suggest, hot word and feedback URLs here
        // are appended to it.
        return BaseUtil.chooseEnvironmentUrl(SEARCH);
    }

    public String getSearchHotList() {
        return getSearchHost() + "hotWordBillboard";
    }

    /**
     * 新热搜榜
     */
    public String getSearchHotListNew() {
        return getSearchHost() + "hotWordBillboard/list/2.0";
    }

    public String getSearchHotTagsUrl() {
        return getEmotionBaseUrl() + "netword/hot";
    }


    public String getSearchHotWordUrl() {
        return getSearchHost() + "hotWordV2/2.3";
    }

    /**
     * 热搜榜ab测试开关
     */
    public String getSearchHotwordAbTest() {
        return getSearchHost() + "hotWordBillboard/tab/abTest";
    }

    public String getSearchOfflineAlbumUrl() {
        return getSearchHost() + "recommend/offlineAlbum";
    }

    public String getSearchRelativeAlbumUrl() {
        return getSearchHost() + "recommend/relativeAlbum";
    }

    public String getSearchSuggestUrl() {
        return getSearchHost() + "suggest/v2/2.3";
    }

    public String getSearchUrl() {
        return getSearchHost() + "front/v1";
    }

    /**
     * 搜索页面我想听的反馈
     */
    public String getSearchWantListenUrl() {
        return getSearchHost() + "feedback/wantListen";
    }

    public String getSendComment() {
        return getServerNetAddressHost() + "mobile/message/out";
    }

    public String getSendCommentUrl() {
        return getServerNetAddressHost() + "comment-mobile/v1/create";
    }

    public String getSendMsgBox() {
        return getCommentBaseUrl() + "out";
    }

    /**
     * 优惠券服务的host地址
     */
    public String getServerCouponRpc() {
        // Environment-selected SERVER_COUPON_RPC; the paid coupon order, status and context URLs
        // append paidcoupon paths to it.
        return BaseUtil.chooseEnvironmentUrl(SERVER_COUPON_RPC);
    }

    public String getServerLinkEyeHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_LINK_EYE);
    }

    /**
     * Central host for most endpoints. It passes SERVER_NET_ADDRESS through chooseEnvironmentUrl
     * on every call, and nothing is cached here.
     */
    public String getServerNetAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS);
    }

    /** Where the tracer fetches its config for the app's version. */
    public String getTraceConfigUrl() {
        return getServerNetAddressHost() + "mermaid/config/v1";
    }

    /** The tracer's full list of tracks, fetched in debug mode. */
    public String getTraceDebugTracksUrl() {
        return getServerNetAddressHost() + "mermaid/config/backend/allTracks";
    }

    public String getServerNetMcdAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_MCD);
    }

    public String getServerNetSAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_S);
    }

    public String getServerPushHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_PUSH);
    }

    public String getServerRadioHost() {
        return getLiveServerHost() + "live-web/v1/";
    }

    /**
     * SERVER_SKIN holds the same address as SERVER_NET_ADDRESS, so the skin and private-setting
     * URLs resolve alongside the main host.
     */
    public String getServerSkinHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_SKIN);
    }

    public String getSetPrivateUrl() {
        return getServerSkinHost() + "m/set_common_private_settings";
    }

    public String getShareAndGainBookUrl() {
        return getHybridHost() + "hybrid/api/layout/freeShare/myReceived?pType=";
    }

    public String getShareAndGainBookUrlNew() {
        return getHybridHost() + "hybrid/api/layout/freeShare/";
    }

    public String getShareCommandUrl() {
        return getServerNetAddressHost() + "thirdparty-share/shareCommand";
    }


    /**
     * 获取分享文案
     *
     * @param type
     * @return
     */

    public String getShareContent(String type) {
        // rank and personallive match ignoring case; member matches only exactly. Any other type,
        // such as album, gives mobile/v1/album/share/content, and a null type is concatenated as
        // the text null.
        if (SHARE_RANK.equalsIgnoreCase(type)) {
            return getShareContentFromRank();
        } else if (SHARE_MEMBER.equals(type)) {
            return getShareContentFromMember();
        } else if (SHARE_PERSONALLIVE.equalsIgnoreCase(type)) {
            return getShareContentFromPersonal();
        }
        return getServerNetAddressHost() + "mobile/v1/" + type + "/share/content";
    }

    public String getShareContentFromGroupRank() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rankGroup/shareContent";
    }

    /**
     * 会员分享内容
     */
    public String getShareContentFromMember() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/memberFind";
    }

    /**
     * 个人直播分享内容
     */
    public String getShareContentFromPersonal() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/liveFind";
    }

    public String getShareContentFromRank() {
        return getServerNetAddressHost() + "mobile/discovery/v3/rankingList/shareContent";
    }

    public String getShareContentNew() {
        return getServerNetAddressHost() + "thirdparty-share/share";
    }

    public String getShareContentUrl() {
        return getServerNetAddressHost() + "thirdparty-share/share/content";
    }

    public String getShareSetting() {
        return getServerNetAddressHost() + "mobile/sync/get";
    }

    /**
     * 聚合榜单的简易版数据
     */
    public String getSimpleAggregateRankUrl() {
        return getServerNetAddressHost() + "discovery-category/aggregateRankList/v2/AggregateRankListTabs";
    }

    /**
     * 拉取排行榜分类列表(简易)
     */
    public String getSimpleCategoryUrl() {
        return getServerNetAddressHost() + "mobile/discovery/v1/rankGroup/categories";
    }


    /**
     * 获取会员简单卡
     */
    public String getSimpleMemberInfo() {
        return getMpAddressHost() + "membership/memberinfo/card/v1/ownerid/";
    }


    public String getSkinAndSuperGiftHost() {
        // Passes the same SERVER_NET_ADDRESS field as getServerNetAddressHost and getCommentHost.
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS);
    }

    public String getSkipHeadTailUrl() {
        return getServerNetAddressHost() + "mobile/settings/skipsegment/get/";
    }

    /**
     * 软广投放的接口
     */
    public String getSoftProgrammonitor() {
        return getSERVER_XIMALAYA_AD() + "ting/softprogrammonitor";
    }


    public String getSoundCategories() {
        return getServerNetAddressHost() + "mobile/category/upload";
    }
    public String getSoundList() {
        return getNewZhuBoServerHost() + "music-web/client/getSoundList";
    }
    public String getSoundReportUrl() {
        return getMNetAddressHost() + "carnival/voice_detection/index";
    }

    /**
     * 特色听单
     */
    public String getSpecialListenList() {
        return getServerNetAddressHost() + "mobile/discovery/v1/special/list";
    }

    /**
     * 获取发现页广场列表
     */
    public String getSquareListUrl() {
        return getServerNetAddressHost() + "mobile/discovery/v1/square/list";
    }

    public String getSubjectAlbums() {
        return getServerNetAddressHost() + "mobile/discovery/v2/category/subjects";
    }

    public String getSubjectDetail() {
        return getServerNetAddressHost() + "m/subject_detail";
    }

    public String getSubjectList() {
        return getMNetAddressHost() + "explore/subject_tracks";
    }


    public String getSubscribeAlbumList() {
        return getServerNetAddressHost() + "subscribe/v3/subscribe/list";
    }

    public String getSubscribeAlbumListV4() {
        return getServerNetAddressHost() + "subscribe/v6/subscribe/list";
    }

    /**
     * 拉取所有分类及排序
     */
    public String getSubscribeCategorySortV1() {
        // Appends a ts- segment after all-categories, so each call's URL differs.
        return getServerNetAddressHost() + "subscribe/v1/subscribe/all-categories" + "/ts-" + System.currentTimeMillis();
    }

    public String getSubscribeComprehensive() {
        return getServerNetAddressHost() + "subscribe/v2/subscribe/comprehensive/rank";
    }

    /**
     * 获取推荐专辑
     */
    public String getSubscribeRecommend(boolean isLogin) {
        // Logged-in users get the v3 recommend path and others get the v2 unlogin path, both on
        // the main host.
        if (isLogin) {
            return getServerNetAddressHost() + "subscribe/v3/subscribe/recommend";
        } else {
            return getServerNetAddressHost() + "subscribe/v2/subscribe/recommend/unlogin";
        }
    }

    public String getTalkSettingInfoUrl() {
        return getServerNetAddressHost() + "mobile/user/infos";
    }

    public String getTeambitionDefectElements(String entryId) {
        return "http://teambition.audio-app.example" + "/api/projects/" + entryId + "/scenariofieldconfigs";
    }

    public String getTeambitionIterations(String entryId) {
        return "http://teambition.audio-app.example" + "/api/projects/" + entryId + "/sprints";
    }

    public final String getThirdPartHost() {
        return BaseUtil.chooseEnvironmentUrl(THIRD_PARTY_ADDRESS);
    }

    public String getTrackCountUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/track/count/android";
    }

    public String getTrackCountUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/track/count/android";
    }

    /**
     * 收听音频统计 v3
     */
    public String getTrackCountUrlV3() {
        return getXDCSCollectAddressHost() + "nyx/v3/track/count/android";
    }

    public String getTrackDownloadInfo(String type, String trackId) {
        // type and trackId become path segments as given, so a and 42 give
        // mobile/download/a/track/42. The V1 variant adds a v1/ segment and a ts- suffix.
        return getServerNetAddressHost() + "mobile/download/" + type + "/track/" + trackId;
    }

    public String getTrackDownloadInfoV1(String type, String trackId) {
        return getServerNetAddressHost() + "mobile/download/v1/" + type + "/track/" + trackId + "/ts-" +
                System.currentTimeMillis();
    }

    public String getTrackImages() {
        return getServerNetAddressHost() + "mobile/track/images";
    }

    public String getTrackInfo() {
        // The current milliseconds are appended as a bare segment, for example
        // mobile/track/v2/baseInfo/123; getTrackListInfo does the same for the list path.
        return getServerNetAddressHost() + "mobile/track/v2/baseInfo" + "/" + System.currentTimeMillis();
    }

    public String getTrackInfoForCar() {
        return getServerNetAddressHost() + "v1/track/baseInfo";
    }

    public String getTrackListInfo() {
        return getServerNetAddressHost() + "mobile/track/baseInfo/list" + "/" + System.currentTimeMillis();
    }

    public String getTrackStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/track/statistic/android";
    }

    public String getTrackStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/track/statistic/android";
    }

    public String getTrackUploadAlbums() {
        return getServerNetAddressHost() + "mobile/api1/upload/albums";
    }

    public String getTracksIsLike() {
        return getServerNetAddressHost() + "mobile/track/relation";
    }

    /**
     * 获取热门表情
     */
    public String getTrendingEmotionUrl() {
        return getEmotionBaseUrl() + "trending";
    }

    public String getUids2NicknameUrl() {
        return getServerNetAddressHost() + "mobile/user/infos";
    }

    public String getUnRegister() {
        return getServerNetAddressHost() + "mobile/friendship/unregister";
    }

    public String getUnfollow() {
        return getServerNetAddressHost() + "fans/user/recommend";
    }

    public String getUpdateAlbumUrl() {
        return getServerNetAddressHost() + "mobile/studio/album/update";
    }

    public String getUpdateRecordUrl() {
        return getServerNetAddressHost() + "mobile/studio/track/update";
    }

    public String getUploadBlockLogPostUrl() {
        return getUploadNetAddress() + "clamper-token/stat/block";
    }

    public String getUploadFileLogPostUrl() {
        return getUploadNetAddress() + "clamper-token/stat/file";
    }

    public String getUploadNetAddress() {
        return BaseUtil.chooseEnvironmentUrl(UPLOAD_NET_ADDRESS);
    }

    /**
     * 上传token
     *
     * @param fileName
     * @param fileSize
     * @param type
     * @return
     */
    public String getUploadTokenUrl(String fileName, long fileSize, String type) {

        // The parameters fill the query in order, without encoding: a.mp3, 1024 and audio give
        // clamper-token/token?fileName=a.mp3&fileSize=1024&uploadType=audio.
        return String.format(getUploadNetAddress() + "clamper-token/token?fileName=%s&fileSize=%d&uploadType=%s", fileName, fileSize, type);

    }

    public String getUploadUrl() {
        // Ends in mkblk/, so an appended value becomes the next path segment on the upload host.
        return getUploadNetAddress() + "clamper-server/mkblk" + "/";
    }

    /**
     * 用户关系状态
     */

    public String getUseFollowStatue() {
        return getServerNetAddressHost() + "mobile/user/relation";
    }


    public String getUserDynamicListUrl() {
        return getTingAddressHost() + "v2/feed/list/user";
    }

    /**
     * 用户喜欢的声音接口
     */
    public String getUserFavoritTrack() {
        return getServerNetAddressHost() + "mobile/v1/artist/favorites/track";
    }


    public String getUserFensPeople() {
        return getServerNetAddressHost() + "mobile/others/follower";// 其它
    }


    public String getUserFollowPeople() {
        return getServerNetAddressHost() + "mobile/others/following";// 其它
    }


    public String getUserGradeTaskListUrl() {
        return getMNetAddressHost() + "grade-web/views/task";
    }

    public String getUserPointsUrl() {
        return getServerNetAddressHost() + "mobile/api1/point/query";
    }


    public String getVerifyCode() {
        return getServerNetAddressHost() + "passport/mobile/getVerifyCode";
    }

    public String getVideoInfo(long trackUid) {
        // Built on getTrackPayUrl, so the path runs mobile/track/pay/video/<uid>/ts-<millis> on
        // whichever pay base was chosen.
        return getTrackPayUrl() + "video/" + trackUid + "/ts-" + System.currentTimeMillis();
    }

    public String getVideoStatisticsUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/video/statistic/android";
    }

    public String getVideoStatisticsUrlV2() {
        return getXDCSCollectAddressHost() + "nyx/v2/video/statistic/android";
    }

    public String getVipNetAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_VIP_URL);
    }

    /**
     * 品质专区的type页按照元数据分类
     */
    public String getVirtualAlbumsByMetadata() {
        return getServerNetAddressHost() + "product/v1/category/metadata/albums";
    }

    public String getVirtualCategoryAlbums() {
        return getServerNetAddressHost() + "product/v1/category/keyword/albums";
    }

    public String getVirtualCategoryFilterMetadatas() {
        return getServerNetAddressHost() + "product/v1/category/filter/albums";
    }

    /**
     * 品质专区标签 v1
     */
    public String getVirtualCategoryKeywords() {
        return getServerNetAddressHost() + "product/v1/category/recommends/keywords";
    }

    public String getVirtualCategoryMetadatas() {
        return getServerNetAddressHost() + "product/v1/category/metadatas";
    }

    /**
     * 获取代金券信息
     */
    public String getVoucherUrl(long anchorId, long coponId) {
        // anchorId and then coponId become consecutive segments, so 3 and 4 give
        // voucher/receivable/album/3/4.
        return getMNetAddressHost() + "voucher/receivable/album/" + anchorId + "/" + coponId;
    }

    /**
     * 个人中心-推广
     */
    public String getWebOfAnchorProfit() {
        // Calls the shared instance's getBusinessHost even when this method is invoked on another
        // instance. That getter reads no instance state, so the host is the same either way.
        return getInstanse().getBusinessHost() + "manage/user/";
    }

    /**
     * 主播等级分享
     */
    public String getWebOfAnchorShare() {
        return getHybridHost() + "hybrid/api/layout/grade/anchor-grade-share";
    }

    public String getWebOfBeCompere() {
        return getHybridHost() + "hybrid/api/layout/addv/banner";
    }

    public String getWebOfCompereLevel() {
        return getMNetAddressHost() + "grade-web/views/grade";
    }

    /**
     * post
     */
    public String getWebOfEntrustResult() {
        return getMNetAddressHost() + "vip/alipay/callback";
    }

    /**
     * 认证入口
     */
    public String getWebOfVerify() {
        return getHybridHost() + "hybrid/api/layout/addv/entry";
    }

    public String getWebOfVerifyForRecommend() {
        return getHybridHost() + "hybrid/api/layout/addv/entry";
    }

    /**
     * 意见反馈
     */
    public String getWebProblem() {
        return getMpAddressHost() + "xmacc/help/index/android";
    }

    public String getWeikeLiveVoicePayUrl() {
        // Branches on BaseConstants.environmentId directly: 1 gives the first literal address, and
        // any other id gives the second.
        if (1 == BaseConstants.environmentId) {
            return "http://mpay.weike.audio-app.example/weikemsg-web/v1/audio/queryaddr";
        } else {
            return "http://mpay.dev.test.audio-app.example/weikemsg-web/v1/audio/queryaddr";
        }
    }

    public String getWelcomeAd() {
        return getSERVER_XIMALAYA_AD() + "ting/loading";
    }

    /**
     * 获取专辑全部声音总价
     */
    public String getWholeAlbumPrice() {
        return getMpAddressHost() + "payable/order/context/whole/v2";
    }

    public String getXDCSCollect() {
        return getXDCSCollectAddressHost() + "api/v1/cdnAndroid";
    }


    /**
     * Reads the static, non-final XDCS_COLLECT_ADDRESS on every call, so a reassignment takes
     * effect on the next URL built.
     */
    public String getXDCSCollectAddressHost() {
        return BaseUtil.chooseEnvironmentUrl(XDCS_COLLECT_ADDRESS);
    }
    /**
     * 广告行为的上报地址
     */
    public String getXDCSCollectForAdAddressHost(){
        return BaseUtil.chooseEnvironmentUrl(XDCS_COLLECT_FOR_AD_ADDRESS);
    }


    public String getXiBeanOrderUrl() {
        return getMNetAddressHostS() + "trade/payorder";
    }


    public String getXiBeanUnifiedOrderNoUrl() {
        return getMpAddressHost() + "business-xi-bean-mobile-web/xibean/recharge/placeorder/cashier";
    }

    public String getXiOrderPrice() {
        return getMpAddressHost() + "payable/order/context/v1/";
    }

    public String getXimalayaADs() {
        return getSERVER_XIMALAYA_AD() + "ting";
    }

    public String getXimalayaCateADs() {
        return getSERVER_XIMALAYA_AD() + "ting/category";
    }


    public String getYouzanAuthInfoLogin() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/youzan/login";
    }

    public String getYouzanAuthInfoNoLogin() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/youzan/initToken";
    }

    public String getZhuBoServerHost() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_USERINFO_ADDRESS, SERVER_ZHUBO_HOST_DEBUG, SERVER_USERINFO_ADDRESS_UAT);
    }

    public boolean isCurrentTestEnv() {
        // True only when switchOnline last stored 4; it does not look at
        // BaseConstants.environmentId.
        return environment == 4;
    }


    /**
     * 推荐流dislike接口
     */
    public String hateRecommendFlow() {
        return getRecommendFlowHost() + "recsys/stream/dislike";
    }


    /**
     * 是否已提交兴趣卡片
     */
    public String isPostLikeTag() {
        return getServerNetAddressHost() + "csrv/coldboot/v1/posted";
    }

    /**
     * 点赞评论
     */
    public String likeComment() {
        return getCommentBaseUrl() + "album/like";
    }

    /**
     * 喜欢/取消声音
     */
    public String likeSound() {
        return getServerNetAddressHost() + "mobile/favorite/track";
    }

    public String listenCalendarUrl() {
        return getMemberAddressHost() + "payable/expertbook";
    }

    /**
     * 加载举报属性
     */
    public String loadReportProperty() {
        return getServerNetAddressHost() + "mobile/report/content/query";
    }


    public String logout() {
        return getServerNetAddressHost() + "mobile/logout";
    }

    /**
     * 退出有赞登录
     */
    public String logoutYouzan() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/youzan/logout";
    }

    /**
     * 用于校验蓝牙设备
     */
    public String matchDriveModeBluetoothDeviceName() {
        return getServerNetAddressHost() + "mobile-driving-mode/mobile/drivingMode/match";
    }

    public String mergeCloudHistoryUrl() {
        return getXDCSCollectAddressHost() + "nyx/v1/history/merge/android";
    }

    public String mobileResume() {
        return getServerNetAddressHost() + "mobile/resume";
    }

    /**
     * 修改密码
     */
    public String modifyPassword() {
        return getServerNetSAddressHost() + "passport/mobile/security/modifyPwd";
    }

    /**
     * 我的配音作品
     */
    public String myDubPrograms() {
        return getServerNetAddressHost() + "mobile-dub-track/dubTrack/query/myworks";
    }

    public String noticeServerAfterPay() {
        return getMpAddressHost() + "xmacc/recharge/place/v1";
    }

    /**
     * 作品详情，模板详情
     */
    public String onlinePictureTemplateDetails() {
        // Returns the same path as onlinePictureTemplateHotTypeList: the dub base plus
        // dub/query/hotMaterialDetails/ts-<millis>.
        StringBuffer url = new StringBuffer(getDubServerNetAddressHost())
                .append("dub/query/hotMaterialDetails");
        url.append("/ts-").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * 获取首页热门分类
     */
    public String onlinePictureTemplateHotTypeList() {
        StringBuffer url = new StringBuffer(getDubServerNetAddressHost())
                .append("dub/query/hotMaterialDetails");
        url.append("/ts-").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * 模板搜索
     *
     * @param keyword 关键词
     * @param page    页码
     * @param size    页数
     * @return
     */
    public String onlinePictureTemplateSearch(String keyword, int page, int size) {
        // Keyword, page and size fill the path in that order, so a, 1, 10 at 123 give the dub base
        // plus square/search/template/a/1/10/ts-123. The keyword is not encoded here.
        return String.format(getDubServerNetAddressHost() + "square/search/template" + "/%s/%d/%d" + "/ts-%d", keyword, page, size, System.currentTimeMillis());
    }

    /**
     * 获取模板页全部分类
     */
    public String onlinePictureTemplateTabs() {
        StringBuffer url = new StringBuffer(getDubServerNetAddressHost())
                .append("dub/query/materialTypeAll");
        url.append("/ts-").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * 获取某个分类的数据列表
     */
    public String onlinePictureTemplateTypeList() {
        StringBuffer url = new StringBuffer(getDubServerNetAddressHost())
                .append("dub/query/materialInfosByType");
        url.append("/ts-").append(System.currentTimeMillis());
        return url.toString();
    }

    public String onlineVideoTemplateTabs() {
        // Uses ts_ with an underscore rather than the ts- used elsewhere, so the path ends in
        // getAllVideoTypes/ts_<millis>.
        return getDubServerNetAddressHost() + "video/toc/query/getAllVideoTypes/ts_" + System.currentTimeMillis();
    }

    public String onlineVideoTemplateTypeList(boolean isHot, long type, int pageId, int pageSize) {
        StringBuilder url = new StringBuilder();
        url.append(getDubServerNetAddressHost());
        url.append("video/toc/query/");
        // isHot drops the type entirely. For page 1 and size 20, true gives
        // getHotVideoInfos/1/20/ts_<millis>, while false with type 5 gives
        // getVideoInfosByType/5/1/20/ts_<millis>.
        if (isHot) {
            url.append("getHotVideoInfos/");
        } else {
            url.append("getVideoInfosByType/");
            url.append(type).append("/");
        }
        url.append(pageId).append("/").append(pageSize).append("/ts_").append(System.currentTimeMillis());
        return url.toString();
    }

    public String openChildProtectStatus() {
        return getServerNetAddressHost() + "minor-protection-web/minorProtection/open";
    }

    /**
     * 为主播付费提问
     */
    public String payForQuora(int did, double price) {
        String result = getHotLineHost();
        // price is joined in Java's double-to-string form, so 1.5 gives price=1.5 and 2 gives
        // price=2.0; answer 3 with price 2 yields hotline/pay/answer?answerId=3&price=2.0.
        result += "hotline/pay/answer?answerId=" + did + "&price=" + price;
        return result;
    }

    /**
     * 通过trackId播放
     */

    public String playSoundByTrackId() {
        return getServerNetAddressHost() + "mobile/track";
    }

    /**
     * 同意隐私协议
     */
    public String postAgreePrivacyUrl() {
        return getServerNetAddressHost() + "mobile/privacy/policy/agree";
    }

    public String postAlbumAutoBuyTip() {
        return getMpAddressHost() + "payable/autobuy/v1/albumid/";
    }

    /**
     * 专辑评论
     */
    public String postAlbumComment() {
        return getCommentBaseUrl() + "create/album/comment";
    }


    /**
     * 上传位置信息
     */
    public String postUserLocationInfo() {
        return getLocationHost() + "collectPosInfo";
    }

    /**
     * 网络错误上报
     */
    public String postXdcsNetWorkError() {
        return getXDCSCollectAddressHost() + "/neterror/feedback";
    }

    public String pushClick() {
        // Push click and receive reports use getServerPushHost, the environment-selected
        // SERVER_NET_PUSH, under pns-portal/push.
        return getServerPushHost() + "pns-portal/push/click";
    }

    public String pushReceive() {
        return getServerPushHost() + "pns-portal/push/receive";
    }

    public String queryChildProtectStatus() {
        return getServerNetAddressHost() + "minor-protection-web/minorProtection/status";
    }

    public String queryIting() {
        return getServerNetAddressHost() + "device-deeplink/v2/query/iting";
    }


    /**
     * 查询订单状态
     */
    public String queryOrderStatus() {
        return getMpAddressHost() + "payable/order/context/orderstatus/v2/";
    }

    public String queryUnicomFreeFlow() {
        return getServerNetAddressHost() + "freeflow/unicom/query";
    }

    /**
     * 领取优惠券
     */
    public String receiveVoucherUrl() {
        return getMNetAddressHost() + "voucher/receive";
    }

    public String recharge() {
        return getMpAddressHost() + "xmacc/recharge/prepare/v2";
    }

    /**
     * 钻石-新的购买下单接口
     */
    public String rechargeDiamond() {
        return getMpAddressHost() + "business-xi-bean-mobile-web/xibean/recharge/placeorderandmakepayment/";
    }

    public String recommentTrack() {
        return getServerNetAddressHost() + "m/explore_track_list";
    }

    /**
     * 汽车模式  记录要匹配的蓝牙设备
     */
    public String recordDriveModeBluetoothDeviceName() {
        return getServerNetAddressHost() + "mobile-driving-mode/mobile/drivingMode/record";
    }

    public String reportAlbum() {
        return getServerNetAddressHost() + "mobile/report/album/create";
    }

    public String reportAlbumComment() {
        return getServerNetAddressHost() + "mobile/report/album/commentAndReply";
    }

    public String reportTrack() {
        return getServerNetAddressHost() + "mobile/report/track/create";
    }

    public String saveAppOpenTime() {
        return getHybridHost() + "hybrid/api/newUserCheckIn/saveAppOpenTime";
    }

    public String searchActivity() {
        return getSearchHost() + "activity";
    }

    public String searchByCouponId() {
        return getSearchHost() + "template/search/coupon";
    }


    public String setNickname() {
        return getServerNetAddressHost() + "passport/register/nickname";
    }

    public String setPassword() {
        return getServerNetSAddressHost() + "passport/register/password";
    }

    /**
     * 设置PushSet
     */
    public String setPushSet() {
        return getServerNetAddressHost() + "pns-portal/mobile/apn/v1/set";
    }

    /**
     * 设置片头片尾跳过
     */
    public String setSkipHeadTailUrl() {
        return getServerNetAddressHost() + "mobile/settings/skipsegment/set/";
    }

    public String setTalkSettingUrl() {
        return getServerNetAddressHost() + "mobile/settings/switch/set";
    }

    public String shareApp() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/inviteFind";
    }

    public String shareContent() {
        return getServerNetAddressHost() + "mobile/v1/auth/feed";
    }

    public String shareContentUrl() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/query";
    }


    public String shareCouponForActivity() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/coupon/activity";
    }

    public String shareCouponForAlbum() {
        return getServerNetAddressHost() + "thirdparty-portal/v1/document/coupon/album";
    }

    public String shareFreeListenSuccess() {
        return getMpAddressHost() + "payable/wiretap";
    }

    /**
     * 分享红包地址
     */
    public String shareRedEnvelop() {
        return getServerNetAddressHost() + "thirdparty-share/share";
    }

    public String shareThirdPartyContentUrl() {
        return getServerNetAddressHost() + "thirdparty-share/share";

    }

    public String skinInfo() {
        return getServerSkinHost() + "appskin/skinUrl";
    }

    /**
     * 分享统计
     */
    public String startShare() {
        return getServerNetAddressHost() + "mobile/v1/share/client/stat";
    }

    public String startShareNew() {
        return getServerNetAddressHost() + "thirdparty-share/share/stat";
    }

    /**
     * Stores the number before calling EnvironmentSwitcher.switchEnvironment2, so
     * getCurrentEnvironment already reports the new value while the switch runs. No host getter
     * here reads this field.
     */
    public void switchOnline(int environment) {
        this.environment = environment;
        EnvironmentSwitcher.switchEnvironment2(environment);
    }

    public String syncTrackLikeOrUnLick() {
        return getServerNetAddressHost() + "mobile/sync/";
    }

    public String updataBackground() {
        return getServerNetAddressHost() + "mobile/appBackground/upload";
    }

    public String updataHead() {
        return getServerNetAddressHost() + "mobile/header/upload";
    }

    public String updateAppConfig() {
        return getServerNetAddressHost() + "mobile/switch/app_set";
    }

    public String updateSquareTabTimeUrl() {
        return getServerNetAddressHost() + "mobile/v1/no_read";
    }

    public String uploadAdPlayData() {
        // Same collector path, api/v1/realtime, as getPostErrorInfo.
        return getXDCSCollectAddressHost() + "api/v1/realtime";
    }

    public String uploadContacts() {
        return getServerNetAddressHost() + "mobile/friendship/uploadphone";
    }

    public String uploadErrorInfo() {
        return getXDCSCollectAddressHost() + "/api/v1/frontEnd";
    }

    public String uploadSubmit() {
        return getServerNetAddressHost() + "mobile/api1/upload/submit";
    }

    public String uploadTrack() {
        return getServerNetAddressHost() + "mobile/api1/upload/track_form";
    }

    public String userLikeInfo() {
        return getServerNetAddressHost() + "csrv/coldboot/v1/lovedTags";
    }

    public String verifyChildProtectPwd() {
        return getServerNetAddressHost() + "minor-protection-web/minorProtection/verify";
    }

    public String xiPay() {
        return getMpAddressHost() + "xmacc/xipay";
    }

    /**
     * 充值用户协议 h5
     */
    public String xiZuanRechargeAgreementH5() {
        return getMNetAddressHost() + "virtual-coin-service-protocol";
    }

    /**
     * 动态评论点赞
     */
    public String zanDynamicCommentUrl() {
        return getTingAddressHost() + "v2/feed/comment/praise/create";
    }

    /**
     * 点赞
     */
    public String zanDynamicUrl() {
        return getTingAddressHost() + "v1/feed/praise/create";
    }

    /**
     * 主播提问入口
     */
    public String getAnchorHotLine(long sid, long trackId) {
        // sid becomes the path segment and trackId the query, so 42 and 7 give
        // hotline/answerer/42?trackId=7 on the hotline host.
        String result = getHotLineHost();
        result += "hotline/answerer/" + sid + "?trackId=" + trackId;
        return result;
    }


    /**
     * Fixed external base with no environment selection; the emotion search, hot tag and trending
     * URLs append to it.
     */
    private String getEmotionBaseUrl() {
        return "http://open-api.dongtu.com/open-api/";
    }


    /**
     * From here on, the getters return fixed literal URLs. None go through chooseEnvironmentUrl,
     * so switching environments leaves them unchanged.
     */
    public String getAuthorizeToken() {
        return "http://teambitionfile.audio-app.example/authorize";
    }

    public String getCollegeHost() {
        return "http://blog.audio-app.example/college/";
    }

    public String getEndPoint() {
        return "https://api.weibo.com/2/friendships/create.json";
    }

    public String getMeiZuTokenUrl() {
        return MEIZU_TOKEN_URL;
    }

    public String getQQAccessTokenSecond() {
        return "https://graph.qq.com/oauth2.0/me";
    }

    public String getSinaAccessToken() {
        return "https://api.weibo.com/oauth2/access_token";
    }

    public String getSinaWeiboUrl() {
        return "https://api.weibo.com/2/statuses/update.json";
    }

    public String getSinaWeiboUrlWithPic() {
        return "https://api.weibo.com/2/statuses/upload_url_text.json";
    }

    public String getTeambitionAccessToken() {
        return "http://teambition.audio-app.example/api/oauth2/access_token";
    }

    public String getTeambitionMembers() {
        return "http://teambition.audio-app.example/api/v2/organizations/YOUR_ORGANIZATION_ID/members/search";
    }

    public String getTeambitionProjects() {
        return "http://teambition.audio-app.example/api/v2/projects";
    }

    public String getUploadUrlToTeambition() {
        return "http://teambitionfile.audio-app.example/upload";
    }

    public String getWelcomeMadAd() {
        return "http://ad.madserving.com/adcall/bidrequest";
    }

    public String ginsightReceive() {
        return "http://openapi.gi.igexin.com/getTag";
    }

    public String sendGiuid() {
        // The main host is written out in full here, so unlike the getServerNetAddressHost
        // endpoints this URL ignores environment selection.
        return "http://mobile.audio-app.example/persona-web/addTags";
    }


    //------------------------------------------------------------------------


    private String searchOfflineAlbumUrl;

    /**
     * getCheckMicUrl passes CHECK_MIC and its two variants below to chooseEnvironmentUrl, in this
     * order.
     */
    private static final String CHECK_MIC = "http://live.audio-app.example/mic_login";

    private static final String CHECK_MIC_DEBUG = "http://192.168.62.24:13001/mic_login";

    private static final String CHECK_MIC_UAT = "http://live.uat.audio-app.example/mic_login";


    /*-------------------------------ads----------------------------*/

    private static final String AD_WEB_HOST = "http://adweb.audio-app.example/";

    /**
     * 微任务接入url
     */
    private static final String AD_WEB_MIC_TASK = AD_WEB_HOST + "microtask/app/homepage";

    /**
     * Same literal as the host that getBusinessHost and getBusinessUrl pass inline.
     */
    private static final String BUSINESS_HOST = "http://e.audio-app.example/";

    private static final String KSONG_SERVER_ADDRESS = "http://live.audio-app.example";

    private static final String THIRD_PARTY_ADDRESS_DEBUG = " http://3rd.test.audio-app.example";


    private static final String SERVER_SKIN = "http://mobile.audio-app.example/";

    private static final String LIVE_SERVER_ADDRESS = "http://live.audio-app.example/";

    /**
     * The getPicIdentifyCode* methods choose between this base and the _TEST base by
     * BaseConstants.environmentId, then add xmcaptcha-service paths.
     */
    private static final String PIC_IDENTIFY_CODE_URL = "https://audio-app.example/";
    private static final String PIC_IDENTIFY_CODE_URL_TEST = "https://test.audio-app.example/";

    private static final String SCENE_LIVE_ADDRESS = "http://live.audio-app.example/live-activity-web/";//场景直播
    private static final String SCENE_LIVE_ADDRESS_DEBUG = "http://live.test.audio-app.example/live-activity-web/";//场景直播

    /**
     * getPersonalLivePlayStatisticsHost passes this value. It has no trailing slash, so appended
     * paths need a leading one.
     */
    private static final String PERSONAL_LIVE_PLAY_STATISTICS = "http://play.audio-app.example";


}
