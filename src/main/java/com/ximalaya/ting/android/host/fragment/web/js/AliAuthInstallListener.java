/*
 * Waits for bundle installs and, once the bundle named in Configure.aliAuthBundleModel has
 * installed, unregisters itself from Router and resumes the auth flow on JSAppModule with the
 * callback name and parameter stored at construction. Install errors are only logged, and the
 * listener then stays registered.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AliAuthInstallListener implements Router.IBundleInstallHandler {
    final String callbackName;
    final String callbackParam;
    final JSAppModule module;

    AliAuthInstallListener(JSAppModule module, String callbackName, String callbackParam) {
        this.module = module;
        this.callbackName = callbackName;
        this.callbackParam = callbackParam;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel model) {
        XmLogger2.log("JSBaseModule", "onInstallError invoked");
    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        XmLogger2.log("JSBaseModule", "onInstallSuccess invoked");
        // Installs of any other bundle are ignored, so the listener keeps waiting until the
        // matching one arrives.
        if (Configure.aliAuthBundleModel.bundleName.equals(model.bundleName)) {
            // Removed before startAliAuth3 runs, so a later install of the same bundle does not
            // start the flow a second time.
            Router.removeBundleInstallListener(this);
            this.module.startAliAuth3(this.callbackName, this.callbackParam);
        }

    }
}
