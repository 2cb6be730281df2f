/*
 * Lets a page take over the back action. When "control" is true, one lifecycle listener is
 * registered per container; its onBack answers the latest stored JS callback and returns true
 * while the container is still alive. When "control" is false or missing, that listener is
 * unregistered and success is returned. reset also unregisters the listener, while onDestroy only
 * drops the map entry.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class SetLeftAction extends BaseAction {

    /**
     * This map is created on the first doAction call. Its keys are weak so that destroyed
     * containers can be collected.
     */
    private WeakHashMap<IHybridContainer, MyLifeCycleListener> listeners;

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, final BaseJsSdkAction.ActionCallback jsSdkCallback, Component jsSdkComponent, String func) {
        super.doAction(container, jsonObject, jsSdkCallback, jsSdkComponent, func);
        if (listeners == null) {
            listeners = new WeakHashMap<>();
        }

        // Without a title view the call fails before any listener state is touched.
        if (container.getTitleView() == null) {
            if (HybridEnv.isDebug()) {
                CustomToast.showDebugFailToast("titleView is null!!");
            }
            jsSdkCallback.respond(NativeResponse.fail(-1L, "titleView is null!!"));
            return;
        }

        // optBoolean defaults to false, so a missing "control" key is treated as a release
        // request.
        if (jsonObject.optBoolean("control", false)) {

            MyLifeCycleListener listener = listeners.get(container);
            // Only one listener is registered per container. Repeat calls just swap in the new
            // callback, so onBack answers the most recent caller and is never registered twice.
            if (listener == null) {
                listener = new MyLifeCycleListener(jsSdkCallback, container) {
                    @Override
                    public boolean onBack() {
                        // The listener is also the map value, and WeakHashMap values are held
                        // strongly. Holding the container through a WeakReference keeps the value
                        // from pinning its own key.
                        WeakReference<IHybridContainer> c = this.containerRef;
                        IHybridContainer container = c != null ? c.get() : null;
                        // If the container has already been collected, the back event is left
                        // unhandled.
                        if (container == null) {
                            return false;
                        }

                        BaseJsSdkAction.ActionCallback callback = this.callback;
                        if (callback != null) {
                            callback.respond(NativeResponse.success());
                        }

                        return true;
                    }
                };

                listeners.put(container, listener);
                container.registerLifeCycleListener(listener);
            } else {
                listener.callback = jsSdkCallback;
            }

            // This path answers through the statistics reporter. The same callback is kept and
            // answered again on every onBack.
            JsSdkStatisticsReporter.sendStatisticsResponse(jsSdkCallback);
        } else {
            if (container != null && listeners != null) {
                MyLifeCycleListener listener = listeners.remove(container);
                if (listener != null) {
                    container.removeLifeCycleListener(listener);
                }
            }

            jsSdkCallback.respond(NativeResponse.success());
        }

    }

    /**
     * This only drops the map entry and does not unregister the listener from the container.
     */
    @Override
    public void onDestroy(IHybridContainer container) {

        if (container != null && listeners != null) {
            listeners.remove(container);
        }

        super.onDestroy(container);
    }

    /**
     * This both forgets and unregisters the listener, so after a reset the page no longer controls
     * back until it asks again.
     */
    @Override
    public void reset(IHybridContainer container) {
        if (container != null && listeners != null) {
            MyLifeCycleListener listener = listeners.remove(container);
            if (listener != null) {
                container.removeLifeCycleListener(listener);
            }
        }

        super.reset(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * callback is left non-final so doAction can replace it on later requests.
     */
    class MyLifeCycleListener extends ILifeCycleListener.DefaultLifeCycleListener {
        BaseJsSdkAction.ActionCallback callback;
        WeakReference<IHybridContainer> containerRef;

        MyLifeCycleListener(BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
            this.callback = callback;
            this.containerRef = new WeakReference<>(container);
        }
    }
}
