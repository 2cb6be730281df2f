/*
 * Lets a page intercept back events. The first call for a container registers one lifecycle
 * listener whose onBack answers the JS callback with success and returns true while the container
 * is still reachable. Later calls for the same container only swap in the new callback. Listeners
 * are kept per container in a lazily created WeakHashMap, and onDestroy drops that container's
 * entry.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class SetBackBtnListener extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        // 如果第一次调用则注册listener
        if (listenerMap == null) {
            listenerMap = new WeakHashMap<>();
        }
        MyLifeCycleListener lifeCycleListener = listenerMap.get(container);
        // Registering only once per container avoids stacking listeners. A repeat call just
        // replaces callback, so the most recent JS callback receives later back events.
        if (lifeCycleListener == null) {
            lifeCycleListener = new MyLifeCycleListener(callback, container) {
                @Override
                public boolean onBack() {
                    WeakReference<IHybridContainer> containerRef = this.containerRef;
                    IHybridContainer container = containerRef != null ? containerRef.get() : null;
                    if (container != null) {
                        if (this.callback != null) {
                            this.callback.respond(NativeResponse.success());
                        }
                        // True marks the back event as handled even when callback is null. False
                        // is returned only after the container has been collected.
                        return true;
                    }
                    return false;
                }
            };
            listenerMap.put(container, lifeCycleListener);
            container.registerLifeCycleListener(lifeCycleListener);
        } else {
            lifeCycleListener.callback = callback;
        }
    }

    private WeakHashMap<IHybridContainer, MyLifeCycleListener> listenerMap;

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        if (container != null && listenerMap != null) {
            // After removal, a later doAction on the same container creates and registers a fresh
            // listener.
            listenerMap.remove(container);
        }
    }

    class MyLifeCycleListener extends ILifeCycleListener.DefaultLifeCycleListener {

        BaseJsSdkAction.ActionCallback callback;
        /**
         * The listener is a value in a WeakHashMap keyed by this container, and a strong reference
         * from a value to its key would keep the entry from ever being cleared.
         */
        WeakReference<IHybridContainer> containerRef;

        MyLifeCycleListener(BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
            this.callback = callback;
            this.containerRef = new WeakReference<>(container);
        }
    }
}
