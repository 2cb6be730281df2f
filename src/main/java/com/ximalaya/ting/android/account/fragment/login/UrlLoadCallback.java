/*
 * Loads a URL returned by a server request into a WebView: the reply is parsed as JSON and its url
 * field is loaded. A null reply, unparsable JSON, a blank url, a missing WebView or a request
 * error each show the same network-error toast instead.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class UrlLoadCallback implements IDataCallBack<String> {

    UrlLoadCallback(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    final Activity activity;

    final WebView webView;

    @Override
    public void onSuccess(@Nullable String s) {
        if (s == null) {
            BaseLoginFragment.showToast(activity, R.string.main_network_error);
            return;
        }
        JSONObject json = null;
        // A parse failure leaves json null, and the check below turns that into the error toast.
        try {
            json = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            BaseLoginFragment.showToast(activity, R.string.main_network_error);
            return;
        }
        // optString gives an empty value for a missing key, and TextUtils.isEmpty treats that like
        // a blank url.
        String url = json.optString("url");
        if (!TextUtils.isEmpty(url)) {
            if (webView != null) {
                webView.loadUrl(url);
            } else {
                BaseLoginFragment.showToast(activity, R.string.main_network_error);
            }
        } else {
            BaseLoginFragment.showToast(activity, R.string.main_network_error);
        }
    }

    @Override
    public void onError(int code, String message) {
        BaseLoginFragment.showToast(activity, R.string.main_network_error);
    }
}
