/*
 * Registry for hybrid-view actions: addHybridViewAction stores them by name, and the fragment and
 * function getters fetch fixed keys and cast them to the hybrid interfaces. There is no activity
 * action here, so getActivityAction returns null whatever has been registered. The instance is
 * created once, on demand, in getInstance.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid.IHybridFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid.IHybridViewFragmentAction;

import java.util.HashMap;
import java.util.Map;

public class HybridViewActionRouter implements IActionRouter {
    private static volatile HybridViewActionRouter singleton = null;

    public Map<String, IAction> sActionMap = new HashMap<>();

    private HybridViewActionRouter() {

    }

    public static HybridViewActionRouter getInstance() {

        // Checked once without the lock for speed and again inside it, so two racing threads
        // cannot both construct a router.
        if (singleton == null) {
            synchronized (HybridViewActionRouter.class) {
                if (singleton == null) {
                    singleton = new HybridViewActionRouter();
                }
            }
        }
        return singleton;
    }

    public void addHybridViewAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return null;
    }

    @Override
    public IHybridViewFragmentAction getFragmentAction() {
        return (IHybridViewFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IHybridFunctionAction getFunctionAction() {
        return (IHybridFunctionAction) sActionMap.get("funtion_action");
    }

}
