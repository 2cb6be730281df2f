/*
 * Hosts the SMS login dialog fragment, which it gets from the main bundle's router, and finishes
 * itself once that login flow ends. If the main bundle is downloadable and its bundle file is not
 * yet generated, onCreate asks for the main router and shows a loading dialog. The install
 * callbacks for that bundle then dismiss the dialog and either show the fragment or finish. In all
 * other cases the fragment is shown straight from onCreate. A login, a user change, a resume while
 * already logged in, or the fragment's own destruction each close the activity.
 */
package com.ximalaya.ting.android.host.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.view.dialog.LoadingDialog;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class SmsLoginDialogActivity extends BaseFragmentActivity2 implements Router.IBundleInstallHandler, ILoginStatusChangeListener {
    /**
     * Set in onDestroy before anything else, so a late install callback or dialog request after
     * destruction does nothing.
     */
    private boolean mIsDestroyed = false;
    @Nullable
    BaseDialogFragment loginDialogFragment;
    @Nullable
    private Dialog mBundleLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading path is taken only when the bundle framework is on, the main bundle is
        // marked downloadable and its bundle file has not been generated yet.
        if (ConstantsOpenSdk.isBundleFrameWork && Configure.mainBundleModel.isDl && !Configure.mainBundleModel
                .hasGenerateBundleFile) {
            // Passes this activity, which implements the install handler callbacks below, so the
            // fragment is shown only after the bundle outcome arrives.
            Router.getMainActionRouter(this);
            if (!isFinishing() && !mIsDestroyed) {
                try {
                    mBundleLoadingDialog = new LoadingDialog(SmsLoginDialogActivity.this);
                    mBundleLoadingDialog.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            showLoginDialogFragment();
        }
        // Registered on both paths and removed in onDestroy, so login events close the activity
        // even while the bundle is still loading.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onDestroy() {
        mIsDestroyed = true;
        super.onDestroy();
        // Resets the static hasGotoHalfScreenLogin flag each time this activity is destroyed,
        // however it ended.
        UserInfoMannage.hasGotoHalfScreenLogin = false;
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Callbacks for other bundles are ignored; only the main bundle's outcome matters here.
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(SmsLoginDialogActivity.this);
            if (mBundleLoadingDialog != null) {
                try {
                    mBundleLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without the main bundle the login fragment cannot be created, so the activity
            // closes.
            finish();
        }
    }

    @Override
    public void onInstallSuccess(final BundleModel bundleModel) {
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(SmsLoginDialogActivity.this);
            if (mBundleLoadingDialog != null) {
                try {
                    mBundleLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // showLoginDialogFragment checks mIsDestroyed and isFinishing itself, so a success
            // that arrives after the user left shows nothing.
            showLoginDialogFragment();
        }
    }

    private void showLoginDialogFragment() {
        if (mIsDestroyed || isFinishing()) {
            return;
        }
        try {
            // If creation throws, the field keeps its previous value, which is null on the first
            // call, and nothing is shown.
            loginDialogFragment = Router.getMainActionRouter().getFragmentAction().newSmsLoginProxyFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loginDialogFragment != null) {
            int loginBy;
            if (getIntent() != null) {
                // Defaults to 1 when the intent or the "login_by" extra is missing; for example,
                // an intent with no extras gives the fragment login_by=1.
                loginBy = getIntent().getIntExtra("login_by", 1);
            } else {
                loginBy = 1;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("login_by", loginBy);
            loginDialogFragment.setArguments(bundle);
            loginDialogFragment.show(getSupportFragmentManager(), "SmsLoginProxyFragment");
            // When the fragment is destroyed, the reference is dropped so results stop being
            // forwarded, and the host activity finishes with it.
            loginDialogFragment.setOnDestroyHandle(new IHandleOk() {
                @Override
                public void onReady() {
                    loginDialogFragment = null;
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginDialogFragment != null) {
            loginDialogFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        finish();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {

    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a login that completed elsewhere while this activity was paused.
        if (UserInfoMannage.hasLogined()) {
            finish();
        }
    }

}
