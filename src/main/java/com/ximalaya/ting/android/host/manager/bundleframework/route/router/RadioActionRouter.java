/*
 * Keeps the radio bundle's actions in one lazily created router: addRadioAction stores them by
 * name, and the IActionRouter getters hand them back, casting the fragment and function actions to
 * the radio types.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.radio.IRadioFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.radio.IRadioFunctionAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton registry for radio actions, resolved by "activity_action", "fragment_action" and
 * "funtion_action". The bundle's application adds them when it is created.
 */
public class RadioActionRouter implements IActionRouter {
    /**
     * Read by exactly three names in the getters; a name that was never added reads as null.
     */
    public Map<String, IAction> sActionMap = new HashMap<>();

    private static volatile RadioActionRouter singleton = null;

    public static RadioActionRouter getInstanse() {
        // The unlocked first check skips synchronization once the router exists; volatile on the
        // field ensures that this read sees a fully constructed router.
        if (singleton == null) {
            synchronized (RadioActionRouter.class) {
                if (singleton == null) {
                    singleton = new RadioActionRouter();
                }
            }
        }
        return singleton;
    }

    private RadioActionRouter() {

    }

    /**
     * Registering the same name again keeps only the newest action.
     */
    public void addRadioAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return sActionMap.get("activity_action");
    }

    @Override
    public IRadioFragmentAction getFragmentAction() {
        return (IRadioFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IRadioFunctionAction getFunctionAction() {
        // Cast without a check: a function action that is not an IRadioFunctionAction throws
        // ClassCastException, and when none is registered the result is null.
        return (IRadioFunctionAction) sActionMap.get("funtion_action");
    }
}
