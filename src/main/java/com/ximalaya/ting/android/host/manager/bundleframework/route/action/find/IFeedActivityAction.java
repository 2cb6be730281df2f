/*
 * An IAction subtype that declares no methods of its own.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IFeedActivityAction extends IAction {
}
