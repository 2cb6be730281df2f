/*
 * Keeps the zone bundle's actions in one lazily created router: addZoneAction files each by name,
 * and the host reads them through the IActionRouter getters, which cast the fragment and function
 * ones to zone types.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone.IZoneFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone.IZoneFunctionAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton registry for zone actions, resolved by "activity_action", "fragment_action" and
 * "funtion_action". The bundle's application adds them when it is created.
 */
public class ZoneActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    /**
     * volatile, so the unlocked read in getInstanse never sees a router whose constructor has not
     * finished.
     */
    private static volatile ZoneActionRouter singleton = null;

    public static ZoneActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (ZoneActionRouter.class) {
                if (singleton == null) {
                    singleton = new ZoneActionRouter();
                }
            }
        }
        return singleton;
    }

    private ZoneActionRouter() {

    }

    /**
     * Registering the same name again keeps only the newest action.
     */
    public void addZoneAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        // Returned as a plain IAction with no cast, so any stored action comes back as it is, or
        // null if none was added.
        return sActionMap.get("activity_action");
    }

    @Override
    public IZoneFragmentAction getFragmentAction() {
        // A stored action that is not an IZoneFragmentAction throws ClassCastException here rather
        // than returning null.
        return (IZoneFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IZoneFunctionAction getFunctionAction() {
        return (IZoneFunctionAction) sActionMap.get("funtion_action");
    }
}
