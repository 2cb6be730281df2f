/*
 * Implements the host's ILoginFragmentAction by building the bundle's fragments. Most methods
 * construct a fragment or call a newInstance factory, passing the host's arguments through. The
 * country chooser adapts its callback to the host's listener and model. The two pages the bundle
 * lacks answer with null or a BundleException.
 */
package com.ximalaya.ting.android.account.action;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.fragment.bind.BindFragment;
import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment;
import com.ximalaya.ting.android.account.fragment.bind.ModifyPwdFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.SmsInputFragment;
import com.ximalaya.ting.android.account.fragment.login.LoginFragment;
import com.ximalaya.ting.android.account.fragment.login.SmsLoginProxyFragment;
import com.ximalaya.ting.android.account.fragment.register.RegisterStepThreeFragment;
import com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment;
import com.ximalaya.ting.android.account.fragment.sso.SsoQuickLoginFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.login.IChooseCountryListener;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginFragmentAction;

/**
 * The pages of the login bundle (the account package) that the host opens. Registered under
 * "fragment_action".
 */
public class LoginFragmentAction implements ILoginFragmentAction {

    @Override
    public Fragment newGetAndVerifySmsCodeFragment(boolean loginOrRegisterFlag, int fromPage) {
        // The flag and the page number reach the fragment's factory unchanged.
        return GetAndVerifySmsCodeFragment.newInstance(loginOrRegisterFlag, fromPage);
    }

    @Override
    public BaseDialogFragment newSmsLoginProxyFragment() {
        return new SmsLoginProxyFragment();
    }

    @Override
    public BaseFragment newModifyPwdFragment() {
        return new ModifyPwdFragment();
    }

    /**
     * Signing up is by phone and SMS code: an unregistered number is registered once verified.
     */
    @Override
    public BaseFragment newRegisterFragment() {
        return SmsInputFragment.createInstance();
    }

    @Override
    public BaseFragment newRegisterStepThreeFragment(Bundle bundle) {
        return RegisterStepThreeFragment.newInstance(bundle);
    }

    /**
     * The chosen country reaches the host's listener as the host's model.
     */
    @Override
    public BaseFragment getChooseCoutryFragment(final IChooseCountryListener listener) throws BundleException {
        ChooseCountryFragment fragment = new ChooseCountryFragment();
        fragment.setChooseCountryListener(new ChooseCountryFragment.IChooseCountryListener() {
            @Override
            public void onCountryChosenListener(InternationalCodeModel model) {
                // A null host listener or a null model drops the choice silently, and nothing is
                // reported.
                if (listener != null && model != null) {
                    // Copies the name, code and pinyin content into the host's model, because the
                    // listener takes the host's type, not the bundle's.
                    listener.onCountryChosenListener(new com.ximalaya.ting.android.host.model.account.InternationalCodeModel(
                            model.countryName, model.countryCode, model.pinyinContent));
                }
            }
        });
        return fragment;
    }

    /**
     * Changing account is logging in with another one.
     */
    @Override
    public BaseFragment2 getChangeAccountFragment() {
        // Passes an empty Bundle, so the login page opens with no arguments from the caller.
        return LoginFragment.newInstance(new Bundle());
    }

    @Override
    public BaseFragment2 getLoginFragment(Bundle bundle) throws BundleException {
        return LoginFragment.newInstance(bundle);
    }

    /**
     * The code page for the user's phone: while logging in it binds the phone to that login
     * (uid), otherwise it verifies the phone of the logged-in user.
     */
    @Override
    public BaseFragment2 getGetAndVerifySmsCodeFragment(long uid, String phoneNum, boolean isLogin, boolean needBack,
                                                       boolean confirmShowDeleteDialog) throws BundleException {
        if (isLogin) {
            // phoneNum, needBack and confirmShowDeleteDialog are passed on in neither branch. The
            // login branch passes uid with a null second argument and the flags true and false.
            return GetAndVerifySmsCodeFragment.newInstance(uid, null, true, false);
        }
        // Outside login the uid is ignored as well, giving the same page that
        // newGetAndVerifySmsCodeFragment(true, 3) builds.
        return GetAndVerifySmsCodeFragment.newInstance(true, 3);
    }

    @Override
    public BaseFragment2 getBindFragment() {
        return new BindFragment();
    }

    /**
     * The bundle has no translucent third-party login page.
     */
    @Override
    public BaseFragment2 getThirdLoginTranslucentFragment(int thirdKey) {
        // Callers get null for every thirdKey and must check for it before showing the page.
        return null;
    }

    @Override
    public BaseFragment2 getGameOneKeyLoginFragment(String gameId) throws BundleException {
        // Thrown on every call whatever the gameId, with "login" as its first argument.
        throw new BundleException("login", "no one-key game login page");
    }

    @Override
    public BaseFragment2 getSsoQuickLoginFragment(Bundle bundle) throws BundleException {
        // The caller's bundle goes to the factory as it is, and the same holds for the authorize
        // page below.
        return SsoQuickLoginFragment.newInstance(bundle);
    }

    @Override
    public BaseFragment2 getSsoAuthorizeFragment(Bundle bundle) throws BundleException {
        return SsoAuthorizeFragment.newInstance(bundle);
    }
}
