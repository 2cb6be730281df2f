package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton registry for car actions, resolved by "activity_action", "fragment_action" and
 * "funtion_action". The bundle's application adds them when it is created.
 */
public class CarActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    private static volatile CarActionRouter singleton = null;

    public static CarActionRouter getInstance() {
        if (singleton == null) {
            synchronized (CarActionRouter.class) {
                if (singleton == null) {
                    singleton = new CarActionRouter();
                }
            }
        }
        return singleton;
    }

    private CarActionRouter() {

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
    public IAction getFragmentAction() {
        return sActionMap.get("fragment_action");
    }

    @Override
    public IAction getFunctionAction() {
        return sActionMap.get("funtion_action");
    }
}
