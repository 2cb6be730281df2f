/*
 * Maps action names to the main module's IAction objects and returns them through the
 * IActionRouter getters, cast to the main activity, fragment and function interfaces. getInstanse
 * lazily creates one router using double-checked locking. addMainAction fills the shared map that
 * the getters read.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class MainActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    /**
     * Volatile so the unlocked null test in getInstanse never observes a half-initialised router.
     */
    private static volatile MainActionRouter singleton = null;

    public static MainActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (MainActionRouter.class) {
                if (singleton == null) {
                    singleton = new MainActionRouter();
                }
            }
        }
        return singleton;
    }

    private MainActionRouter() {

    }

    public void addMainAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IMainActivityAction getActivityAction() {
        return (IMainActivityAction) sActionMap.get("activity_action");
    }

    @Override
    public IMainFragmentAction getFragmentAction() {
        // Looks up the fixed key; yields null if nothing was added under it and throws
        // ClassCastException if the stored action is not an IMainFragmentAction.
        return (IMainFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IMainFunctionAction getFunctionAction() {
        return (IMainFunctionAction) sActionMap.get("funtion_action");
    }

}
