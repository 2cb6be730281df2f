/*
 * Keeps the chat bundle's actions in one lazily created router: the bundle stores each by name
 * with addChatAction, and the host reads them through the IActionRouter getters, two of which cast
 * to chat types.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton registry for chat actions, resolved by "activity_action", "fragment_action" and
 * "funtion_action". The bundle's application adds them when it is created.
 */
public class ChatActionRouter implements IActionRouter {
    /**
     * The getters read back only three names, so an action stored under any other name is never
     * returned.
     */
    public Map<String, IAction> sActionMap = new HashMap<>();

    /**
     * volatile, together with the second null check inside the lock, makes threads racing in
     * getInstanse end up with one fully built router.
     */
    private static volatile ChatActionRouter singleton = null;

    public static ChatActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (ChatActionRouter.class) {
                if (singleton == null) {
                    singleton = new ChatActionRouter();
                }
            }
        }
        return singleton;
    }

    private ChatActionRouter() {

    }

    /**
     * Registering the same name again keeps only the newest action.
     */
    public void addChatAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IAction getActivityAction() {
        return sActionMap.get("activity_action");
    }

    @Override
    public IChatFragmentAction getFragmentAction() {
        // Null when nothing was added under this name; an action of another type fails here with
        // ClassCastException.
        return (IChatFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IChatFunctionAction getFunctionAction() {
        return (IChatFunctionAction) sActionMap.get("funtion_action");
    }
}
