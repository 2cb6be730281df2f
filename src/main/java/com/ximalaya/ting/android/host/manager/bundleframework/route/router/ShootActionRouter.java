/*
 * Stores shoot-module actions by name and returns them cast to the shoot activity, fragment and
 * function interfaces. The holder class builds the one router on the first getInstance call.
 * addAction fills the public map, which the getters query with fixed keys, returning null for any
 * key not yet added.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot.IShootActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot.IShootFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot.IShootFunctionAction;

import java.util.HashMap;

public class ShootActionRouter implements IActionRouter {
    public HashMap<String,IAction> actionMap = new HashMap<>();

    /**
     * Initialised once, on first reference from getInstance.
     */
    private static class InstanceHolder{
        private static final ShootActionRouter instance = new ShootActionRouter();
    }
    public static ShootActionRouter getInstance(){
        return InstanceHolder.instance;
    }

    public void addAction(String actionName, IAction action){
        actionMap.put(actionName, action);
    }

    private ShootActionRouter(){

    }

    @Override
    public IShootActivityAction getActivityAction() {
        // Throws ClassCastException if the entry under this key is not an IShootActivityAction.
        return (IShootActivityAction) actionMap.get("activity_action");
    }

    @Override
    public IShootFragmentAction getFragmentAction() {
        return (IShootFragmentAction) actionMap.get("fragment_action");
    }

    @Override
    public IShootFunctionAction getFunctionAction() {
        return (IShootFunctionAction) actionMap.get("funtion_action");
    }

}
