package com.ximalaya.ting.android.host.manager.bundleframework.route.action.login;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The login bundle's activities; the host opens none through its router yet.
 */
public interface ILoginActivityAction extends IAction {
}
