/*
 * Keeps login actions by name in a private map and hands them back as the login activity, fragment
 * and function interfaces. Registration goes only through addLoginAction, since the map itself is
 * private. The holder idiom makes getInstance return one router, created on first use.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.login.ILoginFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class LoginActionRouter implements IActionRouter {
    private Map<String, IAction> mActionMap = new HashMap<>();

    /**
     * Loaded and initialised only when getInstance first reads instance, which gives lazy,
     * one-time construction.
     */
    private static class InstanceHolder {
        private static final LoginActionRouter instance = new LoginActionRouter();
    }

    public static LoginActionRouter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reusing a name overwrites the earlier entry; a getter returns null until its key is added.
     */
    public void addLoginAction(String actionName, IAction action) {
        mActionMap.put(actionName, action);
    }

    private LoginActionRouter() {

    }

    @Override
    public ILoginActivityAction getActivityAction() {
        return (ILoginActivityAction) mActionMap.get("activity_action");
    }

    @Override
    public ILoginFragmentAction getFragmentAction() {
        return (ILoginFragmentAction) mActionMap.get("fragment_action");
    }

    @Override
    public ILoginFunctionAction getFunctionAction() {
        return (ILoginFunctionAction) mActionMap.get("funtion_action");
    }

}
