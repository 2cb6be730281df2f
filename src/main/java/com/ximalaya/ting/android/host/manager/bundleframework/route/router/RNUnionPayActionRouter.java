/*
 * Holds union-pay React Native actions by name and returns only a function router; the activity
 * and fragment getters always return null. The holder class creates the single instance on the
 * first getInstance call. getFunctionAction reads the funtion_action key and returns null until
 * addAction stores it.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.rnunionpay.IRNUnionPayFunctionRouter;

import java.util.HashMap;

public class RNUnionPayActionRouter implements IActionRouter {
    public HashMap<String,IAction> actionMap = new HashMap<>();

    private static class InstanceHolder{
        public static final RNUnionPayActionRouter instance = new RNUnionPayActionRouter();
    }
    public static RNUnionPayActionRouter getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * An existing entry under the same name is replaced.
     */
    public void addAction(String actionName, IAction action){
        actionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return null;
    }

    @Override
    public IAction getFragmentAction() {
        return null;
    }

    @Override
    public IRNUnionPayFunctionRouter getFunctionAction() {
        return (IRNUnionPayFunctionRouter) actionMap.get("funtion_action");
    }
}
