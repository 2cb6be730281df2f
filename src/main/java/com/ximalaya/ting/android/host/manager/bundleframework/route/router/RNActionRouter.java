/*
 * Collects React Native routers registered by name and returns them from the IActionRouter
 * getters, cast to the activity, fragment and function router interfaces. getInstance returns the
 * one router built by the holder class. Each getter reads a fixed key and yields null until
 * addAction has stored something there.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNActivityRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFragmentRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFunctionRouter;

import java.util.HashMap;

public class RNActionRouter implements IActionRouter {
    public HashMap<String,IAction> actionMap = new HashMap<>();

    /**
     * Class initialisation runs once and only on first access, so the single router is created
     * lazily without a lock.
     */
    private static class InstanceHolder{
        static private final RNActionRouter instance = new RNActionRouter();
    }
    public static RNActionRouter getInstance(){
        return InstanceHolder.instance;
    }

    public void addAction(String actionName, IAction action){
        actionMap.put(actionName, action);
    }

    private RNActionRouter(){

    }

    @Override
    public IRNActivityRouter getActivityAction() {
        return (IRNActivityRouter) actionMap.get("activity_action");
    }

    @Override
    public IRNFragmentRouter getFragmentAction() {
        return (IRNFragmentRouter) actionMap.get("fragment_action");
    }

    @Override
    public IRNFunctionRouter getFunctionAction() {
        return (IRNFunctionRouter) actionMap.get("funtion_action");
    }
}
