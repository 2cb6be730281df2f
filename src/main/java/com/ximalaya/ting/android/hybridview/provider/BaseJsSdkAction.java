/*
 * Base for one callable js-sdk action, tracking the callbacks each container has received.
 * doAction registers the action as the container's lifecycle listener and appends the callback to
 * that container's list. reset removes the list and cancels every callback in it, so later respond
 * calls are dropped. onDestroy only removes the list. Subclasses must call super in doAction,
 * onDestroy and reset to keep this bookkeeping.
 */
package com.ximalaya.ting.android.hybridview.provider;

import androidx.annotation.CallSuper;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;

import java.util.LinkedList;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 具体的执行一个方法
 */
public abstract class BaseJsSdkAction extends ILifeCycleListener.DefaultLifeCycleListener implements NoProguard {

    /**
     * Weak keys let an entry go once its container is no longer referenced elsewhere. Each list
     * keeps every callback added, duplicates included, until reset or onDestroy.
     */
    private WeakHashMap<IJsSdkContainer, LinkedList<ActionCallback>> callbacksByContainer = new WeakHashMap<>();

    @CallSuper
    public void doAction(IJsSdkContainer container, JSONObject args, ActionCallback callback, String currentUrl) {
        // The action registers for lifecycle events on every call, because reset and onDestroy are
        // how its callbacks get cancelled or released.
        container.registerLifeCycleListener(this);

        LinkedList<ActionCallback> callbacks = callbacksByContainer.get(container);
        if (callbacks == null) {
            callbacks = new LinkedList<>();
            callbacksByContainer.put(container, callbacks);
        }

        callbacks.add(callback);
    }

    /**
     * doActionSync: 同步调用不推荐使用
     */
    @Deprecated
    public NativeResponse doActionSync(IJsSdkContainer container, JsCmdArgs jsCmdArgs, String currentUrl) {
        // The default for actions that do not support sync calls is to fail.
        return NativeResponse.fail();
    }

    protected boolean isUploadLogWhenCallH5() {
        return true;
    }

    @CallSuper
    @Override
    public void onDestroy(IJsSdkContainer container) {
        // Callbacks are dropped without being cancelled, so a callback still held by running work
        // can still deliver its response.
        callbacksByContainer.remove(container);
    }

    @CallSuper
    @Override
    public void reset(IJsSdkContainer container) {
        // remove both detaches and returns the list, so the container starts with no callbacks and
        // null entries are skipped when cancelling.
        LinkedList<ActionCallback> actionCallbacks = callbacksByContainer.remove(container);

        if (actionCallbacks != null && actionCallbacks.size() > 0) {
            for (ActionCallback actionCallback : actionCallbacks) {
                if (actionCallback != null) {
                    actionCallback.cancel();
                }
            }
        }
    }

    /**
     * ActionCallback 回调给js
     */
    public static abstract class ActionCallback {

        /**
         * Once cancel sets this to false, nothing in the class sets it back.
         */
        private boolean active = true;

        protected void cancel() {
            active = false;
        }

        protected boolean isActive() {
            return active;
        }

        protected abstract void onResponse(NativeResponse response);

        /**
         * Final so every response passes the active check; after cancel the response is silently
         * discarded.
         */
        public final void respond(NativeResponse response) {
            if (isActive()) {
                onResponse(response);
            }
        }
    }
}
