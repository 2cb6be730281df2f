/*
 * Base for the registration steps. It reads two values from the fragment arguments: whether the
 * flow came from the OAuth SDK, and the SSO authorization info to carry on. It leaves layout, UI
 * setup and data loading empty for subclasses.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;

public class BaseRegisterFragment extends BaseFragment2 {
    /**
     * Returns false when there are no arguments or the "login_from_oauth_sdk" key is absent,
     * because Bundle.getBoolean defaults to false.
     */
    protected boolean isFormOAuth2SDK(){
        boolean isFormOAuth2 = false;
        Bundle bundle = getArguments();
        if (bundle != null){
            isFormOAuth2 = bundle.getBoolean("login_from_oauth_sdk");
        }
        return isFormOAuth2;
    }


    @Nullable
    protected SsoAuthInfo parseSsoAuthInfoFormBundle(){
        SsoAuthInfo info = null;
        Bundle bundle = getArguments();
        if (bundle != null){
            info = bundle.getParcelable("oauth_info");
        }
        return info;
    }

    @Override
    public int getContainerLayoutId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageLogicName() {
        return "baseRegister";
    }
}
