/*
 * Sends "iting" URIs from React Native pages to native screens. routeUri and routeRnUri check the
 * scheme and branch on the host ("open", "rnopen", "rncomponent"), and for "rnopen" also on the
 * "name" query parameter. Each open method reads and checks its own query parameters and reports
 * bad input through RNRouterCallback.onFail. Valid input is passed to a bundle install handler
 * given to Router, which builds the page once its bundle is ready. showFragment and showFragmentAt
 * post fragment starts to the UI thread for those handlers.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.reactnative.modules.PageModule;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class RNRouter {
    /**
     * Values of the "name" query parameter on "rnopen" URIs; routeByName and routeRnUri each
     * accept their own subset.
     */
    public static final String LOGIN = "login";
    public static final String MODIFY_PWD = "modifyPwd";
    public static final String SET_PWD = "setPwd";
    public static final String BIND_ACCOUNT = "bindAccount";
    public static final String REGISTER_ACCOUNT = "registerAccount";
    public static final String COMMON_PROBLEM = "commonProblem";
    public static final String RECHARGE = "recharge";

    public static final String BUY_PRESENT = "buyPresent";
    public static final String RECORD = "record";
    public static final String H5 = "H5";
    public static final String PLAYER = "player";

    public static final String PAY_SUCCESS = "paySuccess";
    public static final String RED_ENVELOP = "redEnvelop";

    public static final String REPORT_KTV_ROOM = "reportKTVRoom";

    /**
     * Log tag shared with the handler classes in this package.
     */
    static final String TAG = RNRouter.class.getSimpleName();

    public static final String SETTING_DETAILS = "settingDetails";
    public static final String SELECT_COUNTRY = "selectCountry";

    public static final String REGION_SELECT = "regionSelect";

    /**
     * Every routed URI must carry this scheme. TextUtils.equals compares exactly, so a different
     * case fails.
     */
    private static final String SCHEME = "iting";

    /**
     * App内部跳转
     */
    private static final String OPEN_HOST = "open";

    /**
     * RN路由host
     */
    private static final String RN_OPEN_HOST = "rnopen";

    /**
     * Host for URIs that start a React Native bundle page; the "bundle" query parameter must be
     * non-empty.
     */
    private static final String RN_COMPONENT_HOST = "rncomponent";

    private static final String MAIN_BUNDLE_NAME = "main";
    /**
     * "true", passed to onSuccess by several routes; package-visible so handlers can reuse it.
     */
    static final String TRUE_STRING = Boolean.TRUE.toString();

    /**
     * "false", used as the code argument of every onFail(String, String) call in this class.
     */
    private static final String FALSE_STRING = Boolean.FALSE.toString();

    /**
     * Request code handed to the start-for-result hook when the country picker is opened.
     */
    public static final int REQUEST_CODE = 2019;

    /**
     * Package accessor for the private FALSE_STRING, used by the finish listeners.
     */
    static String getFalseString() {
        return FALSE_STRING;
    }

    private static void openBindAccountPage(Activity currentActicvity, RNRouterCallback routerCallback) {
        // This route has no parameters to check; the install handler opens the page once the main
        // bundle is available.
        Router.getMainActionRouter(new OpenItingMsg84InstallHandler(currentActicvity, routerCallback));
    }

    private static void openPaySuccessPage(Activity currentActicvity, Uri pageUri, RNRouterCallback routerCallback) {
        // With no URI or callback there is nothing to report to, so the method only logs and
        // returns.
        if (pageUri == null || routerCallback == null) {
            Log.e(TAG, "handlePaySuccessPage: pageUri is empty");
            return;
        }

        if (currentActicvity == null) {
            Log.e(TAG, "handlePaySuccessPage: currentActicvity is null");
            routerCallback.onFail(FALSE_STRING, " currentActicvity is empty");
            return;

        }
        // albumId and albumUid are both required and must parse as long. For example, albumId=12a
        // passes its NumberFormatException to the callback.
        String albumIdStr = pageUri.getQueryParameter("albumId");

        if (TextUtils.isEmpty(albumIdStr)) {
            Log.e(TAG, "handlePaySuccessPage: albumId is null");
            routerCallback.onFail(FALSE_STRING, " albumId is empty");
            return;
        }

        long albumId = 0;
        try {
            albumId = Long.valueOf(albumIdStr);
        } catch (NumberFormatException e) {
            routerCallback.onFail(e);
            return;
        }

        String albumUidStr = pageUri.getQueryParameter("albumUid");

        if (TextUtils.isEmpty(albumUidStr)) {
            Log.e(TAG, "handlePaySuccessPage: albumId is null");
            routerCallback.onFail(FALSE_STRING, " albumUid is empty");
            return;
        }

        long albumUid = 0;
        try {
            albumUid = Long.valueOf(albumUidStr);
        } catch (NumberFormatException e) {
            routerCallback.onFail(e);
            return;
        }

        String albumTitle = pageUri.getQueryParameter("albumTitle");
        String albumPrice = pageUri.getQueryParameter("albumPrice");

        // Title and price stay strings and are checked only for emptiness.
        if (TextUtils.isEmpty(albumTitle) || TextUtils.isEmpty(albumPrice)) {
            routerCallback.onFail(FALSE_STRING, " title or price cannot be empty");
            return;
        }

        // The "content" parameter is optional and may be null.
        String paySection = pageUri.getQueryParameter("content");

        Router.getMainActionRouter(new PayAlbumInstallHandler(albumId, albumUid, paySection, albumTitle, albumPrice, currentActicvity, routerCallback));

    }

    private static void openLoginPage(Context currentContext, RNRouterCallback routerCallback) {
        Router.getMainActionRouter(new MainBundleLoginHandler(currentContext, routerCallback));
    }

    private static void openSetPwdPage(Activity currentActivity, Uri pageUri, RNRouterCallback routerCallback) {
        // Only the URI is checked; routerCallback must be non-null here.
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }
        String phone = pageUri.getQueryParameter("phone");
        if (TextUtils.isEmpty(phone)) {
            Log.w(TAG, "handleSetPwd: phone is empty");
            routerCallback.onFail(FALSE_STRING, "phone is null");
            return;
        }
        // This route goes to the login bundle's router, not the main one.
        Router.getLoginActionRouter(new PhoneRegisterHandler(currentActivity, phone, routerCallback));
    }

    private static void openModifyPwdPage(Activity currentActicvity, RNRouterCallback routerCallback) {
        Router.getLoginActionRouter(new LoginBundleInstallHandler(currentActicvity, routerCallback));
    }

    private static void openCommonProblemPage(Activity currentActicvity, RNRouterCallback routerCallback) {
        Router.getMainActionRouter(new FeedBackInstallHandler(currentActicvity, routerCallback));
    }

    private static void openBuyPresentPage(Activity currentActicvity, Uri pageUri, RNRouterCallback routerCallback) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }
        long albumId = 0;
        String albumIdStr = pageUri.getQueryParameter("albumId");

        try {
            albumId = Long.valueOf(albumIdStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "handleBuyPresentPage: " + e.getMessage());
        }

        if (albumId == 0) {
            routerCallback.onFail(FALSE_STRING, "albumId is empty");
            return;
        }

        String coverUrl = null;
        String coverUrlStr = pageUri.getQueryParameter("coverUrl");

        // coverUrl is optional and is percent-decoded once, so a%2Fb becomes a/b. If decoding
        // fails, it stays null.
        if (!TextUtils.isEmpty(coverUrlStr)) {
            try {
                coverUrl = URLDecoder.decode(coverUrlStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "handleBuyPresentPage: " + e.getMessage());
            }
        }

        // The title is passed on unchecked and may be null.
        String albumTitle =  pageUri.getQueryParameter("albumTitle");


        Router.getMainActionRouter(new BuyPresentInstallHandler(currentActicvity, albumId, albumTitle, coverUrl, routerCallback));
    }

    private static void openRecordPage(Activity context, Uri uri, RNRouterCallback callback) {
        if (uri == null || callback == null) {
            Log.e(TAG, "handleRecordPage: pageUri is empty");
            return;
        }
        String paperUrl = null;
        String paperUrlStr = uri.getQueryParameter("articleUrl");

        if (!TextUtils.isEmpty(paperUrlStr)) {
            try {
                paperUrl = URLDecoder.decode(paperUrlStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "handleRecordPage: " + e.getMessage());
            }
        }


        // A missing or non-numeric pageType fails through the callback, because Integer.valueOf
        // also throws NumberFormatException for null.
        int pageType = 1;
        String pageTypeStr = uri.getQueryParameter("pageType");


        try {
            pageType = Integer.valueOf(pageTypeStr);
        } catch (NumberFormatException e) {
            callback.onFail(e);
            return;
        }

        String actionId = uri.getQueryParameter("articleId");

        // Page type 2 needs both the decoded articleUrl and the articleId; other page types accept
        // them empty.
        if (pageType == 2 && (TextUtils.isEmpty(paperUrl) || TextUtils.isEmpty(actionId))) {
            callback.onFail(FALSE_STRING, "pageType == 2, so paperUrl and actionId cannot be empty");
            return;
        }

        // This route uses the record bundle's router.
        Router.getRecordActionRouter(new RecordTrackInstallHandler(context, paperUrl, pageType, actionId, callback));
    }

    private static void openReportKtvRoomPage(Activity currentActivity, Uri uri, RNRouterCallback routerCallback) {
        if (uri == null || routerCallback == null) {
            Log.e(TAG, "handlePaySuccessPage: pageUri is empty");
            return;
        }

        if (currentActivity == null) {
            Log.e(TAG, "handlePaySuccessPage: currentActicvity is null");
            routerCallback.onFail(FALSE_STRING, " currentActicvity is empty");
            return;

        }
        String targetUid = uri.getQueryParameter("targetUid");


        // A missing targetUid defaults to "0" instead of failing; roomId stays required.
        if (TextUtils.isEmpty(targetUid)) {
            Log.e(TAG, "handlePaySuccessPage: targetUid is null");
            targetUid = "0";
        }

        String roomId = uri.getQueryParameter("roomId");

        if (TextUtils.isEmpty(roomId)) {
            Log.e(TAG, "handlePaySuccessPage: roomId is null");
            routerCallback.onFail(FALSE_STRING, " roomId is empty");
            return;
        }

        long roomUid;
        long targetUidLong;

        // Both ids parse in one block, so a bad value in either one fails the same way. For
        // example, roomId=7 with no targetUid gives roomUid 7 and targetUidLong 0.
        try{
            roomUid = Long.valueOf(roomId);
            targetUidLong = Long.valueOf(targetUid);

        } catch (Exception e) {
            routerCallback.onFail(e);
            return;
        }


        // The title is optional and may be null.
        String title = uri.getQueryParameter("title");

        Router.getMainActionRouter(new ReportFragmentInstallHandler(roomUid, title, targetUidLong, currentActivity, routerCallback));

    }

    private static void openRedEnvelopPage(Activity currentActivity, Uri pageUri, final RNRouterCallback routerCallback) {
        if (pageUri == null || routerCallback == null) {
            Log.e(TAG, "handleRedEnvelopPage: pageUri is empty");
            return;
        }

        if (currentActivity == null) {
            Log.e(TAG, "handleRedEnvelopPage: currentActicvity is null");
            routerCallback.onFail(FALSE_STRING, " currentActicvity is empty");
            return;

        }
        // The payload is passed on as the raw query string; only its emptiness is checked here.
        String redEnvelopData = pageUri.getQueryParameter("redEnvelopeVoV2");

        if (TextUtils.isEmpty(redEnvelopData)) {
            Log.e(TAG, "handleRedEnvelopPage: redEnvelopeVoV2 is null");
            routerCallback.onFail(FALSE_STRING, " redEnvelopeVoV2 is empty");
            return;
        }

        Router.getMainActionRouter(new RedEnvelopDialogInstallHandler(currentActivity, redEnvelopData, routerCallback));
    }

    private static void openRechargePage(Activity currentActicvity, Uri pageUri, RNRouterCallback routerCallback) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        String amountStr = pageUri.getQueryParameter("amount");


        // Double.valueOf throws NullPointerException for a missing amount, hence the two-exception
        // catch. A value of "12.5" gives 12.5.
        double amount = 0;

        try {
            amount = Double.valueOf(amountStr);
        } catch (NumberFormatException | NullPointerException e) {
            Log.e(TAG, "handleRechargePage: " + e.getMessage());
            routerCallback.onFail(e);
            return;
        }

        String productType = pageUri.getQueryParameter("productType");

        if (TextUtils.isEmpty(productType)) {
            routerCallback.onFail(FALSE_STRING, "productType is null");
            return;
        }

        // Only the exact value "1" maps to product type 1; any other non-empty value, such as "2",
        // maps to 0.
        boolean isFree = TextUtils.equals(productType, "1");
        Router.getMainActionRouter(new RechargeInstallHandler(isFree ? 1 : 0, amount, currentActicvity, routerCallback));
    }

    /**
     * 打开App系统设置详情
     */
    public static void openAppSettingDetails(Activity currentActivity, Uri pageUri, RNRouterCallback routerCallback) {

        if (pageUri == null || routerCallback == null) {
            Log.e(TAG, "handleAppSettingDetailsPage: pageUri is empty");
            return;
        }

        if (currentActivity == null) {
            Log.e(TAG, "handleAppSettingDetailsPage: currentActicvity is null");
            routerCallback.onFail(FALSE_STRING, " currentActicvity is empty");
            return;
        }

        // Success is reported before the settings screen is requested, so the caller learns only
        // that the request was made.
        routerCallback.onSuccess(TRUE_STRING);

        DeviceUtil.showInstalledAppDetails(currentActivity);
    }

    private static void openSelectCountryPage(final Activity currentActicvity, Uri pageUri, final RNRouterCallback routerCallback, PageModule.IStartActivityHandle handle) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }
        // The callback and REQUEST_CODE go to the hook before the picker is opened; a null handle
        // skips this step.
        if (handle != null) {
            handle.handleStartActivityForResult(routerCallback, REQUEST_CODE);
        }
        Router.getMainActionRouter(new ChooseCountryHandler( currentActicvity, routerCallback));

    }

    private static void openRegionSelectPage(final Activity currentActicvity, Uri pageUri, final RNRouterCallback routerCallback, PageModule.IStartActivityHandle handle) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        // Only the URI's presence is checked; no query parameters are read.
        Router.getMainActionRouter(new RegionSelectInstallHandler(routerCallback, currentActicvity));

    }

    private static void openPageByUri(Uri pageUri, final Activity currentActivity, final RNRouterCallback routerCallback) {
        if (currentActivity == null) {
            routerCallback.onFail(FALSE_STRING, "current context is null");
            return;
        }

        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        // The whole iting URI, not a single parameter, goes to the main bundle's handler.
        Router.getMainActionRouter(new ItingUriInstallHandler(currentActivity, pageUri, routerCallback));
    }

    private static void openWebPage(Uri pageUri, final Activity currentContext, final RNRouterCallback routerCallback) {
        // pageUri must be non-null; routeByName checks it before dispatching here.
        String h5Url = pageUri.getQueryParameter("url");
        String keepWeb = pageUri.getQueryParameter("keepWeb");

        if (TextUtils.isEmpty(h5Url)) {
            routerCallback.onFail(FALSE_STRING, "url is empty");
            return;
        }

        try {
            // The "url" value, already decoded by getQueryParameter, is percent-encoded again
            // before the handler gets it, so "a b" becomes "a+b". keepWeb is forwarded as given
            // and may be null.
            h5Url = URLEncoder.encode(h5Url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            routerCallback.onFail(e);
            return;
        }

        Router.getMainActionRouter(new ItingUrlInstallHandler(currentContext, h5Url, keepWeb, routerCallback));
    }

    private static void routeByName(Uri pageUri, final Activity currentContext, final RNRouterCallback routerCallback) {
        // When the URI is null or the activity is not a FragmentActivity, the method returns
        // without calling the callback.
        if (pageUri == null) {
            return;
        }
        String name = pageUri.getQueryParameter("name");
        if (!(currentContext instanceof FragmentActivity)) {
            Log.e(TAG, "activity is not instanceof FragmentActivity");
            return;
        }

        // A null name becomes "" so the String switch does not throw. Unknown names reach default,
        // and nothing is reported.
        switch (name == null ? "" : name) {
            case SET_PWD:
                openSetPwdPage(currentContext, pageUri, routerCallback);
                break;
            case MODIFY_PWD:
                openModifyPwdPage(currentContext, routerCallback);
                break;
            case COMMON_PROBLEM:
                openCommonProblemPage(currentContext, routerCallback);
                break;
            case BUY_PRESENT:
                openBuyPresentPage(currentContext, pageUri, routerCallback);
                break;
            case RECORD:
                openRecordPage(currentContext, pageUri, routerCallback);
                break;
            case H5:
                openWebPage(pageUri, currentContext, routerCallback);
                break;
            case PLAYER:
                openPlayerPage(currentContext, pageUri, routerCallback);
                break;
            case LOGIN:
                openLoginPage(currentContext, routerCallback);
                break;
            case BIND_ACCOUNT:
                openBindAccountPage(currentContext, routerCallback);
                break;
            case PAY_SUCCESS:
                openPaySuccessPage(currentContext, pageUri, routerCallback);
                break;
            case REPORT_KTV_ROOM:
                openReportKtvRoomPage(currentContext, pageUri, routerCallback);
                break;
            case SETTING_DETAILS:
                openAppSettingDetails(currentContext, pageUri, routerCallback);
                break;
            case RED_ENVELOP:
                openRedEnvelopPage(currentContext, pageUri, routerCallback);
                break;
            default:
                break;

        }
    }

    private static void openRnComponentPage(final Activity currentContext, Uri pageUri, final RNRouterCallback routerCallback) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        String bundleName = pageUri.getQueryParameter("bundle");

        if (TextUtils.isEmpty(bundleName)) {
            routerCallback.onFail(FALSE_STRING, "bundleName is null or empty");
            return;
        }
        // The bundle name is only checked here; the whole URI goes to the start handler.
        Router.getRNActionRouter(new RNFragmentStartInstallHandler(pageUri, currentContext, routerCallback));

    }

    private static void openRnBundlePage(Activity currentContext, Uri pageUri, RNRouterCallback routerCallback) {
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }
        String bundleName = pageUri.getQueryParameter("bundle");

        if (TextUtils.isEmpty(bundleName)) {
            routerCallback.onFail(FALSE_STRING, "bundleName is null or empty");
            return;
        }
        // Used by routeRnUri. It differs from openRnComponentPage only in the install handler
        // class it creates.
        Router.getRNActionRouter(new RNFragmentInstallHandler(pageUri, routerCallback, currentContext));

    }

    static void showFragment(Activity currentActivity, final BaseFragment fragment, final RNRouterCallback routerCallback) {
        // A finishing activity or a null fragment also fails with the "getCurrentActivity is null"
        // message. The start runs on the UI thread, so callers may be on any thread.
        if (currentActivity == null || currentActivity.isFinishing() || fragment == null) {
            if (routerCallback != null) {
                routerCallback.onFail(FALSE_STRING, "getCurrentActivity is null");
            }
            return;
        }
        currentActivity.runOnUiThread(new StartFragmentWithPlayRunnable(currentActivity, fragment, routerCallback));
    }

    private static void openPlayerPage(final Activity currentActicvity, Uri pageUri, final RNRouterCallback routerCallback) {
        if (pageUri == null || routerCallback == null) {
            Log.e(TAG, "handleRecordPage: pageUri is empty");
            return;
        }

        if (currentActicvity == null) {
            Log.e(TAG, "handlePlayPage: currentActicvity is null");
            routerCallback.onFail(FALSE_STRING, " currentActicvity is empty");
            return;
        }

        // 2 is the fallback when playerType is absent or non-numeric, because Integer.parseInt
        // throws NumberFormatException for null and the error is only logged.
        int playerType = 2;

        try {
            playerType = Integer.parseInt(pageUri.getQueryParameter("playerType"));
        } catch (NumberFormatException e) {
            Log.e(TAG, "handlePlayPage: " + e.getMessage());
        }

        // Only a MainActivity shows the player. Success is reported right after posting, before
        // the runnable runs, and any other activity gets no callback.
        if (currentActicvity instanceof MainActivity) {
            new Handler(Looper.getMainLooper()).post(new ShowPlayFragmentRunnable(currentActicvity, playerType));
            routerCallback.onSuccess(TRUE_STRING);
        }

    }

    // 路由入口
    public static void routeUri(@NonNull Uri pageUri, @NonNull Activity currentActivity, final RNRouterCallback routerCallback) {
        // The arguments are annotated @NonNull but still checked at runtime; routerCallback itself
        // must be non-null.
        if (currentActivity == null) {
            routerCallback.onFail(FALSE_STRING, "cur activity is null");
            return;
        }

        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        String scheme = pageUri.getScheme();

        if (!TextUtils.equals(scheme, SCHEME)) {
            routerCallback.onFail(FALSE_STRING, "scheme not match iting");
            return;
        }

        // "open" hands the whole URI to the main bundle, "rnopen" dispatches on name, and
        // "rncomponent" starts a bundle page. Any other host fails.
        switch (pageUri.getHost()) {
            case OPEN_HOST:
                openPageByUri(pageUri, currentActivity, routerCallback);
                break;
            case RN_OPEN_HOST:
                routeByName(pageUri, currentActivity, routerCallback);
                break;
            case RN_COMPONENT_HOST:
                openRnComponentPage(currentActivity, pageUri, routerCallback);
                break;
            default:
                routerCallback.onFail(FALSE_STRING, "uri isn't match rnopen or rncomponent");
                break;
        }

    }

    // 路由入口
    public static void routeRnUri(@NonNull Uri pageUri, @NonNull Activity currentActivity, final RNRouterCallback routerCallback,
                                  PageModule.IStartActivityHandle handle) {

        // Unlike routeUri, this entry point does not check the activity for null.
        if (pageUri == null) {
            routerCallback.onFail(FALSE_STRING, "pageUri is null");
            return;
        }

        String scheme = pageUri.getScheme();

        if (!TextUtils.equals(scheme, SCHEME)) {
            routerCallback.onFail(FALSE_STRING, "scheme not match iting");
            return;
        }

        String host = pageUri.getHost();

        if (TextUtils.equals(host, RN_OPEN_HOST)) {
            String name = pageUri.getQueryParameter("name");

            // Only an activity that is both a FragmentActivity and a MainActivity gets these four
            // routes. Otherwise, and for unknown names, nothing happens and the callback is not
            // called.
            if (currentActivity instanceof FragmentActivity && currentActivity instanceof MainActivity) {
                switch (name == null ? "" : name) {
                    case RECHARGE:
                        RNRouter.openRechargePage(currentActivity, pageUri, routerCallback);
                        break;
                    case SET_PWD:
                        RNRouter.openSetPwdPage(currentActivity, pageUri, routerCallback);
                        break;
                    case SELECT_COUNTRY:
                        openSelectCountryPage(currentActivity, pageUri, routerCallback, handle);
                        break;
                    case REGION_SELECT:
                        openRegionSelectPage(currentActivity, pageUri, routerCallback, handle);
                        break;
                    default:
                        break;
                }
            }
        } else if (TextUtils.equals(host, RN_COMPONENT_HOST)) {
            openRnBundlePage(currentActivity, pageUri, routerCallback);
        }
    }

    /**
     * top and bottom go to StartFragmentRunnable, and every caller in these files passes 0 and 0.
     * A null callback is allowed, and RechargeInstallHandler passes one.
     */
    public static void showFragmentAt(Activity activity, final Fragment targetFragment, int top, int bottom, final RNRouterCallback routerCallback) {
        if (activity == null || activity.isFinishing()) {
            if (routerCallback != null) {
                routerCallback.onFail(FALSE_STRING, "getCurrentActivity is null");
            }
            return;
        }
        activity.runOnUiThread(new StartFragmentRunnable(activity, top, bottom, targetFragment, routerCallback));

    }

    /**
     * Result channel back to the React Native caller. onFail(String, String) carries FALSE_STRING
     * as the code plus a message; onFail(Throwable) carries caught exceptions.
     */
    public interface RNRouterCallback {
        void onSuccess(Object msg);

        void onFail(Throwable throwable);

        void onFail(String codeMsg, String msg);
    }

}
