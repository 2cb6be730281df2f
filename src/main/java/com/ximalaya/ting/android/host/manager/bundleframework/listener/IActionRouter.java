package com.ximalaya.ting.android.host.manager.bundleframework.listener;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * A bundle's router: hands out the actions that the bundle registered.
 */
public interface IActionRouter {
    IAction getActivityAction();

    IAction getFragmentAction();

    IAction getFunctionAction();
}
