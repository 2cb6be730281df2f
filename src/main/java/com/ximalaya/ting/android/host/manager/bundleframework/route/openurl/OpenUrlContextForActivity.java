/*
 * Opens a URL route as an Activity. The constructor copies the URL's query parameters into a map.
 * startContext then packs them as strings into a Bundle, stores it under OPENURL_PARAMS_KEY in an
 * Intent aimed at the given activity's class, and starts that Intent from the supplied Context.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.openurl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 启动activity的intentContext
 */
public class OpenUrlContextForActivity implements IOpenUrlContext {
    /**
     * The launched activity finds all URL parameters inside the nested Bundle stored under this
     * extra, not as top-level extras.
     */
    final static String OPENURL_PARAMS_KEY = "OPENURL_PARAMS_KEY";
    public final static String TAG = OpenUrlContextForActivity.class.getName();

    private UrlModel urlModel;
    private Map<String, String> urlParams;
    private Intent intent;
    private Activity activity;

    /**
     * Parsing happens here, so urlModel.url must already be set; startContext works from this
     * parsed map.
     */
    OpenUrlContextForActivity(UrlModel urlModel, Activity activity) {
        this.urlModel = urlModel;
        this.activity = activity;
        parseParams();
    }

    private void buildIntent(Context context) {
        intent = new Intent(context, activity.getClass());
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        intent.putExtra(OPENURL_PARAMS_KEY, bundle);
    }

    /**
     * This starts whatever the intent field holds, so buildIntent has to run first, as
     * startContext does.
     */
    private void jump(Context context) {
        context.startActivity(intent);
    }

    /**
     * getQueryParameter returns the first decoded value for a name, so a query of ?x=1&x=2&y=3
     * yields the map x=1, y=3.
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
            buildIntent(context);
            jump(context);
        } else {
            Log.e(TAG, urlModel.url);
        }
    }

    private boolean verifyParams() {
        return true;
    }
}
