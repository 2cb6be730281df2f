package com.ximalaya.ting.android.main.coin.fragment.share;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.ClipboardUtil;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;

/**
 * Shares the copy text to QQ or WeChat: the text goes to the clipboard and the app is opened for the
 * user to paste it. isSharing stays true until the share page is resumed and reports the share.
 */
public class CoinShareUtil {
    public static boolean isSharing;

    public static void shareToQQ(Activity activity, String text) {
        share(activity, text, DeviceRomUtil.QQ_PKG, "请安装QQ客户端");
    }

    public static void shareWeChat(Activity activity, String text) {
        share(activity, text, DeviceRomUtil.WECHAT_PKG, "请安装微信客户端");
    }

    private static void share(Activity activity, String text, String packageName, String notInstalled) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (!DeviceRomUtil.isAppInstalled(activity, packageName) || intent == null) {
            CustomToast.showFailToast(notInstalled);
            return;
        }
        ClipboardUtil.copyToClipboard(activity, text);
        isSharing = true;
        activity.startActivity(intent);
    }
}
