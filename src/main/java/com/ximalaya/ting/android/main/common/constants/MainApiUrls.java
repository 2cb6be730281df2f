/*
 * Builds the request URLs for the main module. One lazily created instance exposes getters that
 * join a host or base from ConchUrlConstants with a fixed path. Many getters end the path with
 * System.currentTimeMillis, so the URL changes from call to call. The quiz URLs stack on
 * getQuizzesUrl, and the OAuth getters pick between release and test constants through
 * BaseUtil.chooseEnvironmentUrl. Methods marked @Override replace paths declared by
 * ConchUrlConstants, so code typed against the parent receives these versions.
 */
package com.ximalaya.ting.android.main.common.constants;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

public class MainApiUrls extends ConchUrlConstants {
    private String cachedUrl;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    /**
     * Each of these keeps a literal {ts} placeholder where a timestamp would go. getGifSuggUrl,
     * getGifSearchUrl and getGifHotUrl instead build gif paths on getHomeUrl with the current time
     * filled in.
     */
    public static final String GIF_SUGG_URL = "http://api.test.social.example/conch-home-mobile/gif/sugg/v1/{ts}";
    public static final String GIF_SEARCH_URL = "http://api.test.social.example/conch-home-mobile/gif/search/v1/{ts}";
    public static final String GIF_HOT_URL = "http://api.test.social.example/conch-home-mobile/gif/hot/v1/{ts}";

    /**
     * Release and test variants of the same OAuth endpoints, passed to
     * BaseUtil.chooseEnvironmentUrl by getAppInfoUrl, getAuthScopesUrl and getAuthorizeUrl. All
     * end in '?', so query parameters can be appended directly.
     */
    private static final String TEST_APP_INFO_URL = "http://api.test.audio.example/oauth2/app_info?";
    private static final String APP_INFO_URL = "https://api.audio.example/oauth2/app_info?";

    private static final String AUTH_SCOPES_URL = "https://api.audio.example/oauth2/get_auth_scopes?";
    private static final String TEST_AUTH_SCOPES_URL = "http://api.test.audio.example/oauth2/get_auth_scopes?";

    private static final String AUTHORIZE_URL = "https://api.audio.example/oauth2/v2/authorize?";
    private static final String TEST_AUTHORIZE_URL = "http://api.test.audio.example/oauth2/v2/authorize?";
    /**
     * volatile makes the fully constructed instance visible to other threads once it is assigned,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile MainApiUrls singleton = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MainApiUrls(){

    }

    /**
     * The first check skips locking once the instance exists. The second check, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static MainApiUrls getInstance() {
        if (singleton == null) {
            synchronized (MainApiUrls.class) {
                if (singleton == null) {
                    singleton = new MainApiUrls();
                }
            }
        }
        return singleton;
    }

    public String getCarnivalShareUrl() {
        return "http://m.audio.example/carnival/imgShare/300";
    }

    /**
     * Paths joined to getHomeUrl begin with a slash, while paths joined to getMNetAddressHost,
     * getServerNetAddressHost and the other ...Host getters do not, so a new URL should follow the
     * form of the base it uses.
     */
    public String getFeedbackCategoryListUrl() {
        return getMNetAddressHost() + "custom-service-app/v2/feedback/questionCategory/list";
    }

    public String getMyGrouponUrl(long storeId) {
        return getMNetAddressHost() + "groupon/mygroupon/role/1/" + storeId;
    }

    public String getAllValidCouponsUrl() {
        return getMNetAddressHost() + "coupons/shake/all_valid_list";
    }

    public String getMyVipUrl() {
        return getMNetAddressHost() + "vip/myvip";
    }

    /**
     * 获取圈子的推荐列表
     */
    public String getCircleRecommendListUrl() {
        // The current time in milliseconds becomes the last path segment, so calls made in
        // different milliseconds give different URLs; every getter here that builds a ts string
        // works the same way.
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/circle/recommend/list/v1/" + ts;
    }

    public String getPraiseCreateUrl() {
        return getHomeUrl() + "/praise/v1/create";
    }
    public String getPraiseDeleteUrl() {
        return getHomeUrl() + "/praise/v1/delete";
    }

