/*
 * Keeps at most one ready root view per module name, so a screen can take a view whose bundle has
 * already started loading. preloadView builds a view on a context wrapper around the application
 * and starts loading it. getReactRootView hands out and forgets the cached view, pointing the
 * wrapper at the activity, or else builds a fresh view on the activity itself. Both paths get
 * their React instance from ReactInstanceProvider, after asking it to preload the bundle.
 */
package com.ximalaya.reactnative.instance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.context.ReactContextWrapper;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.widgets.XMReactRootView;

import java.util.HashMap;

public class ReactRootViewCache {

    /**
     * Keyed by module name; an entry is removed when it is handed out, so each cached view goes to
     * exactly one caller.
     */
    private HashMap<String, XMReactRootView> viewCache = new HashMap<>();

    private static class ViewCacheHolder {
        private static final ReactRootViewCache INSTANCE = new ReactRootViewCache();
    }

    public static ReactRootViewCache getInstance() {
        return ViewCacheHolder.INSTANCE;
    }

    private ReactRootViewCache() {
        ;
    }

    public void preloadView(String businessModuleName, Bundle initialProps) {
        // Empty names are ignored and an existing entry is left as is, so repeated preloads never
        // build a second view.
        if (TextUtils.isEmpty(businessModuleName)) {
            return;
        }
        //already exists
        XMReactRootView rootView = viewCache.get(businessModuleName);
        if (rootView != null) {
            return;
        }
        // Wrapping the application lets getReactRootView later point this view's context at the
        // activity that shows it.
        Context currentContext = new ReactContextWrapper(ReactNativeSettings.getApplication());
        rootView = createReactRootView(currentContext, businessModuleName);
        rootView.loadBundle(businessModuleName, initialProps);
        viewCache.put(businessModuleName, rootView);
    }

    public XMReactRootView getReactRootView(Activity activity, String currentBundleName) {
        // An empty name is only logged; the method still goes on and looks up or builds a view for
        // it.
        if (TextUtils.isEmpty(currentBundleName)) {
            Logger2.log("---getReactRootView---bundleName cannot be empty");
        }
        XMReactRootView cached = viewCache.remove(currentBundleName);
        if (cached == null) {
            cached = createReactRootView(activity, currentBundleName);
        } else {
            // Cached views come from preloadView and so sit on a wrapper, whose base is switched
            // to the activity that will show the view.
            if (cached.getContext() instanceof ReactContextWrapper) {
                ((ReactContextWrapper) cached.getContext()).replaceBase(activity);
            }
        }
        return cached;
    }

    /**
     * Preloading first lets acquireInstance find a pooled instance that already has the bundle
     * loaded, when the bundle is marked preload.
     */
    private XMReactRootView createReactRootView(Context context, String businessModuleName) {
        //ensure bundle preloaded
        ReactInstanceProvider.getInstance().preloadBundle(businessModuleName);

        ReactInstanceHolder instance =
                ReactInstanceProvider.getInstance().acquireInstance(businessModuleName);
        return new XMReactRootView(context, instance);
    }

}
