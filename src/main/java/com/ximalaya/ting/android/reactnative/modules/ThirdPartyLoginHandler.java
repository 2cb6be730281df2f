/*
 * Runs a third-party account bind once the login bundle is installed. It chooses the bind model by
 * platformType and hands the result to LoginBindCallback, which settles the promise. Install
 * errors reject with code "false".
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;

class ThirdPartyLoginHandler implements Router.IBundleInstallHandler {
    final AccountModule module;
    final String platformType;
    final Promise promise;

    ThirdPartyLoginHandler(AccountModule module, String platformType, Promise promise) {
        this.module = module;
        this.platformType = platformType;
        this.promise = promise;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // A null throwable falls back to a fixed message.
        promise.reject("false", throwable != null ? throwable.getMessage() : "loginBundle 安装失败");
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // The handler unregisters itself on the first install success it receives, before checking
        // which bundle finished; success for any other bundle then does nothing more.
        Router.removeBundleInstallListener(this);
        if (Configure.loginBundleModel.bundleName.equals(bundleModel.bundleName)) {
            AbBindStrategy bindModel = null;
            try {
                // Only "wechat", "qq" and "sinaweibo" select a bind model; any other string leaves
                // it null and rejects with "type error". A null platformType makes the switch
                // throw NullPointerException, which the catch turns into a rejection.
                switch (platformType) {
                    case "wechat":
                        bindModel = Router.getLoginActionRouter().getFunctionAction().getWxBindModel();
                        break;
                    case "qq":
                        bindModel = Router.getLoginActionRouter().getFunctionAction().getQQBindModel();
                        break;
                    case "sinaweibo":
                        bindModel = Router.getLoginActionRouter().getFunctionAction().getSinaWbBindModel();
                        break;
                }
                if (bindModel != null) {
                    // The bind runs against the module's current activity, and LoginBindCallback
                    // reads platformType and the promise back from this handler.
                    bindModel.bind(module.getCurrentActivity(), new LoginBindCallback(this));
                } else {
                    promise.reject("false", "type error");
                }
            } catch (Exception e) {
                promise.reject("false", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }
}
