/*
 * Empty ISeaActivityAction, registered by SeaApplication under activity_action.
 */
package com.ximalaya.ting.android.sea.action;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaActivityAction;

public class SeaActivityAction implements ISeaActivityAction {

}
