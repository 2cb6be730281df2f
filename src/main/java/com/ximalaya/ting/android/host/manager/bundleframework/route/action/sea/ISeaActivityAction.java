package com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * sea bundle 的 activity 相关 action（"activity_action"），目前没有方法
 */
public interface ISeaActivityAction extends IAction {
}
