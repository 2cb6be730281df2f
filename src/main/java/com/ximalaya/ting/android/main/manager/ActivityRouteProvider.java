/*
 * Answers the host's activity lookups for the main module by returning Activity classes, so
 * callers can build intents for the account, login, country-choice and profile-fill screens
 * without importing them. The collect-user, WB share, play share and Wemart web lookups return
 * null, so callers must check for null before starting anything.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.account.activity.PreMainActivity;
import com.ximalaya.ting.android.account.activity.login.ChooseCountryActivity;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.activity.SmsLoginDialogActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainActivityAction;
import com.ximalaya.ting.android.main.space.edit.Infofill.InfoFillActivity;

public class ActivityRouteProvider implements IMainActivityAction {

    @Override
    public Class getCollectUserActivity() {
        return null;
    }

    @Override
    public Class getChooseCountryActivity() {
        return ChooseCountryActivity.class;
    }


    @Override
    public Class getWBShareActivity() {
        return null;
    }

    @Override
    public Class getPreMainActivity() {
        return PreMainActivity.class;
    }

    @Override
    public Class getPlayShareActivity() {
        return null;
    }

    @Override
    public Class getLoginActivity() {
        return LoginActivity.class;
    }

    @Override
    public Class getWebWemartActivity() {
        return null;
    }

    @Override
    public Class getHalfScreenLoginActivity() {
        // The half-screen login is served by the host's SMS login dialog activity, not by a class
        // from the main module.
        return SmsLoginDialogActivity.class;
    }

    @Override
    public Class getInfoFillActivity() {
        return InfoFillActivity.class;
    }

}
