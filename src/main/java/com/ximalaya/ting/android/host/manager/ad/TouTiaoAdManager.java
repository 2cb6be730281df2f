/*
 * Holds a URL waiting for the main activity and opens it by scheme: iting links go to the app's
 * router, links starting with "http" (https included) to an in-app web fragment, and tel, mailto
 * and sms links to the system through ACTION_VIEW. pendingUrl is cleared only after a branch
 * succeeds.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

public class TouTiaoAdManager {
    public static boolean initialized = false;
    public static String pendingUrl;
    public static Boolean pendingFlag;

    public static void handlePendingUrl(MainActivity activity) {
        if(!TextUtils.isEmpty(pendingUrl)) {
            openUrl(activity, pendingUrl);
        }
    }

    private static void openUrl(MainActivity activity, String url) {
        // A finishing or null activity, any other scheme, a router exception or a missing handler
        // leaves pendingUrl set, so the next handlePendingUrl call tries the same URL again.
        if(activity == null || activity.isFinishing()) return;
        if(url.startsWith("iting://")) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(activity, Uri.parse(url));
                pendingUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(url.startsWith("http")) {
            Bundle args = new Bundle();
            args.putString("extra_url", url);
            activity.startFragment(NativeHybridFragment.newInstance(args), null);
            pendingUrl = null;
        } else if(url.startsWith("tel:")
                || url.startsWith("mailto:")
                || url.startsWith("sms:")) {
            //处理电话、邮件、短信
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                pendingUrl = null;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
