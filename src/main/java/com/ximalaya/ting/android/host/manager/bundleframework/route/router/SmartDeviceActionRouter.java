/*
 * Keeps smart-device actions by name in a private map that is filled only through
 * addSmartDeviceAction. Every getter returns the stored IAction without a cast, so no getter here
 * can throw ClassCastException and the caller chooses the interface to cast to. A missing key
 * gives null.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

import java.util.HashMap;
import java.util.Map;

public class SmartDeviceActionRouter implements IActionRouter {
    private static volatile SmartDeviceActionRouter mSmartDeviceActionRouter;
    private Map<String, IAction> mActionMap = new HashMap<>();

    private SmartDeviceActionRouter() {

    }

    /**
     * Double-checked locking: the volatile field lets the first check skip the lock once the
     * router exists, and the second check stops two threads from creating two routers.
     */
    public static SmartDeviceActionRouter getInstance() {
        if (mSmartDeviceActionRouter == null) {
            synchronized (SmartDeviceActionRouter.class) {
                if (mSmartDeviceActionRouter == null) {
                    mSmartDeviceActionRouter = new SmartDeviceActionRouter();
                }
            }
        }

        return mSmartDeviceActionRouter;
    }

    public void addSmartDeviceAction(String actionName, IAction action) {
        mActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return mActionMap.get("activity_action");
    }

    @Override
    public IAction getFragmentAction() {
        return mActionMap.get("fragment_action");
    }

    @Override
    public IAction getFunctionAction() {
        return mActionMap.get("funtion_action");
    }
}
