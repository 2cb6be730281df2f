/*
 * Stores feed actions by name in one shared router and returns them cast to the feed activity,
 * fragment and function interfaces. The holder class creates the single instance on the first
 * getInstance call. Actions must be added with addAction before the getters can return anything
 * but null.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;

import java.util.HashMap;

public class FeedActionRouter implements IActionRouter {
    public HashMap<String,IAction> actionMap = new HashMap<>();

    /**
     * The JVM initialises this nested class only when getInstance first touches it, and class
     * initialisation runs once, so exactly one router is built without explicit locking.
     */
    private static class InstanceHolder{
        static private final FeedActionRouter instance = new FeedActionRouter();
    }
    static public FeedActionRouter getInstance(){
        return InstanceHolder.instance;
    }

    public void addAction(String actionName, IAction action){
        actionMap.put(actionName, action);
    }

    private FeedActionRouter(){

    }

    @Override
    public IFeedActivityAction getActivityAction() {
        return (IFeedActivityAction) actionMap.get("activity_action");
    }

    @Override
    public IFeedFragmentAction getFragmentAction() {
        return (IFeedFragmentAction) actionMap.get("fragment_action");
    }

    @Override
    public IFeedFunctionAction getFunctionAction() {
        return (IFeedFunctionAction) actionMap.get("funtion_action");
    }
}
