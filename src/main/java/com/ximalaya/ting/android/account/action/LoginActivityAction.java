package com.ximalaya.ting.android.account.action;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginActivityAction;

/**
 * The login bundle's activities; the interface asks for none. Registered under "activity_action".
 */
public class LoginActivityAction implements ILoginActivityAction {
}
