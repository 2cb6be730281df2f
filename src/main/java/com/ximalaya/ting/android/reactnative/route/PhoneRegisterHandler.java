/*
 * Once the login bundle named by Configure.loginBundleModel has installed, opens the third
 * registration step for the stored phone number and attaches a RegisterStepCallback, so that the
 * step's result reaches the React Native callback. The handler sees every bundle install but acts
 * only on the login bundle, and removes itself from the listeners first. An install error, or an
 * exception while building or showing the fragment, is passed to callback.onFail.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class PhoneRegisterHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final String phoneNumber;
    final RNRouter.RNRouterCallback callback;

    PhoneRegisterHandler(Activity activity, String phone, RNRouter.RNRouterCallback callback) {
        this.activity = activity;
        this.phoneNumber = phone;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (Configure.loginBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(e);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        if (Configure.loginBundleModel.bundleName.equals(model.bundleName)) {
            Router.removeBundleInstallListener(this);
            try {
                // The step is shown only when the activity is a MainActivity whose current managed
                // fragment is a BaseFragment2; in every other case nothing is shown and the
                // callback is never called.
                if (this.activity instanceof FragmentActivity) {
                    if (this.activity instanceof MainActivity) {
                        Fragment fragment = ((MainActivity)this.activity).getCurrentFragmentInManage();
                        if (fragment instanceof BaseFragment2) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", true);
                            bundle.putString("phoneNumber", this.phoneNumber);
                            bundle.putBoolean("login_from_oauth_sdk", false);
                            BaseFragment2 frg = (BaseFragment2) Router.getLoginActionRouter().getFragmentAction().newRegisterStepThreeFragment(bundle);
                            // RegisterStepCallback reaches the callback through this handler when
                            // the fragment finishes.
                            frg.setCallbackFinish(new RegisterStepCallback(this));
                            RNRouter.showFragmentAt(activity, frg, 0, 0, null);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(RNRouter.TAG, "onInstallSuccess: "+e.getMessage());
                this.callback.onFail(e);
            }
        }
    }
}
