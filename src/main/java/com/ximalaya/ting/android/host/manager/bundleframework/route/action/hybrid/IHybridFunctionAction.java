package com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * What the hybrid bundle does for the host besides its pages.
 */
public interface IHybridFunctionAction extends IAction {
    void toDebugComponent(String compId, String pageId);
}
