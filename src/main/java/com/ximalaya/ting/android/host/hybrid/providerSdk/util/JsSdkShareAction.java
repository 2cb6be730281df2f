/*
 * Turns a web page's share request into a native share and picks one of three paths from the
 * arguments: a picture share through a downloaded image, a link or mini-program share on a single
 * channel, or a share across several channels. After the share starts, it installs a result
 * listener that carries the JS callback, and a local-broadcast receiver for cancelling the share
 * dialog. The receiver is kept in a field, so each new request replaces the one before it, and the
 * container's destroy and reset hooks unregister it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsSdkShareAction extends BaseAction {
    /**
     * Receiver for the cancel-share broadcast from the latest doAction call; doAction unregisters
     * the old one before it registers a new one.
     */
    BroadcastReceiver cancelReceiver;

    /**
     * These static descriptors are built once in the static block and passed to Factory.makeJP at
     * each printStackTrace call and at the dialog show, so LogAspect and PluginAgent receive the
     * join point after that call.
     */
    private static JoinPoint.StaticPart sharePointPrintStackTrace = null;
    private static JoinPoint.StaticPart shareDialogShowPoint = null;
    private static JoinPoint.StaticPart sharePictureErrorPoint = null;
    private static JoinPoint.StaticPart shareResponseErrorPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory sFactory = new Factory("JsSdkShareAction.java", JsSdkShareAction.class);

        sharePointPrintStackTrace = sFactory.makeSJP("method-call", sFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                97);

        shareDialogShowPoint = sFactory.makeSJP("method-call", sFactory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog" +
                ".MyProgressDialog", "", "", "", "void"), 192);

        sharePictureErrorPoint = sFactory.makeSJP("method-call", sFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                202);

        shareResponseErrorPoint = sFactory.makeSJP("method-call", sFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                254);
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject arg, final BaseJsSdkAction.ActionCallback actionCallBack, Component component, String moduleName) {
        super.doAction(container, arg, actionCallBack, component, moduleName);
        // Every field is read with optString, so a missing key becomes an empty string; arg itself
        // must not be null.
        String title = arg.optString("title");
        String content = arg.optString("desc");
        String link = arg.optString("link");
        String cover = arg.optString("imgUrl");
        String type = arg.optString("type");
        String dataUrl = arg.optString("dataUrl");
        // Only a non-empty link gets its uid query parameter set to the current user's id.
        if (!TextUtils.isEmpty(link)) {
            link = WebUtil.replaceQueryParam(link, "uid=" + UserInfoMannage.getUid());
        }

        final JSONObject params = arg.optJSONObject("params");
        String sourceType = "";
        // "params.content" becomes sourceType, which only the link share and the multi-channel
        // share receive.
        if (null != params) {
            sourceType = params.optString("content");
        }
        // "channel" may be either an array or a plain string; the string form is read only when
        // the value is not an array.
        JSONArray channelArray = arg.optJSONArray("channel");
        String channel = "";
        if (channelArray != null) {
            channelArray.length();
        } else {
            channel = arg.optString("channel", "");
        }
        // shareId stays empty except in the single-channel branch, and this value is what the
        // result listener receives.
        String shareId = "";

        // A picture share ignores the link, desc and mini-program fields; a string channel is
        // wrapped into a one-element array, so sharePicture always gets an array.
        if (!TextUtils.isEmpty(type) && "picture".equals(type)) {
            if (channelArray == null) {
                channelArray = new JSONArray().put(channel);
            }
            sharePicture(channelArray, cover, container.getActivityContext(), title);
        } else if (channelArray == null || channelArray.length() <= 1) {
            // channelArray为空时此处抛出异常，保留"channel"字符串参数
            try {
                // For an array of zero or one element this takes element 0, or "" when the array
                // is empty; for example, ["x"] gives the channel "x".
                channel = channelArray.optString(0);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(sharePointPrintStackTrace, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            shareId = channel;
            if (!TextUtils.isEmpty(type) && "miniProgram".equals(type)) {
                // A mini-program share also reads miniProgramId, miniProgramPath and
                // miniProgramType, and miniProgramType defaults to 0.
                String userName = arg.optString("miniProgramId");
                String path = arg.optString("miniProgramPath");
                int miniProgramType = arg.optInt("miniProgramType", 0);
                ShareHelper.shareMiniProgram(container.getActivityContext(), channel, title, content, link, cover, type, dataUrl,
                        userName, path, miniProgramType);
            } else {
                ShareHelper.shareLinkWithData(container.getActivityContext(), channel, title, content, link, cover, type, dataUrl, sourceType);
            }
        } else {
            // With two or more channels, for example ["a","b"], the fields are packed into a
            // SimpleShareData and passed to the helper together with the whole array.
            SimpleShareData simpleShareData = new SimpleShareData(link, cover, title, content, sourceType);
            ShareHelper.shareWithChannelsAndReturn(container.getActivityContext(), channelArray, simpleShareData, type, dataUrl);
        }

        // Without a callback no result listener is set, so nothing reports the outcome back to the
        // page.
        if (actionCallBack != null) {
            ShareResultManager.getInstance().setListener(new ShareResultListener(this, container, shareId, actionCallBack));
        }

        // The earlier receiver is unregistered before it is replaced, so receivers from earlier
        // requests do not pile up.
        if (cancelReceiver != null) {
            LocalBroadcastManager.getInstance(container.getActivityContext()).unregisterReceiver(cancelReceiver);
        }
        cancelReceiver = new CancelShareReceiver(this, actionCallBack, container);
        LocalBroadcastManager.getInstance(container.getActivityContext()).registerReceiver(cancelReceiver, new IntentFilter("com.ximalaya.android.ting.ACTION_CANCEL_SHARE_DIALOG"));
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        super.onDestroy(hybridContainer);
        // Unregisters the cancel receiver when the container is destroyed.
        if (cancelReceiver != null) {
            LocalBroadcastManager.getInstance(hybridContainer.getActivityContext()).unregisterReceiver(cancelReceiver);
        }
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        if (cancelReceiver != null) {
            LocalBroadcastManager.getInstance(hybridContainer.getActivityContext()).unregisterReceiver(cancelReceiver);
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Downloads the picture at url, which may be a remote address or a local path, behind a modal
     * progress dialog, then hands the result to ShareImageCallback together with the dialog, the
     * channels and the title. An empty url returns at once, with no dialog and no share.
     */
    public void sharePicture(final JSONArray channelArray, final String url, final Activity activity, final String shareTitle) {
        if (TextUtils.isEmpty(url))
            return;
        final MyProgressDialog myProgressDialog = new MyProgressDialog(activity);
        myProgressDialog.setMessage("请稍候...");
        // The dialog cannot be cancelled, so the user cannot dismiss it while the image downloads.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setCanceledOnTouchOutside(false);
        JoinPoint joinPoint = Factory.makeJP(shareDialogShowPoint, this, myProgressDialog);
        try {
            myProgressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
        String tempUrl = url;
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                final File file = new File(tempUrl);
                if (file.exists()) {
                    tempUrl = Uri.fromFile(file).toString();
                }
            } catch (Exception e) {
                JoinPoint joinPoint2 = Factory.makeJP(sharePictureErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint2);
                }
            }
        }

        ImageManager.from(activity.getApplicationContext()).downloadBitmap(tempUrl, null,
                new ShareImageCallback(this, myProgressDialog, channelArray, activity, tempUrl, shareTitle), false);
    }

    /**
     * Builds the response for a finished share: status 0 means success with the message "分享成功",
     * and any other status means failure. The channel field uses platform, or platform2 when
     * platform is empty; for example, (1, "", "b") gives code 1, the failure message and
     * {"channel":"b"}. Returns null if building the JSON throws.
     */
    final NativeResponse createShareResponse(int shareStatus, String platform, String platform2, Context context) {
        try {
            boolean success = shareStatus == 0;
            JSONObject object = new JSONObject();
            if (TextUtils.isEmpty(platform)) {
                object.put("channel", platform2);
            } else {
                object.put("channel", platform);
            }
            return new NativeResponse(shareStatus, success ? "分享成功" : "分享失败", object);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(shareResponseErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        }
    }
}
