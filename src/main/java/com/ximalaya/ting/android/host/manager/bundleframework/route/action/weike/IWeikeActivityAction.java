package com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The weike bundle's activities; the host opens none through its router yet.
 */
public interface IWeikeActivityAction extends IAction {
}
