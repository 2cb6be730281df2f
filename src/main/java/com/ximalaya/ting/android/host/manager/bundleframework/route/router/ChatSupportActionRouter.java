/*
 * Keeps a single registry of chat-support actions keyed by name and serves them through the typed
 * IActionRouter getters. getInstanse creates the router lazily with double-checked locking.
 * addChatAction fills the map, and each getter reads one fixed key and casts it to the matching
 * chat-support interface.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport.IChatSupportActivityAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport.IChatSupportFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport.IChatSupportFunctionAction;

import java.util.HashMap;
import java.util.Map;

public class ChatSupportActionRouter implements IActionRouter {
    public Map<String, IAction> sActionMap = new HashMap<>();

    /**
     * Volatile keeps the first, lock-free null check from seeing a partly constructed instance.
     */
    private static volatile ChatSupportActionRouter singleton = null;

    public static ChatSupportActionRouter getInstanse() {
        if (singleton == null) {
            synchronized (ChatSupportActionRouter.class) {
                if (singleton == null) {
                    singleton = new ChatSupportActionRouter();
                }
            }
        }
        return singleton;
    }

    private ChatSupportActionRouter() {

    }

    /**
     * A second call with the same name replaces the earlier action, since HashMap.put overwrites.
     */
    public void addChatAction(String actionName, IAction action) {
        sActionMap.put(actionName, action);
    }

    @Override
    public IChatSupportActivityAction getActivityAction() {
        // Returns null if nothing was stored under this key; an entry of another type makes the
        // cast throw ClassCastException.
        return (IChatSupportActivityAction) sActionMap.get("activity_action");
    }

    @Override
    public IChatSupportFragmentAction getFragmentAction() {
        return (IChatSupportFragmentAction) sActionMap.get("fragment_action");
    }

    @Override
    public IChatSupportFunctionAction getFunctionAction() {
        return (IChatSupportFunctionAction) sActionMap.get("funtion_action");
    }
}
