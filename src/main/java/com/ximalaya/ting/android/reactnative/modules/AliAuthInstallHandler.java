/*
 * Bridges a bundle-install result to the Ali auth flow and a React Native promise. On install
 * success it initializes the auth action with the module's current activity, clears
 * WelcomeAdManager.adAllowed, then starts auth with the stored parameter and an
 * AuditResultCallback that later resolves the same promise. An install error, or any exception
 * while setting up auth, rejects the promise with code "false" instead.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class AliAuthInstallHandler implements Router.IBundleInstallHandler {
    final AccountModule module;
    final String authParam;
    final Promise promise;

    AliAuthInstallHandler(AccountModule accountModule, String jsonin, Promise p) {
        module = accountModule;
        authParam = jsonin;
        promise = p;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        try {

            Router.getAliAuthActionRouter()
                    .getFunctionAction()
                    .initAliAuth(module.getCurrentActivity());

            WelcomeAdManager.adAllowed = false;

            Router.getAliAuthActionRouter()
                    .getFunctionAction()
                    .startAliAuth(authParam, module.getCurrentActivity()
                            , new AuditResultCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("false", e);
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        promise.reject("false", throwable);
    }
}
