/*
 * Declares an action contract, extending IAction, that returns raw Class objects for activity
 * screens, letting callers build Intents for them without referencing those classes directly.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.main;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IMainActivityAction extends IAction {

    Class getPreMainActivity();

    Class getHalfScreenLoginActivity();

    Class getChooseCountryActivity();

    Class getLoginActivity();

    Class getWebWemartActivity();

    Class getWBShareActivity();

    Class getPlayShareActivity();

    Class getInfoFillActivity();

    Class getCollectUserActivity();
}
