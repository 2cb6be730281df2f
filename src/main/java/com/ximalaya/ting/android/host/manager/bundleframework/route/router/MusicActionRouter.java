/*
 * One shared router for music actions: addAction stores each action under a name, and the three
 * getters each read a fixed key and cast the result to the music activity, fragment or function
 * interface. getInstance builds the router the first time it is called. A locked second check
 * makes sure concurrent first calls still yield one object.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class MusicActionRouter implements IActionRouter {
    private static volatile MusicActionRouter mInstance;

    public Map<String, IAction> mActionMap = new HashMap<>();

    private MusicActionRouter() {

    }

    public static MusicActionRouter getInstance() {
        if (mInstance == null){
            synchronized (MusicActionRouter.class){
                if (mInstance == null){
                    mInstance = new MusicActionRouter();
                }
            }
        }

        return mInstance;
    }

    /**
     * HashMap.put replaces any action previously stored under the same name.
     */
    public void addAction(String fname,IAction action){
        mActionMap.put(fname,action);
    }

    @Override
    public IMusicActivityAction getActivityAction() {
        // Returns null until activity_action has been added.
        return (IMusicActivityAction)mActionMap.get("activity_action");
    }

    @Override
    public IMusicFragmentAction getFragmentAction() {
        return (IMusicFragmentAction)mActionMap.get("fragment_action");
    }

    @Override
    public IMusicFunctionAction getFunctionAction() {
        return (IMusicFunctionAction)mActionMap.get("funtion_action");
    }
}
