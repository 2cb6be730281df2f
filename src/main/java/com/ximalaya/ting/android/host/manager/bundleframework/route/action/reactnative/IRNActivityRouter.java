/*
 * Declares the react-native bundle's activity lookup for the host.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The react-native bundle's activities.
 */
public interface IRNActivityRouter extends IAction {
    /**
     * Hands back a raw Class rather than an instance, so creating the activity is left to the
     * caller.
     */
    Class getDebugActivity();
}
