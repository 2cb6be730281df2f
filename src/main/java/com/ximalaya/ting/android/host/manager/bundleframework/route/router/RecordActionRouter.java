/*
 * Keeps the record module's actions in one name-keyed map and serves them through the
 * IActionRouter getters, each cast to its record interface. getInstanse lazily creates the single
 * router with double-checked locking. addRecordAction must be called for a key before the matching
 * getter returns anything but null.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class RecordActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    /**
     * Volatile, so the lock-free first check sees either null or a completely constructed router.
     */
    private static volatile RecordActionRouter singleton = null;

    public static RecordActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (RecordActionRouter.class) {
                if (singleton == null) {
                    singleton = new RecordActionRouter();
                }
            }
        }
        return singleton;
    }

    private RecordActionRouter() {

    }

    /**
     * A repeated name overwrites the stored action; a null name is accepted as a HashMap key.
     */
    public void addRecordAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IRecordActivityAction getActivityAction() {
        return (IRecordActivityAction) sActionMap.get("activity_action");
    }

    @Override
    public IRecordFragmentAction getFragmentAction() {
        return (IRecordFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IRecordFunctionAction getFunctionAction() {
        return (IRecordFunctionAction) sActionMap.get("funtion_action");
    }
}
