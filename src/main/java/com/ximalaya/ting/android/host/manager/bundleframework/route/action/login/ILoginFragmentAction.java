/*
 * Declares an action contract, extending IAction, whose methods each hand back a fragment or
 * dialog for the login, SMS code, registration, account switching, binding and single sign-on
 * screens. Callers depend only on this interface and the host fragment base types. Several getters
 * declare BundleException, so callers must catch it when the implementing side cannot supply the
 * fragment.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.login.IChooseCountryListener;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface ILoginFragmentAction extends IAction {
    /**
     * Fixed string keys for page logic, so callers and implementations share one spelling of each
     * key.
     */
    String PAGE_LOGIC_GET_AND_VERIFY_SMS_CODE = "getAndVerifySmsCode";
    String PAGE_LOGIC_CHOOSE_COUNTRY = "chooseCountry";
    String PAGE_LOGIC_SMS_VERIFICATION_CODE = "smsVerification";
    String PAGE_LOGIC_LOGIN = "login";

    /**
     * Returns the plain androidx Fragment type rather than a host base fragment, so callers need a
     * cast before using BaseFragment methods.
     */
    Fragment newGetAndVerifySmsCodeFragment(boolean loginOrRegisterFlag, int fromPage);

    BaseDialogFragment newSmsLoginProxyFragment();

    BaseFragment newModifyPwdFragment();

    BaseFragment newRegisterFragment();

    BaseFragment newRegisterStepThreeFragment(Bundle bundle);

    BaseFragment getChooseCoutryFragment(IChooseCountryListener listener) throws BundleException;

    BaseFragment2 getChangeAccountFragment();

    BaseFragment2 getLoginFragment(Bundle bundle) throws BundleException;

    /**
     * The three booleans come in the order isLogin, needBack, confirmShowDeleteDialog; a swapped
     * pair still compiles, so keep the order exact.
     */
    BaseFragment2 getGetAndVerifySmsCodeFragment(long uid, String phoneNum, boolean isLogin, boolean needBack
            , boolean confirmShowDeleteDialog) throws BundleException;

    BaseFragment2 getBindFragment();

    BaseFragment2 getThirdLoginTranslucentFragment(int thirdKey);

    BaseFragment2 getGameOneKeyLoginFragment(String gameId) throws BundleException;

    BaseFragment2 getSsoQuickLoginFragment(Bundle bundle) throws BundleException;

    BaseFragment2 getSsoAuthorizeFragment(Bundle bundle) throws BundleException;
}
