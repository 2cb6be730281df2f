package com.ximalaya.ting.android.host.manager.bundleframework.route.action.music;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * What the music bundle does for the host besides its pages; the host asks nothing of it yet.
 */
public interface IMusicFunctionAction extends IAction {
}
