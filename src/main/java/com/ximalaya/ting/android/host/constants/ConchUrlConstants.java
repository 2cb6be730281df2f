package com.ximalaya.ting.android.host.constants;

import com.ximalaya.ting.android.opensdk.util.BaseUtil;

/**
 * The addresses of the voice-room app's own services (home, follow, teen mode, push switches,
 * user pages), on the environment the app runs against.
 */
public class ConchUrlConstants extends AppUrlConstants {
    private static final String HOME_ADDRESS = "http://conch.audio-app.example";
    private static final String WEB_ADDRESS = "http://m.audio-app.example";

    private static volatile ConchUrlConstants singleton;

    public static ConchUrlConstants getInstance() {
        if (singleton == null) {
            synchronized (ConchUrlConstants.class) {
                if (singleton == null) {
                    singleton = new ConchUrlConstants();
                }
            }
        }
        return singleton;
    }

    /** The services' root, without a trailing slash. */
    public String getHomeUrl() {
        return BaseUtil.chooseEnvironmentUrl(HOME_ADDRESS);
    }

    private String getWebUrl() {
        return BaseUtil.chooseEnvironmentUrl(WEB_ADDRESS);
    }

    public String getLoginUserUrl() {
        return getHomeUrl() + "/user/v1/login/info/" + System.currentTimeMillis();
    }

    /** Where an upload asks for its token (posted as JSON). */
    public String getTokenUploadUrl() {
        return getHomeUrl() + "/upload/v1/token";
    }

    /** The wallet's diamond records; the caller appends the account type and page path. */
    public String getTradeRecordUrl() {
        return getHomeUrl() + "/account/v1/traderecord/";
    }

    /** The wallet's cash records (posted with the page in the body). */
    public String getCashRecordUrl() {
        return getHomeUrl() + "/account/v1/cashrecord";
    }

    public String getLogoutUrl() {
        return getHomeUrl() + "/user/v1/logout";
    }

    public String getFieldsFilledStatusUrl() {
        return getHomeUrl() + "/user/v1/info/filled/" + System.currentTimeMillis();
    }

    /** Where the info-fill pages post the user's filled fields (gender, birthday, ...) at once. */
    public String getUserInfoFillUrl() {
        return getHomeUrl() + "/user/v1/info/fill";
    }

    public String getHasIdentifyUrl() {
        return getHomeUrl() + "/verfiy/v1/identify/status/" + System.currentTimeMillis();
    }

    public String getFollowUrl() {
        return getHomeUrl() + "/relation/v1/follow";
    }

    public String getUnfollowUrl() {
        return getHomeUrl() + "/relation/v1/unfollow";
    }

    public String getPushSwitchStatusUrl() {
        return getHomeUrl() + "/push/v1/switch/" + System.currentTimeMillis();
    }

    public String getPushSwitchUpdateUrl() {
        return getHomeUrl() + "/push/v1/switch/update";
    }

    public String getTeenModeStatusUrl() {
        return getHomeUrl() + "/teen/v1/status/" + System.currentTimeMillis();
    }

    public String getTeenModeCheckPwdCloseUrl() {
        return getHomeUrl() + "/teen/v1/close";
    }

    /** The privacy policy page. */
    public String getPrivacyPolicyUrl() {
        return getWebUrl() + "/conch/privacy-policy";
    }

    /** The user agreement page. */
    public String getRegisterRuleUrl() {
        return getWebUrl() + "/conch/register-rule";
    }

    // ---- coins: the balance and the tasks that earn them

    public String getBalanceUrl() {
        return getHomeUrl() + "/coin/v1/balance/" + getTimestamp();
    }

    public String getLoginTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/task/login/redeem";
    }

    public String getOnlineTaskListUrl() {
        return getHomeUrl() + "/coin/v1/task/online/list/" + getTimestamp();
    }

    public String getOnlineTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/task/online/redeem";
    }

    public String getOnlineTaskCountdownUrl() {
        return getHomeUrl() + "/coin/v1/task/online/countdown";
    }

    public String getRoomInfoListenUrl() {
        return getHomeUrl() + "/coin/v1/task/room/listen";
    }

    public String getOpenSystemNotificationTaskUrl() {
        return getHomeUrl() + "/coin/v1/task/notification/open";
    }

    public String getShareRoomUrl() {
        return getHomeUrl() + "/coin/v1/share/room/" + getTimestamp();
    }

    public String getShareTaskRedeemUrl() {
        return getHomeUrl() + "/coin/v1/task/share/redeem";
    }
}
