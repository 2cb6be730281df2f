/*
 * Implements ILiveActivityAction with an empty body and adds no members.
 */
package com.ximalaya.ting.android.live.manager;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveActivityAction;

public class LiveActivityActionImpl implements ILiveActivityAction {
}
