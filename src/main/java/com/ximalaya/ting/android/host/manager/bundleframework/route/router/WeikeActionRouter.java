/*
 * Maps names to weike actions in one shared router and returns them through the IActionRouter
 * getters, cast to the weike activity, fragment and function interfaces. The nested holder creates
 * the router once, on the first getInstance call. addWeikeAction fills the map that the getters
 * read by fixed key.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike.IWeikeActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike.IWeikeFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike.IWeikeFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class WeikeActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    private static class InstanceHolder{
        static private final WeikeActionRouter instance = new WeikeActionRouter();
    }
    static public WeikeActionRouter getInstance(){
        return WeikeActionRouter.InstanceHolder.instance;
    }

    /**
     * Overwrites any earlier action with the same name; the getters return null for keys never
     * added.
     */
    public void addWeikeAction(String actionName, IAction action){
        sActionMap.put(actionName, action);
    }

    private WeikeActionRouter(){

    }

    @Override
    public IWeikeActivityAction getActivityAction() {
        // A stored action of the wrong type makes the cast throw ClassCastException.
        return (IWeikeActivityAction) sActionMap.get("activity_action");
    }

    @Override
    public IWeikeFragmentAction getFragmentAction() {
        return (IWeikeFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IWeikeFunctionAction getFunctionAction() {
        return (IWeikeFunctionAction) sActionMap.get("funtion_action");
    }

}
