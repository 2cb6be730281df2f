/*
 * Exposes native features to a WebView page as a JavaScript bridge, with each @JavascriptInterface
 * method forwarding a page request to one of several feature modules (app, share, audio, pay,
 * download, config). Modules are created lazily on first use and bound to the host fragment passed
 * to the constructor. Calls that touch UI are re-posted to the main thread, since the WebView
 * invokes bridge methods on its own background thread. Results go back to the page through
 * doJsCallback, which evaluates a named function on window.nativeCallBack. The APK info list is
 * shared with the download and app modules on every call, and clear() releases everything once the
 * page is gone.
 */
package com.ximalaya.ting.android.host.fragment.other.web.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.js.JsDownloadModule;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.fragment.web.js.JSShareModule;
import com.ximalaya.ting.android.host.fragment.web.js.JSAppModule;
import com.ximalaya.ting.android.host.fragment.web.js.JsAudioModule;
import com.ximalaya.ting.android.host.listener.IWebViewResultCallback;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {
    private static final String TAG = JSInterface.class.getSimpleName();

    private final Context mContext;
    /**
     * Held through a SoftReference so the module can be reclaimed under memory pressure; the
     * getter rebuilds it, so any state inside the module may not survive between calls.
     */
    private SoftReference<JSAppModule> mJSAppModule;
    private SoftReference<JSShareModule> mJSShareModule;
    /**
     * Held strongly, unlike the other modules, so recording and playback state persists across
     * calls until clear() destroys it.
     */
    private JsAudioModule mJSAudioModule;
    private SoftReference<JSPayModule> mJSPayModule;
    private SoftReference<JsDownloadModule> mJSDownloadModule;
    private SoftReference<JSConfigModule> jsConfigModule;
    /**
     * The host fragment supplies context, activity, the WebView and result callbacks; clear() sets
     * it to null.
     */
    private IWebFragment.IJSInterface mParentFragment;
    /**
     * Captured once at construction, unlike runOnUiThread, which asks the fragment for its current
     * activity on each call.
     */
    private Activity mActivity;
    /**
     * Passed by reference into the download and app modules on every APK call, so they all read
     * and update the same list; setApkInfos swaps in another list.
     */
    List<ApkInfo> mApkInfos = new ArrayList<>();

    public interface ISonicDiffData {
        void getDiffData();

        void getDiffData2(String callbackName);

        String getPerformance();
    }

    /**
     * Reads the context and activity from the fragment immediately, so the fragment must already
     * be attached when the bridge is built.
     */
    public JSInterface(IWebFragment.IJSInterface parentFragment) {
        mParentFragment = parentFragment;
        mContext = mParentFragment.getContext();
        mActivity = mParentFragment.getActivity();
    }

    /**
     * Unlike the soft-referenced getters, this instance is created once and reused until clear().
     */
    private JsAudioModule getJSAudioModule() {
        if (mJSAudioModule == null) {
            mJSAudioModule = new JsAudioModule(mContext, mParentFragment);
        }
        return mJSAudioModule;
    }

    private JsDownloadModule getJSDownloadModule() {
        // Rebuilds the module both on first use and after the soft reference has been cleared by
        // the garbage collector.
        if (mJSDownloadModule == null || mJSDownloadModule.get() == null) {
            mJSDownloadModule = new SoftReference<>(new JsDownloadModule(mContext, mParentFragment));
        }
        return mJSDownloadModule.get();
    }

    private JSShareModule getJSShareModule() {
        if (mJSShareModule == null || mJSShareModule.get() == null) {
            mJSShareModule = new SoftReference<>(new JSShareModule(mContext, mParentFragment));
        }
        return mJSShareModule.get();
    }

    public JSAppModule getJSAppModule() {
        if (mJSAppModule == null || mJSAppModule.get() == null) {
            mJSAppModule = new SoftReference<>(new JSAppModule(mContext, mParentFragment));
        }
        return mJSAppModule.get();
    }

    public JSPayModule getJSPayModule() {
        if (mJSPayModule == null || mJSPayModule.get() == null) {
            mJSPayModule = new SoftReference<>(new JSPayModule(mContext, mParentFragment));
        }
        return mJSPayModule.get();
    }

    public JSConfigModule getJSConfigModule() {
        if (jsConfigModule == null || jsConfigModule.get() == null) {
            jsConfigModule = new SoftReference<>(new JSConfigModule(mContext, mParentFragment));
        }
        return jsConfigModule.get();
    }

    /**
     * Drops the runnable without running it when the fragment or its activity is gone, so callers
     * get no callback in that case.
     */
    private void runOnUiThread(Runnable runnable) {
        if (mParentFragment != null) {
            if (mParentFragment.getActivity() != null) {
                mParentFragment.getActivity().runOnUiThread(runnable);
            }
        }
    }

    @JavascriptInterface
    public void chooseImage(String callBackName) {
        // The callback name is not passed on; the page gets no callback from this method itself.
        mParentFragment.showSelectDialog(1);
    }

    @JavascriptInterface
    public void multiShare(final String callBackName, final String params) {
        XmLogger.d(TAG, "multiShare IN:" + callBackName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getJSShareModule().share(callBackName, params);
            }
        });
    }

    @JavascriptInterface
    public void onShare() {
        getJSConfigModule().onShare();
    }

    @JavascriptInterface
    public void onShare(final String params) {
        getJSConfigModule().onShare(params);
    }

    @JavascriptInterface
    public void share(final String callBackName, final String params) {
        XmLogger.d(TAG, "share IN:" + callBackName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getJSShareModule().share(callBackName, params);
            }
        });
    }

    @JavascriptInterface
    public void shareForCoupon(final String callBackName, final String params) {
        XmLogger.d(TAG, "multiShare IN:" + callBackName);
        // Uses the activity captured at construction rather than runOnUiThread; if none was
        // available the request is dropped silently.
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getJSShareModule().openCouponActivity(callBackName, params);
            }
        });
    }

    @JavascriptInterface
    public void notificationToast(final String messageEncode) {
        if (mActivity != null && !mActivity.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showToastShort(URLDecoder.decode(messageEncode, "UTF-8"));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void audioPlay(String callBackName) {
        getJSAudioModule().playAudio(callBackName);
    }

    @JavascriptInterface
    public void startRecord(String callBackName) {
        XmLogger.d(TAG, "startRecord IN");
        getJSAudioModule().startRecord(callBackName);
        XmLogger.d(TAG, "startRecord OUT");
    }

    @JavascriptInterface
    public void payFinished() {
        getJSPayModule().finish();
    }

    @JavascriptInterface
    public void audioPause() {
        getJSAudioModule().pauseAudio();
    }

    @JavascriptInterface
    public void pauseDownLoad(String successStr, String failedStr) {
        getJSDownloadModule().pauseDownload(successStr, failedStr, mApkInfos);
    }

    @JavascriptInterface
    public void resumeDownload(String successStr, String failedStr) {
        getJSDownloadModule().resumeDownload(successStr, failedStr, mApkInfos);
    }

    @JavascriptInterface
    public String appReady() {
        if (!mParentFragment.isAdded()) {
            return "";
        }
        return getJSAppModule().getDeviceInfo();
    }

    @JavascriptInterface
    public String getSupportPayType() {
        return getJSPayModule().getSupportPayType();
    }


    @JavascriptInterface
    public void addRecordPaper(String recordPapers) {
        String url = "";
        try {
            url = URLDecoder.decode(recordPapers, "UTF-8");
            if (mParentFragment != null) {
                mParentFragment.jsReturn(url);
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void saveImage(final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getJSAppModule().saveImage(imgUrl);
            }
        });
    }

    @JavascriptInterface
    public void sendGift(final String callBackName, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getJSAppModule().sendGift(callBackName, params);
            }
        });
    }

    @JavascriptInterface
    public void aliVeriFace(String callBackName, String params) {
        try {
            JSONObject json = new JSONObject(URLDecoder.decode(params, "utf-8"));
            String token = json.optString("accessToken");
            getJSAppModule().liveFaceAuth(callBackName, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void addRecordText(String challengeId, String text) {
        String url = "";
        try {
            url = URLDecoder.decode(text, "UTF-8");
            if (mParentFragment != null) {
                mParentFragment.jsReturn(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void login(String callBackName) {
        XmLogger.d(TAG, "login IN" + callBackName);
        getJSAppModule().login(callBackName);
        XmLogger.d(TAG, "login OUT");
    }

    @JavascriptInterface
    public void browse(String param) {
        XmLogger.d(TAG, "browse IN");
        getJSAppModule().openUrl(param);
        XmLogger.d(TAG, "browse OUT");
    }

    @JavascriptInterface
    public void getNetworkStatus(String callBackName) {
        XmLogger.d(TAG, "getNetworkStatus IN");
        getJSAppModule().getNetworkStatus(callBackName);
        XmLogger.d(TAG, "getNetworkStatus OUT");
    }

    @JavascriptInterface
    public void copy(String content) {
        String url = "";
        try {
            url = URLDecoder.decode(content, "UTF-8");
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url.trim());
            showToastShort("已复制到剪贴板");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }

    }


    @JavascriptInterface
    public void getUserListenData(final String params) {
        getJSAppModule().getListenDuration(params);
    }

    @JavascriptInterface
    public String getPhoneInfo() {
        if (!mParentFragment.isAdded()) {
            return "";
        }
        return getJSAppModule().getMobileInfo();
    }

    @JavascriptInterface
    public void getApkStatus(final String packageName, final String callBackName) {
        getJSAppModule().getApkDownloadStatus(callBackName, packageName, mApkInfos);
    }

    @JavascriptInterface
    public void autoRenew(String callBackName, String params) {
        getJSPayModule().autoRenewAlipay2(callBackName, params);
    }

    @JavascriptInterface
    public void passCookie(String url) {
        if (!mParentFragment.isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getJSAppModule().setCookie(url);
    }

    @JavascriptInterface
    public void get3rdAuthInfo(String pkgName, String callBackName) {
        getJSAppModule().thirdPartyAuth(pkgName, callBackName);
    }


    @JavascriptInterface
    public void uploadVoice(String filePath, String sign, String params, String callBackName) {
        XmLogger.d(TAG, "uploadVoice IN:" + filePath + ":" + sign + ":" + params + ":" + callBackName);
        getJSAudioModule().uploadVoice(sign, params, callBackName, filePath);
        XmLogger.d(TAG, "uploadVoice OUT");
    }

    @JavascriptInterface
    public void getUploadProgress(String tempId, String callBackName) {
        XmLogger.d(TAG, "getUploadProgress IN");
        if (mParentFragment != null) {
            getJSAudioModule().sendUploadProgress(tempId, callBackName);
        }
        XmLogger.d(TAG, "getUploadProgress OUT");
    }

    @JavascriptInterface
    public void stopVoice(String recordId, String callBackName) {
        XmLogger.d(TAG, "stopVoice IN");
        getJSAudioModule().stopVoice(callBackName, recordId);
        XmLogger.d(TAG, "stopVoice OUT");
    }

    @JavascriptInterface
    public void stopRecord(String callBackName) {
        XmLogger.d(TAG, "stopRecord IN");
        getJSAudioModule().stopRecord(callBackName);
        XmLogger.d(TAG, "stopRecord OUT");
    }

    @JavascriptInterface
    public void pauseVoice(String recordId, String callBackName) {
        XmLogger.d(TAG, "pauseVoice IN");
        getJSAudioModule().pauseVoice(callBackName, recordId);
        XmLogger.d(TAG, "pauseVoice OUT");
    }

    @JavascriptInterface
    public void pauseRecord(String callBackName) {
        XmLogger.d(TAG, "pauseRecord IN");
        getJSAudioModule().pauseRecord(callBackName);
        XmLogger.d(TAG, "pauseRecord OUT");
    }

    @JavascriptInterface
    public void resumeVoice(String recordId, String callBackName) {
        XmLogger.d(TAG, "resumeVoice IN");
        getJSAudioModule().resumeVoice(callBackName, recordId);
        XmLogger.d(TAG, "resumeVoice OUT");
    }

    @JavascriptInterface
    public void playVoice(String recordId, String callBackName) {
        XmLogger.d(TAG, "playVoice IN:" + callBackName);
        getJSAudioModule().playVoice(callBackName, recordId);
        XmLogger.d(TAG, "playVoice OUT");
    }

    @JavascriptInterface
    public void resumeRecord(String recordId, String callBackName) {
        XmLogger.d(TAG, "resumeRecord IN:" + recordId + ":" + callBackName);
        getJSAudioModule().resumeRecord(callBackName, recordId);
        XmLogger.d(TAG, "resumeRecord OUT");
    }

    @JavascriptInterface
    public void xmPay(String callBackName, String params) {
        XmLogger.d(TAG, "xmPay IN");
        getJSPayModule().startH5Pay(callBackName, params);
        XmLogger.d(TAG, "xmPay OUT");
    }

    @JavascriptInterface
    public void payFinished(String callBackName) {
        getJSPayModule().closeWithCallback(callBackName);
    }

    @JavascriptInterface
    public void closeWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mParentFragment.getActivity() != null && !mParentFragment.getActivity().isFinishing()) {
                    // Inside the main activity only the fragment is closed; setWillDestroy is
                    // called before finish so the fragment is flagged first.
                    if (mParentFragment.getActivity() instanceof  MainActivity) {
                        mParentFragment.setWillDestroy(true);
                        mParentFragment.finish();
                    } else {
                        // Pages opened from the OAuth2 SDK report RESULT_OK with the
                        // login_from_oauth_sdk extra, and the result is set before finish() so it
                        // reaches the caller.
                        if (mParentFragment.isFormOAuth2SDK()) {
                            Intent intent = new Intent();
                            intent.putExtra("login_from_oauth_sdk", true);
                            mParentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                        mParentFragment.getActivity().finish();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void appPay(String callBackName, String params) {
        getJSPayModule().appPay2(callBackName, params);
    }

    @JavascriptInterface
    public void appShareActivity(String params) {
        getJSShareModule().openActivity(params);
    }

    @JavascriptInterface
    public void appShareActivity(String callBackName, String params) {
        getJSShareModule().openActivityWithCallback(params, callBackName);
    }

    @JavascriptInterface
    public void appShareSound(String id, String callBackName) {
        getJSShareModule().shareSound(id, callBackName);
    }

    @JavascriptInterface
    public void appShareVote(String type, String callBackName) {
        getJSShareModule().shareVote(type, callBackName);
    }

    @JavascriptInterface
    public void downloadApk(String url, String callBackName) {
        getJSDownloadModule().downloadApk(url, callBackName, mApkInfos);
    }

    @JavascriptInterface
    public void installApk(String pkgInfo, String callBackName) {
        getJSDownloadModule().installApk(callBackName, pkgInfo, mApkInfos);
    }

    @JavascriptInterface
    public void launchApk(String pkgInfo, String callBackName) {
        getJSAppModule().openApp(callBackName, pkgInfo);
    }

    @JavascriptInterface
    public void useCoupon(String id) {
        getJSAppModule().openAlbumListByCoupon(id);
    }

    @JavascriptInterface
    public void autoRenewWeChat(String callBackName, String params) {
        getJSPayModule().autoRenewWechat2(callBackName, params);
    }

    @JavascriptInterface
    public void config(String callBackName, String params) {
        getJSConfigModule().config(callBackName, params);
    }

    @JavascriptInterface
    public void notifyApp(final String message) {
        if (TextUtils.isEmpty(message)) return;
        String json = message;
        //参数进行了截取UTF-8编码
        try {
            json = URLDecoder.decode(message, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        String type = null;
        JSONObject params = null;
        long albumId = 0;
        long couponId = 0;
        long activityId = 0;
        boolean isVip = false;
        boolean parsed = false;
        // The opt* getters return 0, false or an empty string for missing keys and do not throw,
        // so a JSONException here comes from the constructor and parsed stays false.
        try {
            params = new JSONObject(json);
            type = params.optString("type");
            couponId = params.optLong("couponId");
            albumId = params.optLong("albumId");
            activityId = params.optLong("activityId");
            isVip = params.optBoolean("isVip");
            parsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // report the failure with whatever was read before parsing stopped
            if (!parsed) {
                // When parsing fails, params is null and type is still null, so neither type check
                // matches and the callback receives (false, null, 0); the VIP block is skipped
                // because params is null.
                IWebViewResultCallback webViewResultCallback = mParentFragment.getWebViewResultCallback();
                if (webViewResultCallback != null) {
                    if (TextUtils.equals("couponOfAlbum", type)) {
                        webViewResultCallback.onWebViewResultCallback(false, type, albumId, couponId);
                    } else if (TextUtils.equals("inviteQuora", type)) {
                        webViewResultCallback.onWebViewResultCallback(type);
                    } else {
                        webViewResultCallback.onWebViewResultCallback(false, type, activityId);
                    }
                }
                if (params != null && params.has("isVip")) {
                    if (UserInfoMannage.getInstance().getUser() != null) {
                        UserInfoMannage.getInstance().getUser().setVip(false);
                    }
                }
            }
        }
        // Past this point params is non-null, because parsed only becomes true after the
        // JSONObject was built.
        if (!parsed) {
            return;
        }
        IWebViewResultCallback webViewResultCallback = mParentFragment.getWebViewResultCallback();
        if (webViewResultCallback != null) {
            // Example: {"type":"couponOfAlbum","albumId":5,"couponId":7} gives (true,
            // "couponOfAlbum", 5, 7); "inviteQuora" passes only the type; any other type gives
            // (true, type, activityId), with activityId 0 when absent.
            if (TextUtils.equals("couponOfAlbum", type)) {
                webViewResultCallback.onWebViewResultCallback(true, type, albumId, couponId);
            } else if (TextUtils.equals("inviteQuora", type)) {
                webViewResultCallback.onWebViewResultCallback(type);
            } else {
                webViewResultCallback.onWebViewResultCallback(true, type, activityId);
            }
        }
        // The user's VIP flag changes only when the page sends the isVip key; e.g. {"type":"x"}
        // leaves it untouched, while {"type":"x","isVip":true} sets it to true.
        if (params.has("isVip")) {
            if (UserInfoMannage.getInstance().getUser() != null) {
                UserInfoMannage.getInstance().getUser().setVip(isVip);
            }
        }
    }

    /**
     * Only the audio module is destroyed explicitly; the other modules are dropped by reference.
     * runOnUiThread and doJsCallback check for a null fragment and do nothing after this.
     */
    public void clear() {
        if (mJSAudioModule != null) {
            mJSAudioModule.destroy();
        }
        mJSAppModule = null;
        mJSShareModule = null;
        mJSAudioModule = null;
        mJSPayModule = null;
        mJSDownloadModule = null;
        jsConfigModule = null;
        mParentFragment = null;
        mActivity = null;
    }

    public void doJsCallback(final String content, final String callback) {
        XmLogger.d(TAG, "doJsCallback IN");
        // Callbacks named "undefined" are skipped, which is the string JavaScript produces when
        // the page passed no callback.
        if (TextUtils.isEmpty(callback) || "undefined".equals(callback)) return;
        if (mParentFragment != null && mParentFragment.getWebView() != null) {
            // Posting to the WebView runs loadUrl on the UI thread even when this is called from
            // the bridge thread.
            mParentFragment.getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // Example: callback "onPay" with content {"ok":1} builds
                    // javascript:window.nativeCallBack.onPay('{"ok":1}'). The content is inserted
                    // between single quotes without escaping, so it must not contain unescaped
                    // single quotes or line breaks.
                    String jsStr = "javascript:window.nativeCallBack." + callback + "('" + content + "')";
                    XmLogger.d(TAG, jsStr);

                    // Checked again at run time because the fragment may have been cleared or
                    // stopped updating UI after the post.
                    if (mParentFragment != null && mParentFragment.canUpdateUi()
                            && mParentFragment.getWebView() != null) {
                        mParentFragment.getWebView().loadUrl(jsStr);
                    }

                }
            });
        }
        XmLogger.d(TAG, "doJsCallback OUT");
    }


    public void setApkInfos(List<ApkInfo> apkInfos) {
        // Replaces the reference rather than copying; later module calls read and update the
        // caller's list.
        mApkInfos = apkInfos;
    }

    public IWebFragment.IJSInterface getIJSInterface() {
        return mParentFragment;
    }

    public void showToastShort(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showSuccessToast(msg);
        }
    }
}
