/*
 * Carries out native work for a web page: each public method takes strings from the page, often
 * URL-encoded, and acts on the device, the account or app services. Some methods answer by passing
 * a result string and a page callback name to doJsCallback. Others hand the callback name to a
 * helper callback object built with this module, which answers once async work ends. mContext,
 * mActivity and mParentFragment are used here but declared outside this class. Each caught
 * exception is printed inside a join point made from a static part built once in the static block,
 * so LogAspect is told after each print.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.thirdsdk.sina.SinaAuthManager;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page calls in through the public methods. Most of them swallow and log their own failures, so
 * the page may receive no callback at all.
 */
public class JSAppModule extends JsBaseModule {

    /**
     * Per instance. It turns true only after initAliAuth returns without throwing, so a failed
     * init is tried again on the next call.
     */
    private boolean aliAuthInited = false;

    public JSAppModule(Context context, IWebFragment.IJSInterface parentFragment) {
        super(context, parentFragment);
    }

    /**
     * phone stays null when no free-flow service is registered. Java string concatenation then
     * writes the text null. For example, no service and an empty subscriber id give {mdn:"null"
     * ,imsi:""}.
     */
    public String getMobileInfo() {
        String phone = null;
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        if(service != null){
            phone = service.getPhoneForWebView();
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";

        // getSubscriberId can throw, for example a SecurityException without phone-state
        // permission. imsi then keeps its initial empty string.
        try {
            imsi = mTelephonyMgr.getSubscriberId();
        } catch (Exception e) {
            // Each catch block in this class follows the same pattern: build a join point from a
            // static part, print in try and notify the aspect in finally, so the aspect runs even
            // if printing throws.
            JoinPoint joinPoint = Factory.makeJP(subscriberIdTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }

        // Built by hand as text, not through JSONObject. The keys are unquoted and each value is
        // wrapped in double quotes.
        String jsonStr = "{" + "mdn:\"" + phone + "\" ,imsi:\"" + imsi + "\"}";

        return jsonStr;
    }

    /**
     * Decodes and parses the app description, launches the app by package name, then echoes the
     * JSON back to the page. A decode or parse failure leaves appInfo null, so nothing is launched
     * and no callback is made.
     */
    public void openApp(final String callback, String apkJson) {
        ApkInfo appInfo = null;
        try {
            // apkJson is reassigned to its decoded form here. The callback below re-encodes it, so
            // the page receives the text in the encoded form it sent.
            apkJson = URLDecoder.decode(apkJson, "utf-8");
            appInfo = ApkInfo.fromJsonObj(apkJson);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(apkInfoDecodeTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

            XmLogger2.logException(e);
        }
        if (appInfo != null) {
            // The launch comes before the callback. The page is answered whether or not a matching
            // app was found to launch.
            DeviceRomUtil.launchApp(mActivity, appInfo.getPackageName());

            try {
                String encodeJson = URLEncoder.encode(apkJson, "UTF-8");
                doJsCallback(encodeJson, callback);
            } catch (UnsupportedEncodingException e) {
                JoinPoint joinPoint = Factory.makeJP(apkEncodeTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

                XmLogger2.logException(e);
            }
        }
    }

    /**
     * On a decode failure url keeps its raw form and the method goes on with it. An empty or null
     * url starts nothing.
     */
    public void openUrl(String url) {
        XmLogger2.log("JSBaseModule", "browse IN:" + url);
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint joinPoint = Factory.makeJP(browseDecodeTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }

        XmLogger2.log("JSBaseModule", "url:" + url);
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // Any exception here, such as having no activity for the VIEW action, falls
                // through to a second try that names an explicit browser component.
                mParentFragment.startActivity(intent);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(browseIntentTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

            // 打开失败时改用系统浏览器
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // Pins the intent to one browser package and activity. If that component is
                // missing too, the second catch only logs.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                mParentFragment.startActivity(intent);
            } catch (Exception e1) {
                JoinPoint joinPoint1 = Factory.makeJP(browseFallbackTracer, this, e1);
                try {
                    e1.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint1);
                }

            }
        }
        XmLogger2.log("JSBaseModule", "browse OUT");
    }

    /**
     * A logged-in user gets home page data requested for their uid, and HomePageCallback answers
     * the page later. Otherwise the page URL is recorded and the login screen opens.
     */
    public void login(String callback) {
        XmLogger2.log("JSBaseModule", "login IN");
        String url = mParentFragment.getUrl();
        // The leading dot makes one suffix test match the bare domain and every subdomain. A host
        // that only ends in the same letters fails, because the character before the suffix must
        // be a dot. A null host gives the text ".null", which fails the test.
        boolean isAppHost = ("." + Uri.parse(url).getHost()).endsWith(".audiohub.example");
        if (UserInfoMannage.hasLogined()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("device", "android");
            map.put("uid", UserInfoMannage.getUid() + "");
            try {
                Router.getMainActionRouter().getFunctionAction()
                        .getHomePage(map, new HomePageCallback(this, callback, isAppHost));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(loginHomePageTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

            }
        } else {
            // Stored in a static field before leaving the page. hotline anywhere in the URL sets
            // the login extra that gotoLogin passes on.
            UserInfoMannage.fromLoginUrl = url;
            gotoLogin(url.contains("hotline"));
        }
        XmLogger2.log("JSBaseModule", "login OUT");
    }

    /**
     * Accepts either an http(s) URL or a local file path, both URL-encoded. The progress dialog
     * shown first must be dismissed on every path.
     */
    public void saveImage(String url) {
        final MyProgressDialog progressDialog = new MyProgressDialog(mActivity);
        progressDialog.setTitle("保存图片");
        progressDialog.setMessage("请稍等...");
        // Showing is wrapped so PluginAgent is told about the dialog in finally, even if show
        // throws.
        JoinPoint joinPoint = Factory.makeJP(saveImageDialogTracer, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }

        try {
            String decodeUrl = URLDecoder.decode(url, "utf-8");
            Uri uri = Uri.parse(decodeUrl);

            // Only the schemes http and https count as network images; anything else is treated as
            // a file path.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                // 网络图片下载完成后由回调关闭进度框
                ImageManager.from(mContext).downloadBitmap(decodeUrl, new SaveImageCallback(this, progressDialog));
                // Returning here skips the dismiss below, because SaveImageCallback holds the
                // dialog and closes it when the download ends.
                return;
            } else {
                File file = new File(decodeUrl);
                // A missing file saves nothing, and the dialog is dismissed without any message.
                if (file.exists()) {
                    try {
                        // insertImage copies the file into the media store with a fixed title. A
                        // FileNotFoundException is only logged, and the scan broadcast below still
                        // runs.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), "AudioHub", "");
                    } catch (FileNotFoundException e) {
                        JoinPoint joinPoint1 = Factory.makeJP(saveImageFileTracer, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.aspectOf().afterPrintStackTrace(joinPoint1);
                        }

                    }
                    // Asks the media scanner to index the file, using the Uri built by
                    // FileProviderUtil.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProviderUtil.fromFile(file)));
                }
            }
            progressDialog.dismiss();
        } catch (UnsupportedEncodingException e1) {
            // Only a decode failure reaches here. The dialog is closed before the failure toast.
            progressDialog.dismiss();
            JoinPoint joinPoint1 = Factory.makeJP(saveImageFailTracer, this, e1);
            try {
                e1.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint1);
            }

            showToastShort("保存失败");
        }
    }

    public void openAlbumListByCoupon(String couponId) {
        // parseInt sits outside the try, so a non-numeric couponId throws NumberFormatException to
        // the caller.
        int id = Integer.parseInt(couponId);
        // Nothing opens unless the host activity is a MainActivity.
        if (mActivity instanceof MainActivity) {
            try {
                ((MainActivity) mActivity)
                        .startFragment(Router.getMainActionRouter().getFragmentAction().newAlbumListFragmentByCoupon(id));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(couponAlbumTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

            }
        }
    }

    /**
     * Returns a JSON string with platform, app version, OS version and device id. uid and token
     * are added only when logged in, and an empty string comes back if building the JSON fails.
     */
    public String getDeviceInfo() {
        String token = "";
        // token stays empty when nobody is logged in or the page has no URL.
        if (UserInfoMannage.hasLogined() && mParentFragment.getUrl() != null) {
            Uri uri = Uri.parse(mParentFragment.getUrl());
            String host = uri.getHost();
            // The last argument is true when the page host is outside the domain or null. For
            // example, a host that equals the domain or ends in dot plus the domain gives false.
            token = LoginFlowUtil.getToken(UserInfoMannage.getInstance().getUser(), UserInfoMannage.getUid(), null,
                    !(host != null && (host.equals("audiohub.example") || host.endsWith(".audiohub.example"))));
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", "android");
            jsonObject.put("version", DeviceUtil.getVersion(mContext));
            jsonObject.put("platformVersion", ToolUtil.getSimpleSystemVersion());
            jsonObject.put("deviceId", DeviceUtil.getDeviceToken(mContext));
            if (UserInfoMannage.hasLogined()) {
                jsonObject.put("uid", UserInfoMannage.getInstance().getUser().getUid());
                jsonObject.put("token", token);
            }
            // Always written as an empty string on this platform.
            jsonObject.put("idfa", "");
            return jsonObject.toString();
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(deviceInfoTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        return "";
    }

    /**
     * When no free-flow service is registered, the cookie is dropped.
     */
    public void setCookie(String cookie) {
        XmLogger2.logMessage("WebFragment : 通过js获得到了cookie");
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        if(freeFlowService != null){
            freeFlowService.passCookie(cookie);
        }
    }

    /**
     * Changes the given ApkInfo objects in place and returns the same list. A null or empty list
     * comes back untouched.
     */
    private List<ApkInfo> fillDownloadStatus(final List<ApkInfo> appInfos) {
        if (appInfos == null || appInfos.size() == 0) {
            return appInfos;
        }
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build DownloadTask objects instead of maps.
        Type type = new TypeToken<List<DownloadService.DownloadTask>>() {
        }.getType();
        String json = SharedPreferencesUtil.getInstance(mContext).getString("download_task_his");
        List<DownloadService.DownloadTask> historyDatas = null;

        try {
            // A parse failure leaves historyDatas null. Gson also returns null for a null JSON
            // string, so both cases return the list unchanged below.
            historyDatas = new Gson().fromJson(json, type);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(apkStatusParseTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }

        if (historyDatas == null || historyDatas.size() == 0) {
            return appInfos;
        }

        for (ApkInfo appInfo : appInfos) {
            for (DownloadService.DownloadTask data : historyDatas) {
                String id = String.valueOf(appInfo.getId());
                // The app id is compared as a string with gameId. For example, id 42 matches
                // gameId "42", and an updatePercentage of 37 sets percent 37 with status 5. When
                // several tasks match, the last one wins.
                if (id.equals(data.gameId)) {
                    appInfo.setStatus(5);
                    appInfo.setDownloadPrecent((int) data.updatePercentage);
                }
            }
        }
        return appInfos;
    }

    public void getListenDuration(String callback) {
        // Skipped when the fragment is gone or cannot update its UI, so the page gets no answer
        // then.
        if (mParentFragment != null && mParentFragment.canUpdateUi()) {
            UserOneDateListenDuration.getTodayData(mParentFragment.getContext(),
                    new ListenDurationCallback(JSAppModule.this, callback));

        }
    }

    /**
     * The uid arrives URL-encoded. A bad number throws inside the try and is only logged, plus a
     * toast in debug builds.
     */
    public void sendGift(final String callbackId, String uid) {
        if (mParentFragment != null && mParentFragment.canUpdateUi()) {
            try {
                uid = URLDecoder.decode(uid, "utf-8");
                long anchorUid = Long.parseLong(uid);

                // ISendGift is an interface. The object the live router returns is shown directly.
                ILiveFunctionAction.ISendGift sendGift = Router.getLiveActionRouter().getFunctionAction()
                        .sendAnchorGift(mActivity, anchorUid, new GiftSendCallback(JSAppModule.this, anchorUid, callbackId));
                try {
                    sendGift.show();
                } finally {
                    // Checked in finally, so PluginAgent is told of the dialog even when show
                    // throws, but only if the object is a Dialog.
                    if (sendGift instanceof Dialog) {
                        JoinPoint joinPoint = Factory.makeJP(sendGiftDialogTracer, this, sendGift);
                        PluginAgent.aspectOf().afterDialogShow(joinPoint);
                    }
                }

            } catch (Exception e) {
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showFailToast("" + e);
                }

                JoinPoint joinPoint = Factory.makeJP(sendGiftFailTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

            }
        }
    }

    /**
     * Requests the auth action router with a listener that carries the callback name and matchId,
     * and the work goes on from that listener. A failure here is logged and the page gets no
     * callback.
     */
    public void liveFaceAuth(String callbackName, String matchId) {
        XmLogger2.logInfo("JSBaseModule", "aliveriface invoked");
        try {
            Router.getAliAuthActionRouter(new AliAuthInstallListener(this, callbackName, matchId));
        } catch (Exception e) {
            XmLogger2.logInfo("JSBaseModule", "exception occured");
            JoinPoint joinPoint = Factory.makeJP(openAppTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }
    }

    /**
     * 按 JSON 中的 type 字段发起第三方授权，目前只处理新浪。
     *
     * @param s                URL 编码的 JSON 字符串
     * @param callbackAuthName 授权完成后回调给 h5 的方法名
     */
    public void thirdPartyAuth(String s, String callbackAuthName) {
        // An empty argument returns at once. In debug builds a toast reports the missing name.
        if (TextUtils.isEmpty(s)) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("第三方应用名称为空");
            }
            return;
        }
        // type starts empty, so a decode or JSON failure, or a missing type key, falls to the
        // default branch and logs an error. URLDecoder throws IllegalArgumentException on a
        // malformed percent sequence, which is why that exception is caught with the encoding one.
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(s, "utf-8"));
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(thirdPartyJsonTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            JoinPoint joinPoint = Factory.makeJP(thirdPartyDecodeTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }
        // A switch on a null String would throw. Here type is never null, because it starts empty
        // and optString returns a string.
        switch (type) {
            // The first two cases are accepted but do nothing, so the page gets no callback for
            // them.
            case "qq":
                break;
            case "weixin":
                break;
            case "sina":
                // init must run with the activity before getAuthorizer. The result reaches the
                // page through SinaAuthCallback with the callback name.
                SinaAuthManager.getInstance().init(mActivity);
                SinaAuthManager.getInstance().getAuthorizer(mActivity)
                        .authorize(new SinaAuthCallback(JSAppModule.this, callbackAuthName));
                break;
            default:
                XmLogger2.logError("WebFragment", "无法获取未知第三方授权信息");
                break;

        }
    }

    public void getNetworkStatus(String callbackId) {
        XmLogger2.log("JSBaseModule", "getNetworkStatus：获取网络类型");
        JSONObject jsonObject = new JSONObject();
        // getNetworkClass's result is lowercased for the page. A JSONException while filling the
        // object still sends whatever the object holds.
        String type = NetworkUtils.getNetworkClass(mContext);
        try {
            jsonObject.put("networkType", type.toLowerCase());
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(networkTypeJsonTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }
        try {
            // The JSON is URL-encoded before it is sent. For example, {"networkType":"wifi"}
            // becomes %7B%22networkType%22%3A%22wifi%22%7D.
            doJsCallback(URLEncoder.encode(jsonObject.toString(), "utf-8"), callbackId);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(networkTypeCallbackTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }
    }

    /**
     * mTemp belongs to the caller and is changed here. New apps are appended, duplicates removed,
     * statuses set, and the same list goes to the cancel listener. The page receives the apps
     * whose status ends up non-zero.
     */
    public void getApkDownloadStatus(String callback, String json, List<ApkInfo> mTemp) {
        List<ApkInfo> appList = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                json = URLDecoder.decode(json, "utf-8");
                appList = ApkInfo.fromJsonArray(json);
                // 只把状态为 0 且有下载地址的应用加入 mTemp
                for (ApkInfo appInfo : appList) {
                    if (appInfo.getStatus() == 0 && !TextUtils.isEmpty(appInfo.getDownloadUrl())) {
                        mTemp.add(appInfo);
                    }
                    // Runs after every parsed element, not once after the loop. Each pass leaves
                    // mTemp with one entry per id, keeping the earliest.
                    removeDuplicateApks(mTemp);
                }
            } catch (UnsupportedEncodingException e) {
                JoinPoint joinPoint = Factory.makeJP(downloadHistoryTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

                XmLogger2.logException(e);
            }
        }

        List<ApkInfo> apkList = new ArrayList<ApkInfo>();

        // appList is null when json was empty or decoding failed. The page then gets json back
        // unchanged, or an empty or null value.
        if (appList == null) {
            try {
                doJsCallback(json, callback);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(apkInfoParseTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

                XmLogger2.logException(e);
            }
        } else {
            // Starts empty so that, if fetching the progress map fails, the entry loop below does
            // nothing.
            Map<String, Integer> downloadTasks = new HashMap<>();
            try {
                downloadTasks = DownloadServiceManage.getInstance().getDownloadProgressMap();
            } catch (Exception e) {
                // On failure, statuses are filled from the stored download history instead, and
                // the list is handed to the page interface.
                JSInterface jsInterface = mParentFragment.getJSInterface();
                appList = fillDownloadStatus(mTemp);
                jsInterface.setApkInfos(appList);
            }
            try {
                for (ApkInfo app : mTemp) {
                    // Status is set in steps, and a later step overwrites an earlier one. Download
                    // status 8, 0 or 2 gives 5, then installed gives 4, otherwise a local file
                    // gives 3, and a matching progress entry overwrites them all.
                    boolean hasInstalledApp = DeviceRomUtil.isAppInstalled(mContext, app.getPackageName()); //校验是否已安装应用
                    boolean isExist =
                            WebUtil.hasUpdatePackage(app.getTitle() + ".apk");
                    //校验本地是否已下载文件
                    int downloadStatus = DownloadServiceManage.getInstance().getDownloadStatus(app.getDownloadUrl());
                    // For example, download status 2 on an app that is not installed but has a
                    // local file sets 5, then 3.
                    if (downloadStatus == 8 || downloadStatus == 0 || downloadStatus == 2) {
                        app.setStatus(5);
                    }
                    if (hasInstalledApp) {
                        //校验是否已安装应用
                        app.setStatus(4);
                    } else if (isExist) {
                        app.setStatus(3);
                    }

                    for (Map.Entry<String, Integer> entry : downloadTasks.entrySet()) {
                        // URLs are compared after trimming both sides. For example, a match with
                        // value 40 and no local file sets percent 40 and status 2, even over an
                        // installed app's 4.
                        if (app.getDownloadUrl().trim().equals(entry.getKey().trim())) {
                            if (isExist) {
                                if (entry.getValue() != null) {
                                    app.setDownloadPrecent(entry.getValue().intValue());
                                }
                                app.setStatus(3);
                            } else {
                                if (entry.getValue() != null) {
                                    app.setDownloadPrecent(entry.getValue().intValue());
                                }
                                app.setStatus(2);
                            }
                        }
                    }

                    // A status still 0 means no check matched, so the app is left out of the
                    // reply.
                    if (app.getStatus() != 0) {
                        apkList.add(app);
                    }
                }
                Gson gson = new Gson();
                // The reply is URL-encoded, like the other encoded callbacks here.
                doJsCallback(URLEncoder.encode(gson.toJson(apkList), "utf-8"), callback);
            } catch (Exception webException) {
                try {
                    // Fallback: sends the apps collected so far as plain JSON, without URL
                    // encoding. If that fails too, the outer exception is printed and the inner
                    // one is logged.
                    doJsCallback(new Gson().toJson(apkList), callback);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(saveImageTracer, this, webException);
                    try {
                        webException.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }

                    XmLogger2.logException(e);
                }
                JoinPoint joinPoint = Factory.makeJP(saveImageDownloadTracer, this, webException);
                try {
                    webException.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

                XmLogger2.logException(webException);
            }
            try {
                // Receives the same mTemp list, so later changes to it are seen by the listener.
                DownloadServiceManage.getInstance().setCancelListener(new DownloadCancelListener(this, mTemp));
            } catch (final Exception e) {
                JoinPoint joinPoint = Factory.makeJP(apkStatusTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }

                XmLogger2.logException(e);
            }
        }
    }

    /**
     * Keeps the first entry for each id and deletes later ones in place. The inner loop walks down
     * from the end, so removing index j never shifts an index still to be visited. For example,
     * ids [7,3,7,7] become [7,3] after two removals when i is 0.
     */
    public void removeDuplicateApks(List<ApkInfo> mTemp) {
        for (int i = 0; i < mTemp.size() - 1; i++) {
            for (int j = mTemp.size() - 1; j > i; j--) {
                if (mTemp.get(j).getId() == mTemp.get(i).getId()) {
                    mTemp.remove(j);
                }
            }
        }
    }

    private void gotoLogin(boolean fromHotline) {
        Class<?> loginActivity = null;
        // A router failure leaves the class null, so no login screen opens and the user is not
        // told.
        try {
            loginActivity = Router.getMainActionRouter().getActivityAction().getLoginActivity();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(loginActivityTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        if (loginActivity != null) {
            Intent intent = new Intent(mParentFragment.getActivity(), loginActivity);
            // jumpToMainActivity is set false, and the hotline flag comes from the page URL test
            // in login.
            intent.putExtra("jumpToMainActivity", false);
            intent.putExtra("login_from_hotline", fromHotline);
            mParentFragment.startActivity(intent);
        }
    }

    /**
     * Inits the auth module once per instance, then starts auth with s and a callback for the
     * page. A failed init returns before auth starts.
     */
    final void startAliAuth3(String s, final String callbackAuthName) {
        if (!aliAuthInited) {
            try {
                Router.getAliAuthActionRouter().getFunctionAction().initAliAuth(mContext);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(aliAuthInitTracer, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
                return;
            }
            aliAuthInited = true;
        }
        // The static flag turns off before the start call, so it stays off even when starting
        // throws.
        WelcomeAdManager.adAllowed = false;
        try {
            Router.getAliAuthActionRouter().getFunctionAction()
                    .startAliAuth(s, mContext,
                            new AuditResultCallback(JSAppModule.this, callbackAuthName));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(aliAuthStartTracer, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }

        }
    }

    /**
     * Each static part describes one call site. It is created once in the static block and paired
     * at runtime with this and the exception or dialog through Factory.makeJP.
     */
    private static final JoinPoint.StaticPart subscriberIdTracer;
    private static final JoinPoint.StaticPart deviceInfoTracer;
    private static final JoinPoint.StaticPart apkInfoDecodeTracer;
    private static final JoinPoint.StaticPart apkEncodeTracer;
    private static final JoinPoint.StaticPart browseDecodeTracer;
    private static final JoinPoint.StaticPart browseIntentTracer;
    private static final JoinPoint.StaticPart browseFallbackTracer;
    private static final JoinPoint.StaticPart loginHomePageTracer;
    private static final JoinPoint.StaticPart loginActivityTracer;
    private static final JoinPoint.StaticPart networkTypeJsonTracer;
    private static final JoinPoint.StaticPart networkTypeCallbackTracer;
    private static final JoinPoint.StaticPart saveImageDialogTracer;
    private static final JoinPoint.StaticPart saveImageFileTracer;
    private static final JoinPoint.StaticPart saveImageFailTracer;
    private static final JoinPoint.StaticPart couponAlbumTracer;
    private static final JoinPoint.StaticPart thirdPartyJsonTracer;
    private static final JoinPoint.StaticPart thirdPartyDecodeTracer;
    private static final JoinPoint.StaticPart sendGiftDialogTracer;
    private static final JoinPoint.StaticPart sendGiftFailTracer;

    private static final JoinPoint.StaticPart aliAuthInitTracer;
    private static final JoinPoint.StaticPart aliAuthStartTracer;
    private static final JoinPoint.StaticPart openAppTracer;
    private static final JoinPoint.StaticPart downloadHistoryTracer;
    private static final JoinPoint.StaticPart apkInfoParseTracer;
    private static final JoinPoint.StaticPart saveImageTracer;
    private static final JoinPoint.StaticPart saveImageDownloadTracer;
    private static final JoinPoint.StaticPart apkStatusTracer;
    private static final JoinPoint.StaticPart apkStatusParseTracer;

    static {
        // The factory is keyed by file name and class. Each makeSJP records a method-call kind and
        // a method signature built by makeMethodSig.
        Factory factory = new Factory("JSAppModule.java", JSAppModule.class);
        subscriberIdTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 100);
        deviceInfoTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 126);
        apkStatusParseTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 360);
        apkInfoDecodeTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 396);
        apkEncodeTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 404);
        browseDecodeTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 415);
        browseIntentTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 426);
        browseFallbackTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 436);
        loginHomePageTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 516);
        loginActivityTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 531);
        networkTypeJsonTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 549);
        networkTypeCallbackTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 554);
        aliAuthInitTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 138);
        // Describes the progress dialog's show call, which goes to PluginAgent, not LogAspect.
        saveImageDialogTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 562);
        saveImageFileTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.FileNotFoundException", "", "", "", "void"), 601);
        saveImageFailTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 613);
        couponAlbumTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 628);
        thirdPartyJsonTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 644);
        thirdPartyDecodeTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 646);
        // Describes show on the ISendGift interface, used only when the returned object is a
        // Dialog.
        sendGiftDialogTracer = factory.makeSJP("method-call", factory.makeMethodSig("401", "show", "com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction$ISendGift", "", "", "", "void"), 777);
        sendGiftFailTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 782);
        aliAuthStartTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 214);
        openAppTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 241);
        downloadHistoryTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 259);
        apkInfoParseTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 267);
        saveImageTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 321);
        saveImageDownloadTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 324);
        apkStatusTracer = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 341);
    }

}
