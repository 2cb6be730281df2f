package com.ximalaya.ting.android.host.manager.bundleframework.route.action.music;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The music bundle's activities; the host opens none yet.
 */
public interface IMusicActivityAction extends IAction {
}
