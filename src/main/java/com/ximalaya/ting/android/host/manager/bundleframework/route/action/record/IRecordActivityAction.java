package com.ximalaya.ting.android.host.manager.bundleframework.route.action.record;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The record bundle's activities; the host opens none through its router yet.
 */
public interface IRecordActivityAction extends IAction {
}
