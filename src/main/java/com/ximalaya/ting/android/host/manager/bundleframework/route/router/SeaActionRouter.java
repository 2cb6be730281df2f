/*
 * Keeps the sea bundle's actions in one lazily created router; addAction files them by name, and
 * the IActionRouter getters return them, with the fragment and function ones cast to the sea
 * interfaces.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton registry for sea actions, resolved by "activity_action", "fragment_action" and
 * "funtion_action". The bundle's application adds them when it is created.
 */
public class SeaActionRouter implements IActionRouter {
    /**
     * The getters look up only three names, so an action under any other name is stored but never
     * returned.
     */
    public Map<String, IAction> sActionMap = new HashMap<>();

    private static volatile SeaActionRouter singleton = null;

    public static SeaActionRouter getInstance() {
        if (singleton == null) {
            synchronized (SeaActionRouter.class) {
                // This second null check under the class lock keeps two threads that both saw null
                // from building two routers.
                if (singleton == null) {
                    singleton = new SeaActionRouter();
                }
            }
        }
        return singleton;
    }

    /**
     * Private, so getInstance is the only way to get a router.
     */
    private SeaActionRouter() {

    }

    /**
     * Registering the same name again keeps only the newest action.
     */
    public void addAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return sActionMap.get("activity_action");
    }

    @Override
    public ISeaFragmentAction getFragmentAction() {
        return (ISeaFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public ISeaFunctionAction getFunctionAction() {
        return (ISeaFunctionAction) sActionMap.get("funtion_action");
    }
}