    public String getTargetFollowersUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/fans/query/target/followers/v1/" + ts;
    }

    public String getTargetFollowsUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/fans/query/target/follows/v1/" + ts;
    }

    public String getFeedFollowStreamPullV1Url() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/follow_stream/pull/v1/" + ts;
    }

    public String getTopicStreamPullV1Url() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/topic_stream/pull/v1/" + ts;
    }

    public String getFeedStreamPullUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/stream/pull/v1/" + ts;
    }

    public String getNewestFeedPullUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/stream/newest/pull/v1/" + ts;
    }

    public String getFeedContentDeleteUrl() {
        return getHomeUrl() + "/feed/content/delete/v1";
    }

    public String getFeedStreamShieldUrl() {
        return getHomeUrl() + "/feed/stream/shield/v1";
    }

    /**
     * uid sits between content and v1, followed by the time: for uid 42 the path is
     * /feed/content/42/v1/ and then the milliseconds.
     */
    public String getFeedContentUrl(long uid) {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/content/" + uid + "/v1/" + ts;
    }

    public String getManualRecommendUrl() {
        return getHomeUrl() + "/feed/content/manual/recommend/v1";
    }

    public String getPhotoAlbumAddUrl() {
        return  getServerNetAddressHost() +
                "photo-album-web/v1/album/photos/add";
    }

    public String getPhotoAlbumUpdateUrl() {
        return     getServerNetAddressHost() +
                "photo-album-web/v1/album/photos/update";
    }

    public String getPhotoAlbumDeleteUrl() {
        return    getServerNetAddressHost() +
                "photo-album-web/v1/album/photos/delete";
    }
    public String getVideoDetailUrl() {
        // Uses the first fixed host when BaseConstants.environmentId equals 1 and the second
        // otherwise, instead of a shared host getter; the detail path is the same for both.
        return    (1 == BaseConstants.environmentId ?
                "http://mpay.audio.example" : "http://192.168.60.48")
                + "/conch-home-mobile/v1/video/detail";
    }

    private String getMicroLessonBaseUrlV1() {
        return  getServerNetAddressHost() + "microlesson-web/v1/";
    }

    public String getUserQueryUrl(long uid) {
        String ts = String.valueOf(uid);
        ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/user/query/" + uid +"/v1/" + ts;
    }

    public String getUpdateAvatarUrl() {
        return getHomeUrl() + "/user/v1/avatar/update";
    }

    public String getUpdateNicknameUrl2() {
        return getHomeUrl() + "/user/v1/nickname/update";
    }

    public String getUpdateGenderUrl2() {
        // Unlike the other user update URLs here, this one is built on getMobileHomeUrl rather
        // than getHomeUrl.
        return getMobileHomeUrl() + "/user/v1/gender/update";
    }

    public String getUpdateBirthUrl() {
        return getHomeUrl() + "/user/v1/birth/update";
    }

    public String getUpdateLocationUrl2() {
        return getHomeUrl() + "/user/v1/location/update";
    }

    public String getUpdateBackgroundUrl() {
        return getHomeUrl() + "/user/v1/backgroundPic/update";
    }

    public String getUpdateSignatureUrl2() {
        return getHomeUrl() + "/user/v1/personalSignature/update";
    }


    public String getUserFieldsContentUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return  getHomeUrl() + "/user/query/fieldsContent/v1/" + ts;
    }

    public String getUserCenterUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return  getHomeUrl() + "/user/query/center/v1/" + ts;
    }

    /**
     * Overrides the ConchUrlConstants version. All four teen-mode URLs build on getHomeUrl, and
     * only this status URL carries a timestamp, appended directly without a version segment.
     */
    @Override
    public String getTeenModeStatusUrl(){
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl()+"/teen_mode/status/"+ts;
    }

    @Override
    public String getTeenModeSetPwdUrl() {
        return getHomeUrl()+"/teen_mode/setpwd";
    }

    @Override
    public String getTeenModeCheckPwdCloseUrl() {
        return getHomeUrl()+"/teen_mode/checkpwd/close";
    }

    @Override
    public String getTeenModeConfirmPwdOpenUrl() {
        return getHomeUrl()+"/teen_mode/confirmpwd/open";
    }

    /**
     * Ends with a trailing slash and nothing after it, unlike the timestamped query URLs.
     */
    public String getUpdateUserFieldsUrl() {
        return getHomeUrl() + "/user/update/fields/v1/";
    }

    /**
     * Both examination URLs build on getQuizzesUrl and follow any change to it. The summary URL
     * puts quizId before the time, so quizId 7 gives /examination/summary/7/ and then the
     * milliseconds.
     */
    public String getStartExaminationUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return  getQuizzesUrl() + "/start/feed/examination/" + ts;
    }

    public String getExaminationSummaryUrl(long quizId) {
        String ts = String.valueOf(System.currentTimeMillis());
        return   getQuizzesUrl() + "/examination/summary/" + quizId + "/" + ts;
    }

    /**
     * The release URL fills the first and third arguments and the test URL the second, and
     * BaseUtil.chooseEnvironmentUrl decides which one is returned.
     */
    public String getAuthorizeUrl() {
        return BaseUtil.chooseEnvironmentUrl(AUTHORIZE_URL, TEST_AUTHORIZE_URL,
                AUTHORIZE_URL);
    }

    public String getAuthScopesUrl() {
        return BaseUtil.chooseEnvironmentUrl(AUTH_SCOPES_URL, TEST_AUTH_SCOPES_URL,
                AUTH_SCOPES_URL);
    }

    public String getAppInfoUrl() {
        return BaseUtil.chooseEnvironmentUrl(APP_INFO_URL, TEST_APP_INFO_URL,
                APP_INFO_URL);
    }

    public String getRandomNicknameUrl() {
        return getHomeUrl() + "/user/v1/nickname/random";
    }

    public String getQueryBlacklistUrl() {
        return getHomeUrl() + "/v1/queryBlacklist";
    }

    public String getPullInBlacklistUrl() {
        return getHomeUrl() + "/v1/pullInBlacklist";
    }

    /**
     * Takes its trailing segment from ConchUrlConstants.getTimestamp instead of reading the clock
     * here as the neighbouring getters do.
     */
    public String getQueryCollectsUrl() {
        return getHomeUrl() + "/v1/query/collects/" + ConchUrlConstants.getTimestamp();
    }

    public String getCollectUrl() {
        return getHomeUrl() + "/v1/collect";
    }

    public String getQuizResultUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/share/v1/quizzes/result/" + ts;
    }

    public String getTrumpWebBaseUrl() {
        return getServerNetAddressHost() + "trump-web/";
    }

    /**
     * Built on getPassportAddressHost, while the token-based passport URLs below use
     * getServerNetAddressHost with the token as a path segment: token abc gives
     * passport/v2/auth/abc/unbind.
     */
    public String getBindCheckUrl() {
        return getPassportAddressHost()
                +  "mobile/mobile/v2/bind/check";
    }

    public String getBindByTokenUrl(String token) {
        return getServerNetAddressHost() +
                "passport/v1/auth/"+ token + "/bindByToken";
    }

    public String getBindJsonUrl(String token) {
        return getServerNetAddressHost() +
                "passport/v2/auth/"+ token + "/bindJson";
    }

    public String getUnbindUrl(String token) {
        return getServerNetAddressHost() +
                "passport/v2/auth/"+ token + "/unbind";
    }
    public String getDestroyAgreementQueryUrl() {
        return getHomeUrl()
                +  "/user/v1/destory_agreement/query";
    }

    public String getDestroyAccountUrl() {
        return getHomeUrl()
                +  "/user/v1/destory";
    }

    public String getFollowsUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/fans/query/follows/v1/" + ts;
    }

    public String getFollowersUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/fans/query/followers/v1/" + ts;
    }

    /**
     * {merchantOrderNo} stays a literal placeholder in the returned string.
     */
    @Override
    public String getRefundRequestUrl() {
        return getMpAddressHost() +
                "rfd/order/{merchantOrderNo}/v2/refund";
    }

    @Override
    public String getAnchorHotLine(long anchorId) {
        return getHotLineHost() +
                "hotline/answerer/" +  anchorId;
    }

    /**
     * Same path as the one-argument overload plus a trackId query parameter: anchorId 5 and
     * trackId 9 give hotline/answerer/5?trackId=9.
     */
    @Override
    public String getAnchorHotLine(long anchorId, long trackId) {
        return getHotLineHost() +
                "hotline/answerer/" +  anchorId
                + "?trackId=" + trackId;
    }

    @Override
    public String getGuessYouLikeRefresh() {
        return getServerNetAddressHost()
                + "discovery-firstpage/guessYouLike/cycle";
    }

    @Override
    public String getCategoryRecommends() {
        return getServerNetAddressHost() +
                "discovery-category/v3/category/recommend";
    }

    @Override
    public String getHotLineMessage() {
        return  getHotLineHost() +
                "message";
    }

    /**
     * A null or empty code, both caught by TextUtils.isEmpty, yields the bare endpoint. Otherwise
     * the code becomes the redeemCode query parameter, so ABC gives
     * api/redeem_code?redeemCode=ABC.
     */
    public String getRedeemCodeUrl(String redeemCode) {
        if (TextUtils.isEmpty(redeemCode)) {
            return  getHybridHost() + "api/redeem_code";
        } else {
            return  getHybridHost() + "api/redeem_code?redeemCode=" + redeemCode;
        }
    }

    /**
     * Passes null, which takes the empty-code branch and returns the URL without a query string.
     */
    public String getRedeemCodeBaseUrl() {
        return getRedeemCodeUrl(null);
    }

    public String getMicTaskUrl() {
        return getMicTaskHost();
    }

    public String getGifSuggUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/gif/sugg/v1/" + ts;
    }

    public String getGifSearchUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/gif/search/v1/" + ts;
    }

    public String getGifHotUrl() {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/gif/hot/v1/" + ts;
    }

    public String getHotLineHostUrl() {
        return getHotLineHost();
    }

    /**
     * Shared base for getStartExaminationUrl, getExaminationSummaryUrl and getCheckAnswerUrl, so
     * changing it moves all three.
     */
    public String getQuizzesUrl() {
        return getHomeUrl() + "/quizzes/v1";
    }

    public String getCheckAnswerUrl() {
        return getQuizzesUrl() + "/check/answer";
    }

    public String getCircleListUrl() {
        //获取圈子列表
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/circle/list/v1/" + ts;
    }

    /**
     * Same shape as getFeedContentUrl: uid, then v1, then the current time.
     */
    public String getPostedContentsUrl(long uid) {
        String ts = String.valueOf(System.currentTimeMillis());
        return getHomeUrl() + "/feed/contents/posted/" + uid + "/v1/" + ts;
    }
}
