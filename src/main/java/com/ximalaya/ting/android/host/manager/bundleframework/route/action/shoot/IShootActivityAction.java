/*
 * Empty marker interface typing the shoot module's activity-level routing action.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IShootActivityAction extends IAction{
}
