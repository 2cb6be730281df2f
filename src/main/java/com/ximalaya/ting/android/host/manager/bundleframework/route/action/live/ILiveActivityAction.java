package com.ximalaya.ting.android.host.manager.bundleframework.route.action.live;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The live bundle's activities; it opens none through the host yet.
 */
public interface ILiveActivityAction extends IAction {
}
