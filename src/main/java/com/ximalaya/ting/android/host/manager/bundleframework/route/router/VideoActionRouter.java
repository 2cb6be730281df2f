/*
 * Registry for video actions that serves only a function action; the activity and fragment getters
 * always return null. getInstance creates the one router lazily under a class lock, and addAction
 * stores actions by name. getFunctionAction reads the funtion_action key and casts it to
 * IVideoFunctionAction.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class VideoActionRouter implements IActionRouter {
    /**
     * Volatile so a non-null value seen outside the lock refers to a fully built router.
     */
    private static volatile VideoActionRouter mInstance;

    public Map<String, IAction> mActionMap = new HashMap<>();

    private VideoActionRouter() {

    }

    public static VideoActionRouter getInstance() {
        if (mInstance == null){
            synchronized (VideoActionRouter.class){
                if (mInstance == null){
                    mInstance = new VideoActionRouter();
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
        return null;
    }

    @Override
    public IVideoFunctionAction getFunctionAction() {
        return (IVideoFunctionAction)mActionMap.get("funtion_action");
    }
}
