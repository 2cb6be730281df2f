/*
 * Receives bundle-install outcomes for a waiting LoginActivity and, once the main bundle is
 * installed, launches that bundle's login activity for result, forwarding the launching intent's
 * extras. Install errors and launch exceptions end the activity through finishWithPackage.
 */
package com.ximalaya.ting.android.activity.account;

import android.content.Intent;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class LoginBundleInstallHandler implements Router.IBundleInstallHandler {
    final LoginActivity loginActivity;

    LoginBundleInstallHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Removes itself from the router's install listeners before handling the event.
        Router.removeBundleInstallListener(this);
        // Acts only when the installed bundle is the main bundle, compared by bundle name.
        if(Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            try {
                Class login = Router.getMainActionRouter().getActivityAction().getLoginActivity();
                if(login != null){
                    Intent intent = new Intent(loginActivity, login);
                    Intent thisIntent = loginActivity.getIntent();
                    // Forwards the caller's extras so the login screen receives the same
                    // parameters LoginActivity was started with.
                    if (thisIntent != null && thisIntent.getExtras() != null)
                        intent.putExtras(thisIntent.getExtras());
                    loginActivity.startActivityForResult(intent, LoginActivity.LOGIN_REQUEST_CODE);
                }
            } catch (Exception e) {
                loginActivity.finishWithPackage();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        loginActivity.finishWithPackage();
    }
}
