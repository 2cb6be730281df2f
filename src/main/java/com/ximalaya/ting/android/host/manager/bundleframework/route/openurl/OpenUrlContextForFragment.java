/*
 * Holds a URL route aimed at a Fragment. The constructor parses the URL's query parameters into a
 * name-to-value map. startContext copies those into a Bundle of string extras and then checks
 * whether the current top activity exists and is not finishing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.openurl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 启动fragment的intentContext
 */
public class OpenUrlContextForFragment implements IOpenUrlContext {
    /**
     * This is the same key string as the constant in OpenUrlContextForActivity, so both route
     * kinds use one extra name for their parameters.
     */
    final static String OPENURL_PARAMS_KEY = "OPENURL_PARAMS_KEY";
    public final static String TAG = OpenUrlContextForFragment.class.getName();

    private UrlModel urlModel;
    private Fragment fragment;
    private Map<String, String> urlParams;
    private Intent intent;

    OpenUrlContextForFragment(UrlModel urlModel, Fragment fragment) {
        this.urlModel = urlModel;
        this.fragment = fragment;
        parseParams();
    }

    /**
     * Builds one string entry per distinct query parameter name, so it relies on parseParams
     * having filled urlParams, which the constructor does.
     */
    private Bundle buildBundleParams(Context context) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private void jump(Context context) {
        context.startActivity(intent);
    }

    /**
     * This runs once from the constructor; for a query of ?a=1&a=2, only a=1 is kept, because
     * getQueryParameter returns the first value for a name.
     */
    private void parseParams() {
        urlParams = new HashMap<>();
        Uri uri = Uri.parse(urlModel.url);
        Set<String> paramsNames = uri.getQueryParameterNames();
        for (String name : paramsNames) {
            urlParams.put(name, uri.getQueryParameter(name));
        }
    }

    @Override
    public void startContext(Context context) {
        if (verifyParams()) {
            buildBundleParams(context);
            Activity topActivity = BaseApplication.getTopActivity();
            // Both a null top activity and one that is already finishing are excluded by this
            // check.
            if (topActivity != null && !topActivity.isFinishing()) {
                // the fragment is not launched from here
            }
        } else {
            Log.e(TAG, urlModel.url);
        }
    }

    private boolean verifyParams() {
        return true;
    }
}
