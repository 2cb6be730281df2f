/*
 * Builds request URLs by joining path segments onto base hosts. The api, mobile-web and passport
 * bases come from fixed http addresses run through BaseUtil.chooseEnvironmentUrl. Account and
 * profile URLs use the passport host from LoginUrlConstants, and a few URLs use hosts inherited
 * from UrlConstants. Most service endpoints hang off getHomeUrl, which is the api base plus one
 * service segment. Several URLs end in the current millisecond time, and callers reach the methods
 * through a lazily created shared instance.
 */
package com.ximalaya.ting.android.host.constants;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.loginservice.LoginUrlConstants;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

/**
 * @description: 网络相关常量汇总
 */
public class AppUrlConstants extends UrlConstants {

    public static final String PARENT_DOMAIN = "media.example";

    public static final String APP_DOMAIN = "app.example";

    /**
     * The base addresses end in a slash, and the segments appended directly to them start without
     * one.
     */
    public static final String SERVER_NET_ADDRESS_S = "http://api.app.example/";

    public static final String SERVER_NET_ADDRESS_M_S = "http://m.app.example/";

    public static final String PASSPORT_NET_ADDRESS = "http://passport.app.example/";

    /**
     * Current time in epoch milliseconds as a decimal string.
     */
    public static String getTimestamp() {
        long timeMillis = System.currentTimeMillis();
        return String.valueOf(timeMillis);
    }

    private static AppUrlConstants instance;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AppUrlConstants getInstance() {
        if (null == instance) {
            synchronized (UrlConstants.class) {
                if (null == instance) {
                    instance = new AppUrlConstants();
                }
            }
        }
        return instance;
    }

    /**
     * Each address getter passes its fixed address through BaseUtil.chooseEnvironmentUrl on every
     * call, so the result follows whatever that method picks at call time.
     */
    public String getPassportAddress() {
        return BaseUtil.chooseEnvironmentUrl(PASSPORT_NET_ADDRESS);
    }

    public String getApiAddress() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_S);
    }

    /**
     * Overrides the inherited mobile-web host, so getMobileHomeUrl and the pages under it use this
     * class's address.
     */
    @Override
    public String getMNetAddressHostS() {
        return BaseUtil.chooseEnvironmentUrl(SERVER_NET_ADDRESS_M_S);
    }

    /**
     * Profile and session URLs are built on the passport host from LoginUrlConstants, not on
     * getPassportAddress above.
     */
    public String getLoginUserUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/login/user";
    }

    public String getLogoutUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "/mobile/logout";
    }

    public String getUpdateProfileUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updateProfile/v1";
    }

    public String getUpdateNicknameUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/v1/nickname/update";
    }

    public String getUpdateBirthDayUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updateBirthDay/v1";
    }

    public String getUpdateLocationUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updateLocation/v1";
    }

    public String getUpdateSignatureUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updatePersonalSignature/v1";
    }

    public String getUpdateGenderUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updateGender/v1";
    }

    public String getUpdateHeaderUrl() {
        return LoginUrlConstants.getInstanse().getPassportNetAddressHost() + "mobile/profile/updateHeader/v1";
    }

    /**
     * getHomeUrl has no trailing slash, so segments appended to it start with one, giving api base
     * + conch-home-mobile + /fans/update/unfollow/v1.
     */
    public String getUnfollowUrl() {
        return getHomeUrl() + "/fans/update/unfollow/v1";
    }

    public String getFollowUrl() {
        return getHomeUrl() + "/fans/update/follow/v1";
    }

    /**
     * Same service segment as getHomeUrl, but on the mobile-web host instead of the api host.
     */
    public String getMobileHomeUrl() {
        return getMNetAddressHostS() + "conch-home-mobile";
    }

    public String getDoomWebUrl() {
        return getApiAddress() + "doom-web";
    }

    public String getHomeUrl() {
        return getApiAddress() + "conch-home-mobile";
    }

    public String getPrivacyPolicyUrl() {
        return getMobileHomeUrl() + "/privacy_policy";
    }

    public String getRegisterRuleUrl() {
        return getMobileHomeUrl() + "/register_rule";
    }

    public String getCreateUserUrl() {
        return getHomeUrl() + "/user/v1/create";
    }

    public String getSearchCategoryUrl2() {
        // The millisecond time added as the last path segment makes each call return a different
        // URL.
        return getDoomWebUrl() + "/entertain/category/app/search/" + System.currentTimeMillis();
    }

    public String getHasIdentifyUrl() {
        return getHomeUrl() + "/v1/hasIdentify";
    }

    public String getRoomInfoListenUrl() {
        return getHomeUrl() + "/room/v1/roomInfoListen";
    }

    public String getTokenUploadUrl() {
        return getHomeUrl() + "/token/upload";
    }

    public String getShareRoomUrl() {
        return getHomeUrl() + "/share/v1/room/" + System.currentTimeMillis();
    }

    public String getOnlineTaskCountdownUrl() {
        return getHomeUrl() + "/coin/v1/online_task/countdown";
    }

    public String getOnlineTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/online_task/redeem";
    }

    public String getOnlineTaskListUrl() {
        return getHomeUrl() + "/coin/v1/online_task/list/" + System.currentTimeMillis();
    }

    public String getShareTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/share_task/redeem";
    }

    public String getCashRecordUrl() {
        // Uses the inherited getMNetAddressHost rather than getMNetAddressHostS, which is
        // overridden above.
        return getMNetAddressHost() + "business-payment-record/payment-record/cash";
    }

    public String getBalanceUrl() {
        return getHomeUrl() + "/coin/v1/balance/" + System.currentTimeMillis();
    }

    public String getTradeRecordUrl() {
        // Built on the inherited getMpAddressHost, and the returned URL keeps its trailing slash.
        return getMpAddressHost() + "xmacc/traderecord/v1/";
    }

    public String getDressTemplatesUrl() {
        return getHomeUrl() + "/dress/v1/templates/list";
    }

    public String getLoginReportUrl() {
        return getHomeUrl() + "/login/report";
    }

    public String getLoginTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/login_task/redeem";
    }

    public String getTeenModeStatusUrl() {
        // Same time suffix that getTimestamp produces, computed inline.
        long timeMillis = System.currentTimeMillis();
        String timestamp = String.valueOf(timeMillis);
        return getHomeUrl() + "/teen_mode/status/" + timestamp;
    }

    public String getTeenModeCheckPwdCloseUrl() {
        return getHomeUrl() + "/teen_mode/checkpwd/close";
    }

    public String getTeenModeConfirmPwdOpenUrl() {
        return getHomeUrl() + "/teen_mode/confirmpwd/open";
    }

    public String getTeenModeSetPwdUrl() {
        return getHomeUrl() + "/teen_mode/setpwd";
    }

    public String getPushSwitchStatusUrl() {
        long timeMillis = System.currentTimeMillis();
        String timestamp = String.valueOf(timeMillis);

        return getHomeUrl() + "/push/switch/v1/" + timestamp;
    }

    public String getPushSwitchUpdateUrl() {
        return getHomeUrl() + "/push/switch/v1/update";
    }

    public String getOpenSystemNotificationTaskUrl() {
        return getHomeUrl() + "/coin/v1/openSystemNotificationTask";
    }

    public String getFieldsFilledStatusUrl() {
        // Path and time are joined with a separate slash, giving
        // .../fieldsFilledStatus/v1/<millis>.
        return getHomeUrl() + "/user/query/fieldsFilledStatus/v1" + "/" + System.currentTimeMillis();
    }
}
