/*
 * Connects a hybrid page's share request to native sharing. doAction reads the share fields from
 * the request's "params" object and the "channel" entry, then takes one of three paths. Picture
 * sharing downloads the image behind a progress dialog and hands it to ShareImageCallback. A
 * channel array with more than one entry goes to ShareHelper.shareWithChannelsAndReturn. A single
 * array entry shares a link directly. When a callback is given, a ShareResultListener is
 * registered with the ShareResultManager singleton, and that listener later reports the outcome to
 * the page through buildShareResponse.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.share;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareAction extends BaseAction {
    /**
     * Static join-point descriptors for the calls wrapped below. Each one is handed to LogAspect
     * or PluginAgent after the wrapped call finishes.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart doActionErrorPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart showDialogPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart buildResponseErrorPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, so all three descriptors exist before any instance
     * method builds a join point from them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareAction.java", ShareAction.class);
        doActionErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 97);
        showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 145);
        buildResponseErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 187);
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback, Component component, String url) {
        super.doAction(container, args, callback, component, url);
        // A missing "params" object ends the request at once with code -1, and no result listener
        // is registered.
        JSONObject shareParams = args.optJSONObject("params");
        if (shareParams == null) {
            callback.respond(NativeResponse.fail(-1, "参数异常"));
            return;
        }
        String title = shareParams.optString("title");
        String desc = shareParams.optString("desc");
        String link = shareParams.optString("link");
        String imgUrl = shareParams.optString("imgUrl");
        String type = shareParams.optString("type");
        String dataUrl = shareParams.optString("dataUrl");
        // "channel" may be a JSON array of names or a single string. The array form is checked
        // first, and the string is read only when the entry is not an array.
        JSONArray channels = args.optJSONArray("channel");
        String resultChannel = "";
        String channel;
        // For the array form, channel stays empty here and is filled from index 0 only on the
        // single-channel path.
        if (channels != null) {
            channels.length();
            channel = "";
        } else {
            channel = args.optString("channel", "");
        }
        SimpleShareData.Params params = null;
        // The optional nested "params" object describes the share source. SimpleShareData.Params
        // is built only when srcId is non-empty, so a source with only srcType or subType is
        // dropped.
        JSONObject sourceParams = shareParams.has("params") ? shareParams.optJSONObject("params") : null;
        if (sourceParams != null) {
            String srcId = sourceParams.optString("srcId", "");
            String srcType = sourceParams.optString("srcType", "");
            String subType = sourceParams.optString("subType", "");
            if (!TextUtils.isEmptyOrNull(srcId)) {
                params = new SimpleShareData.Params(srcId, srcType, subType);
            }
        }
        // Picture sharing is checked before the channel count. A string channel is wrapped in a
        // one-element array, so sharePicture always receives an array; for example, "a" becomes
        // ["a"].
        if (!android.text.TextUtils.isEmpty(type) && "picture".equals(type)) {
            sharePicture(channels == null ? new JSONArray().put(channel) : channels, imgUrl, container.getActivityContext(), title);
        } else if (channels != null && channels.length() > 1) {
            SimpleShareData simpleShareData = new SimpleShareData(link, imgUrl, title, desc);
            simpleShareData.setParams(params);
            ShareHelper.shareWithChannelsAndReturn(container.getActivityContext(), channels, simpleShareData, type, dataUrl);
        } else {
            // The string form of channel reaches this point with channels null and returns without
            // sharing or registering a listener.
            if (channels == null) {
                return;
            }
            try {
                // For an empty array, optString(0) returns an empty string rather than throwing.
                channel = channels.optString(0);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(doActionErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
            ShareHelper.shareLinkContent(container.getActivityContext(), channel, title, desc, link, imgUrl, type, dataUrl);
            // Kept so the result listener reports the channel that was requested rather than the
            // one the share reports.
            resultChannel = channel;
        }
        // Registered after the share has been started. With a null callback, the page receives no
        // result from this action.
        if (callback != null) {
            ShareResultManager.getInstance().setListener(new ShareResultListener(this, container, resultChannel, callback));
        }
    }

    /**
     * Does nothing when the image URL is empty. Otherwise it shows a progress dialog and starts a
     * bitmap download. ShareImageCallback closes the dialog and performs the share when the
     * download completes.
     */
    public void sharePicture(JSONArray channels, String imageUrl, Activity activity, String title) {
        if (!android.text.TextUtils.isEmpty(imageUrl)) {
            MyProgressDialog myProgressDialog = new MyProgressDialog(activity);
            myProgressDialog.setMessage("请稍候...");
            // The dialog cannot be dismissed by the user while the download runs; only
            // ShareImageCallback cancels it.
            myProgressDialog.setCancelable(false);
            myProgressDialog.setCanceledOnTouchOutside(false);
            // The join point is built before show, and PluginAgent is notified in finally, so the
            // hook runs even if show throws.
            JoinPoint point = Factory.makeJP(showDialogPoint, this, myProgressDialog);
            try {
                myProgressDialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(point);
            }
            ImageManager.from(activity.getApplicationContext()).downloadBitmap(imageUrl, null, new ShareImageCallback(this, myProgressDialog, channels, activity, imageUrl, title), false);
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Builds the response sent to the page after a share. Code 0 gets the success message and any
     * other code gets the failure message. The payload carries the device type, device token, app
     * version, SDK level and channel. Package-visible so ShareResultListener can call it. Returns
     * null if building the JSON throws.
     */
    final NativeResponse buildShareResponse(int code, String channel, String fallbackChannel, Context context) {
        try {
            String message = code == 0 ? "分享成功" : "分享失败";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device", "android");
            jsonObject.put("deviceId", DeviceUtil.getDeviceToken(context));
            jsonObject.put("appVersion", CommonRequestM.getInstanse().getVersionName());
            jsonObject.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            // An empty channel falls back to fallbackChannel, which may itself be empty.
            if (android.text.TextUtils.isEmpty(channel)) {
                jsonObject.put("channel", fallbackChannel);
            } else {
                jsonObject.put("channel", channel);
            }
            return new NativeResponse(code, message, jsonObject);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(buildResponseErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return null;
        }
    }
}
