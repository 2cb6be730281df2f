/*
 * Lets a web page subscribe to resume events of its hybrid container, in the same way as the pause
 * action. The first call for a container registers one listener and keeps it in a weak map; later
 * calls only replace its callback, so only the newest subscriber is answered. The listener answers
 * success on every onResume and every change to visible, so one subscription can be answered many
 * times. Destroy and reset remove the entry and clear the callback, so the next call registers a
 * fresh listener.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class PageResumeAction extends BaseAction {

    /**
     * Weak keys let a container that is no longer referenced elsewhere drop out of the map without
     * an explicit destroy.
     */
    private WeakHashMap<IHybridContainer, ResumeLifeCycleListener> listenersByContainer = new WeakHashMap<>();

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonData, BaseJsSdkAction.ActionCallback callback, Component component, String lastPageUrl) {
        super.doAction(container, jsonData, callback, component, lastPageUrl);
        ResumeLifeCycleListener listener = listenersByContainer.get(container);
        if (listener != null) {
            listener.setCallback(callback);
        } else {
            listener = new ResumeLifeCycleListener(callback);
            container.registerLifeCycleListener(listener);
            listenersByContainer.put(container, listener);
        }
        JsSdkStatisticsReporter.sendStatisticsResponse(callback);
    }

    @Override
    public void onDestroy(IHybridContainer iHybridContainer) {
        ResumeLifeCycleListener mListener = listenersByContainer.remove(iHybridContainer);
        if (mListener != null) {
            // Clearing the callback keeps the listener from answering a page that is gone.
            mListener.setCallback(null);
        }
        super.onDestroy(iHybridContainer);
    }

    @Override
    public void reset(IHybridContainer iHybridContainer) {
        ResumeLifeCycleListener mListener = listenersByContainer.remove(iHybridContainer);
        if (mListener != null) {
            mListener.setCallback(null);
        }
        super.reset(iHybridContainer);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Holds the current callback and lets it be changed, so repeat subscriptions reuse one
     * listener instead of stacking registrations.
     */
    class ResumeLifeCycleListener extends ILifeCycleListener.DefaultLifeCycleListener {
        BaseJsSdkAction.ActionCallback callback;

        public ResumeLifeCycleListener(BaseJsSdkAction.ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResume() {

            if (callback != null) {
                callback.respond(NativeResponse.success());
            }
        }

        public void setCallback(BaseJsSdkAction.ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void visibleToUserChanged(boolean isVisible) {
            // Only the change to visible answers; the change to hidden is ignored here.
            if (callback != null && isVisible) {
                XmLogger2.log("HybridFragment", "PageResumeAction call");
                callback.respond(NativeResponse.success());
            }
        }
    }
}
