/*
 * Common base for the hybrid media JS actions. It fixes the state names sent to pages, keeps the
 * application context for every subclass, and defines MediaActionState, the callback and event
 * names a page registers for.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseMediaAction extends BaseAction {
    public static final String TAG = BaseMediaAction.class.getSimpleName();
    protected static final String STATE_RECORDING = "recording";
    protected static final String STATE_PLAYING = "playing";
    protected static final String STATE_PAUSED = "paused";
    protected static final String STATE_STOPPED = "stopped";
    protected static final String STATE_BUFFERING = "buffering";
    /**
     * Static and read once when the class loads, so every subclass shares the application-level
     * context rather than any container's.
     */
    protected static Context appContext = BaseApplication.getMyApplicationContext();

    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext, Component component, String action) {
        super.doAction(container, args, callbackContext, component, action);
    }

    /**
     * Both toast helpers make the same CustomToast.showToast call, so the long and short variants
     * behave identically.
     */
    @Deprecated
    public void showToastLong(final String txt) {
        CustomToast.showToast(txt);
    }

    @Deprecated
    public void showToastShort(final String txt) {
        CustomToast.showToast(txt);
    }

    public static class MediaActionState {
        public BaseJsSdkAction.ActionCallback callback = null;
        /**
         * Starts as an empty set so contains checks work before any registration;
         * BaseAudioAction.register replaces it with the page's whole set.
         */
        public Set<String> events = new HashSet<String>();
        protected MediaActionState() {
        }
    }
}
