package com.ximalaya.ting.android.host.activity.login;

import com.ximalaya.ting.android.host.model.account.InternationalCodeModel;

/**
 * Told which country (and its calling code) the user picked on the login bundle's country page.
 */
public interface IChooseCountryListener {
    void onCountryChosenListener(InternationalCodeModel internationalCodeModel);
}
