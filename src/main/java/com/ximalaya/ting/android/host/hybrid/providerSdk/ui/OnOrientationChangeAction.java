/*
 * Lets a web page subscribe to screen orientation changes. A request without disable registers a
 * lifecycle listener on the container and keeps the callback. It then answers later, once per
 * change, with portrait or landscape. A request with disable true unregisters the listener and
 * answers success at once. The listeners map holds one listener per container, so a repeated
 * subscribe only swaps the stored callback and orientation. Weak map keys and the listener's weak
 * container reference mean neither the map nor the listener keeps a container reachable.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.content.res.Configuration;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnOrientationChangeAction extends BaseAction {

    /**
     * Created lazily on the first request; keyed weakly by container, with one listener for each.
     */
    private WeakHashMap<IJsSdkContainer, MyDefaultLifeCycleListener> listeners;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);
        if (listeners == null) {
            listeners = new WeakHashMap<>();
        }

        boolean disable = jsonObject.optBoolean("disable", false);

        if (!disable) {
            if (hybridContainer.getActivityContext() != null && hybridContainer.getActivityContext().getResources() != null
                    && hybridContainer.getActivityContext().getResources().getConfiguration() != null) {
                // The current orientation becomes the baseline, so the first reply comes only
                // after the orientation actually changes.
                int orientation = hybridContainer.getActivityContext().getResources().getConfiguration().orientation;

                MyDefaultLifeCycleListener lifeCycleListener = listeners.get(hybridContainer);

                // Registering only for a new listener keeps a container from holding two listeners
                // that would each answer every change.
                if (lifeCycleListener == null) {
                    lifeCycleListener = new MyDefaultLifeCycleListener(actionCallback, hybridContainer, orientation);
                    listeners.put(hybridContainer, lifeCycleListener);
                    hybridContainer.registerLifeCycleListener(lifeCycleListener);
                } else {
                    lifeCycleListener.callback = actionCallback;
                    lifeCycleListener.orientation = orientation;
                }
            }
        } else {
            if (hybridContainer != null && listeners != null) {
                // Removing the map entry and unregistering together means a later subscribe builds
                // and registers a fresh listener.
                MyDefaultLifeCycleListener lifeCycleListener = listeners.remove(hybridContainer);

                if (lifeCycleListener != null) {
                    hybridContainer.removeLifeCycleListener(lifeCycleListener);
                }
            }
            actionCallback.respond(NativeResponse.success());
        }
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        if (hybridContainer != null && listeners != null) {
            // Only the map entry is dropped here; reset is the path that also unregisters the
            // listener from the container.
            listeners.remove(hybridContainer);
        }
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        if (hybridContainer != null && listeners != null) {
            MyDefaultLifeCycleListener lifeCycleListener = listeners.remove(hybridContainer);

            if (lifeCycleListener != null) {
                hybridContainer.removeLifeCycleListener(lifeCycleListener);
            }
        }
        super.reset(hybridContainer);
    }

    class MyDefaultLifeCycleListener extends ILifeCycleListener.DefaultLifeCycleListener {

        int orientation;

        BaseJsSdkAction.ActionCallback callback;

        WeakReference<IJsSdkContainer> containerRef;

        MyDefaultLifeCycleListener(BaseJsSdkAction.ActionCallback callback, IJsSdkContainer jsSdkContainer, int orientation) {
            this.callback = callback;
            this.containerRef = new WeakReference<>(jsSdkContainer);
            this.orientation = orientation;
        }

        /**
         * Returns quietly once the container has been collected. Otherwise it answers only when
         * the orientation differs from the last one seen, so configuration changes that keep the
         * same orientation stay silent.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            IJsSdkContainer containerRefItem = containerRef.get();

            if (containerRefItem == null) {
                return;
            }

            int newOct = newConfig.orientation;

            if (newOct != orientation) {
                orientation = newOct;
                callback.respond(buildOrientationResponse(orientation));
            }
        }
    }

    /**
     * Any value other than ORIENTATION_PORTRAIT is reported as landscape. For example, a stored 1
     * (ORIENTATION_PORTRAIT) and a new 2 (ORIENTATION_LANDSCAPE) make onConfigurationChanged store
     * 2 and send landscape.
     */
    private NativeResponse buildOrientationResponse(int orientation) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                jsonObject.put("orientation", "portrait");
            } else {
                jsonObject.put("orientation", "landscape");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NativeResponse.success(jsonObject);
    }

    @Override
    protected boolean needStatRunloop() {
        return false;
    }
}
