/*
 * Exposes a React Native module named "Share" that takes a JS options map holding "params" and
 * "channel", checks it, and sends it down one of three paths: a picture share, a share to several
 * channels through ShareHelper.shareWithChannelsAndReturn, or a link share to a single channel.
 * The picture path shows a modal progress dialog, downloads the image and hands the dialog,
 * channels and promise to ShareImageCallback. For the other paths, the outcome arrives later
 * through a listener set on the ShareResultManager singleton, which builds a result map with
 * createShareResult and resolves the promise. initialize registers the module for host lifecycle
 * events so that onHostDestroy can clear that listener. Stack-trace printing and dialog showing
 * run through AspectJ join points built in a static block.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;

@ReactModule(name = ShareModule.NAME, canOverrideExistingModule = true)
public class ShareModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    public static final String NAME = "Share";
    private static final String TAG;
    private static final String PROMISE_RESULT_SUCCESS;
    /**
     * Every validation rejection in share uses this string, "false", as its error code.
     */
    private static final String PROMISE_RESULT_FAIL;
    static {
        TAG = ShareModule.class.getSimpleName();
        PROMISE_RESULT_SUCCESS = Boolean.TRUE.toString();
        PROMISE_RESULT_FAIL = Boolean.FALSE.toString();
    }

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    /**
     * Reached only because initialize registers this module as a lifecycle listener; it clears the
     * share-result listener that share sets, and that listener captures the promise.
     */
    @Override
    public void onHostDestroy() {
        // 清除分享结果回调
        ShareResultManager.getInstance().clearListener();
    }

    /**
     * Returns null for a null map, an empty key, an absent key or an explicit JS null, so callers
     * never need their own checks; otherwise getString expects the stored value to be a string.
     */
    public String optStringFromRMap(ReadableMap map, String key) {
        if ((map == null) || (TextUtils.isEmpty(key)) || !map.hasKey(key) || map.isNull(key)) {
            return null;
        }

        return map.getString(key);
    }

    /**
     * @param options 支持分享到多个平台
     *                参数结构：
     *                {
     *                params:{
     *                title:'',
     *                desc:'',
     *                link:'',
     *                imgUrl:'',
     *                type:'',
     *                dataUrl:'',
     *                },
     *                channel:[],
     *                }
     */
    @ReactMethod
    public void share(ReadableMap options, final Promise promise) {
        // A missing or null "params" map rejects the call before any channel is read.
        if (options == null || !options.hasKey("params") || options.isNull("params")) {
            promise.reject(PROMISE_RESULT_FAIL, "参数错误");
            return;
        }

        // Only checks that "channel" is present and non-null; an empty array passes here and is
        // rejected later on the single-channel path.
        if (!options.hasKey("channel") || options.isNull("channel")) {
            promise.reject(PROMISE_RESULT_FAIL, "缺少chennel ，参数错误");
            return;
        }

        ReadableMap params = options.getMap("params");
        String title = optStringFromRMap(params, "title");
        String desc = optStringFromRMap(params, "desc");
        String link = optStringFromRMap(params, "link");
        String imgUrl = optStringFromRMap(params, "imgUrl");
        String shareType = optStringFromRMap(params, "type");
        String dataUrl = optStringFromRMap(params, "dataUrl");
        // Converts the JS array into an org.json JSONArray, the form the share helpers and the
        // picture path take; the items keep their JS types.
        final JSONArray channels = new JSONArray(options.getArray("channel").toArrayList());

        // The "picture" type wins over the channel count: with type "picture" and channels
        // ["a","b"], the whole array still goes to sharePicture.
        if (!TextUtils.isEmpty(shareType) && "picture".equals(shareType)) {
            //分享图片
            sharePicture(channels, imgUrl, getCurrentActivity(), title, promise);
        } else if (channels.length() > 1) {
            //分享到多个平台
            SimpleShareData simpleShareData = new SimpleShareData(link, imgUrl,
                    title, desc);
            // Taken only when there are two or more channels, for example ["a","b"] with length 2;
            // the link, image, title and desc are packed into one SimpleShareData.
            ShareHelper.shareWithChannelsAndReturn(
                    getCurrentActivity()
                    , channels
                    , simpleShareData
                    , shareType
                    , dataUrl);
        } else {
            //分享到一个平台
            String channel = channels.optString(0);
            // optString(0) returns "" for an empty array, so channel [] ends here with a rejection
            // rather than a share.
            if (TextUtils.isEmpty(channel)) {
                promise.reject(PROMISE_RESULT_FAIL, "缺少chennel ，参数错误");
                return;
            }

            // A single-channel link share; the raw fields are passed one by one instead of as
            // SimpleShareData.
            ShareHelper.shareLinkContent(
                    getCurrentActivity()
                    , channel
                    , title
                    , desc
                    , link
                    , imgUrl
                    , shareType
                    , dataUrl);
        }

        // The listener is set after the share call returns. Success, failure and cancel all
        // resolve the promise, never reject it; callers tell them apart by "code".
        // Success is code 0 and failure code 1, as the share service numbers them.
        ShareResultManager.getInstance().setListener(new ShareResultManager.ShareListener2() {
            @Override
            public void onShareSuccess(String channel) {
                // The application context is passed so createShareResult can read the device
                // token.
                WritableMap map = createShareResult(0, channel, getReactApplicationContext().getApplicationContext());
                promise.resolve(map);
            }

            @Override
            public void onShareFail(String channel) {
                // Code 1 gets the failure message, as every non-zero code does.
                WritableMap map = createShareResult(1, channel, getReactApplicationContext().getApplicationContext());
                promise.resolve(map);
            }

            @Override
            public void onShareCancel(String channel) {
                // Cancel uses code 2, but createShareResult gives it the same failure message as
                // code 1, so JS must read "code" to tell the two apart.
                WritableMap map = createShareResult(2, channel, getReactApplicationContext().getApplicationContext());
                promise.resolve(map);
            }
        });
    }

    @Override
    public void initialize() {
        // Registers for host resume, pause and destroy events; without this, onHostDestroy would
        // never clear the share listener.
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Matches the annotation flag, letting this module replace another module already registered
     * under "Share".
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * Builds {code, message, data:{device, deviceId, appVersion, osVersion, channel}}, which is
     * the map handed back to JS on every share outcome.
     */
    final WritableMap createShareResult(int errorCode, String channel, Context context) {

        WritableMap result = Arguments.createMap();
        WritableMap data = Arguments.createMap();
        data.putString("device", "android");
        data.putString("deviceId", DeviceUtil.getDeviceToken(context));
        // If the version lookup throws, "appVersion" is left out and the rest of the data map is
        // still filled in.
        try {
            data.putString("appVersion", CommonRequestM.getInstanse().getVersionName());
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // The API level is sent as a string, for example 29 becomes "29".
        data.putString("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        data.putString("channel", channel);
        result.putInt("code", errorCode);
        // Only 0 gets the success message; any other value, including 2 for cancel, reports
        // failure.
        if (errorCode == 0) {
            result.putString("message", "分享成功");
        } else {
            result.putString("message", "分享失败");
        }
        result.putMap("data", data);
        return result;
    }

    private static JoinPoint.StaticPart showDialogJoinPoint = null;
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    // AspectJ 织入的连接点
    static {
        // Built once when the class loads; makeJP later pairs these static parts with the live
        // dialog or exception.
        Factory factory = new Factory("ShareModule.java", ShareModule.class);
        showDialogJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 136);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.ximalaya.ting.android.opensdk.httputil.XimalayaException", "", "", "", "void"), 185);
    }

    /**
     * The dialog is shown before the download starts and passed to ShareImageCallback together
     * with the channels and promise, so the callback receives everything it needs to finish the
     * share.
     */
    private void sharePicture(JSONArray channels, String imgUrl, Activity activity, String title, Promise promise) {
        if (TextUtils.isEmpty(imgUrl)) return;

        // A dialog needs a window, so this uses the Activity taken from getCurrentActivity rather
        // than the application context.
        MyProgressDialog mProgressDialog = new MyProgressDialog(activity);
        mProgressDialog.setMessage("请稍候...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The try/finally makes sure PluginAgent's after-show hook runs even if show throws.
        JoinPoint joinPoint = Factory.makeJP(showDialogJoinPoint, this, mProgressDialog);
        try {
            mProgressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }

        // Downloads with null options, so no target size is set; unlike the dialog, the image
        // manager is given the application context.
        ImageManager.from(activity.getApplicationContext()).downloadBitmap(imgUrl, null, new ShareImageCallback(this, mProgressDialog, channels, activity, imgUrl, title, promise), false);
    }
}
