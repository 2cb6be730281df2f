/*
 * Holds one shared map from action names to IAction objects and exposes it through the
 * IActionRouter getters. Callers get the router from getInstance, register entries with addAction
 * and read them back later. Each getter looks up one fixed key, so it returns null until that key
 * has been registered.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IMainSupportFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IMainSupportFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class AliAuthActionRouter implements IActionRouter {
    /**
     * Volatile, so a thread that finds it non-null in the unlocked check also sees a fully built
     * router.
     */
    private static volatile AliAuthActionRouter mInstance;

    public Map<String, IAction> mActionMap = new HashMap<>();

    private AliAuthActionRouter() {

    }

    public static AliAuthActionRouter getInstance() {
        if (mInstance == null){
            synchronized (AliAuthActionRouter.class){
                if (mInstance == null){
                    mInstance = new AliAuthActionRouter();
                }
            }
        }

        return mInstance;
    }

    public void addAction(String fname,IAction action){
        mActionMap.put(fname,action);
    }

    @Override
    public IAction getActivityAction() {
        return null;
    }

    @Override
    public IAction getFragmentAction() {
        // The cast throws ClassCastException if another kind of action was stored under this key.
        return (IMainSupportFragmentAction)mActionMap.get("fragment_action");
    }

    @Override
    public IMainSupportFunctionAction getFunctionAction() {
        return (IMainSupportFunctionAction)mActionMap.get("funtion_action");
    }
}
