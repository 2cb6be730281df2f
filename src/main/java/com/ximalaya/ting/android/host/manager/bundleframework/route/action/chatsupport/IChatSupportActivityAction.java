package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The support-chat bundle's activities; the host opens none through its router yet.
 */
public interface IChatSupportActivityAction extends IAction {
}
