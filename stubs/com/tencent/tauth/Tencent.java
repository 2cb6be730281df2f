// Stand-in for the QQ connect SDK (com.tencent.tauth), acting as an installed QQ app signed in to one account: a
// login is granted at once with that account's openid and a new access token, and a share to QQ or Qzone is
// reported as sent, each through the app's listener. No session is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {
    /** The QQ account signed in to the app: its openid. */
    private static final String OPEN_ID = "qq-user";
    /** How long a granted access token lasts, in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onComplete(new JSONObject(Map.of("ret", 0, "openid", OPEN_ID, "access_token",
                UUID.randomUUID().toString().replace("-", ""), "expires_in", EXPIRES_IN)));
        return 0;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject(Map.of("ret", 0)));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject(Map.of("ret", 0)));
    }
}
