/*
 * Shared lookup table for live-module actions, filled through addLiveAction and read through the
 * three IActionRouter getters. Each getter fetches a fixed key and casts it to the live interface
 * it returns. getInstanse builds the router lazily under a class lock, and all callers then share
 * one map.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class LiveActionRouter implements IActionRouter {
    /**
     * The keys read by the getters are activity_action, fragment_action and funtion_action;
     * entries under other names are stored but never returned by this class.
     */
    public Map<String, IAction> sActionMap = new HashMap<>();

    private static volatile LiveActionRouter singleton = null;

    public static LiveActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (LiveActionRouter.class) {
                if (singleton == null) {
                    singleton = new LiveActionRouter();
                }
            }
        }
        return singleton;
    }

    private LiveActionRouter() {

    }

    public void addLiveAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public ILiveActivityAction getActivityAction() {
        return (ILiveActivityAction) sActionMap.get("activity_action");
    }

    @Override
    public ILiveFragmentAction getFragmentAction() {
        return (ILiveFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public ILiveFunctionAction getFunctionAction() {
        // Null when absent; a stored object of another type fails the cast.
        return (ILiveFunctionAction) sActionMap.get("funtion_action");
    }
}
