/*
 * Base for the login screens. It hides the back view and wires the title bar listeners, adding an
 * extra right-hand button in debug builds. It opens the user agreement and privacy pages in
 * WebActivity and checks the network before the login and register actions. It also delays
 * finishLogin by one second before running the base implementation, and replaces the current
 * fragment only when hosted by LoginActivity. isHandledByHost starts an info-fill status request
 * and claims the event.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.login.BaseLoginFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;

public class ConchBaseLoginFragment extends BaseLoginFragment {

    protected Bundle extraBundle;

    public ConchBaseLoginFragment() {
    }

    public ConchBaseLoginFragment(boolean canSlide, SlideView.IOnFinishListener listener) {
        super(canSlide, listener);
    }

    // Lets the delayed runnable reach the base implementation.
    static void access$9000(ConchBaseLoginFragment fragment, LoginInfoModelNew loginRespNew, boolean flag) {
        // Goes through super$finishLogin so the base logic runs directly. Calling the overridden
        // finishLogin here would post the delay again and never finish.
        fragment.super$finishLogin(loginRespNew, flag);
    }

    @Override
    protected boolean darkStatusBar() {
        return true;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // INVISIBLE hides the back arrow but keeps its space in the title bar.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{getBackView()});
        // Debug builds get a right-hand icon with a long-press handler and a fuller title bar
        // listener. Release builds get only the back listener.
        if (ConstantsOpenSdk.isDebug) {
            addRightImageView(R.drawable.main_ic_list_more_dark);
            setTitleBarClickListener(new ConchBaseTitleBarListener(this));
            getRightView().setOnLongClickListener(new ConchBaseLongClickListener(this));
        } else {
            setTitleBarClickListener(new ConchBaseBackListener(this));
        }
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    @Override
    public int getContentViewLayoutId() {
        return 0;
    }

    protected void openWebPage(String url) {
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    @Override
    protected boolean isHandledByHost() {
        // The request is sent with an empty parameter map, and true is returned at once, before
        // its result arrives in ConchBaseInfoFillCallback.
        NewCommonRequest.getInfoFillStatus(new HashMap<>(), new ConchBaseInfoFillCallback(this));
        return true;
    }

    protected void openUserAgreement() {
        openWebPage(ConchUrlConstants.getInstance().getRegisterRuleUrl());
    }

    protected void openPrivacyPolicy() {
        openWebPage(ConchUrlConstants.getInstance().getPrivacyPolicyUrl());
    }

    protected void onLoginClick() {
        // Without a connection only a toast appears, and no login request is made.
        if (NetworkType.isNetworkConnected(mContext)) {
            loginBySdk2();
        } else {
            CustomToast.showFailToast(R.string.main_network_exeption_toast);
        }
    }

    protected void onRegisterClick() {
        if (NetworkType.isNetworkConnected(mContext)) {
            // Registering goes through WeChat login. The same network check applies.
            loginByWeixin();
        } else {
            CustomToast.showFailToast(R.string.main_network_exeption_toast);
        }
    }

    @Override
    public void finishLogin(LoginInfoModelNew loginRespNew, boolean flag) {
        // Posted on the main thread with a 1000 ms delay. The base finishLogin runs later through
        // the runnable and access$9000, not here.
        ThreadUtil.postMainDelayed(new ConchBaseDelayedLoginRunnable(this, loginRespNew), 1000L);
    }

    protected void switchFragment(Fragment fragment) {
        FragmentActivity mActivity = this.getActivity();
        // When the host is any other activity, the call does nothing.
        if (mActivity instanceof LoginActivity) {
            ((LoginActivity) mActivity).replaceCurrentFragment(fragment);
        }
    }

    private void super$finishLogin(LoginInfoModelNew loginRespNew, boolean flag) {
        super.finishLogin(loginRespNew, flag);
    }
}
