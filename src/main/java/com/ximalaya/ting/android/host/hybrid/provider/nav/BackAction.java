/*
 * Handles a page's request to go back. It reads an optional "from" page key, schedules a
 * BackDelayedTask that holds the container only weakly, and replies success at once, before the
 * back navigation has run.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.os.Handler;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BackAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        String pageKey = params.optString("from", "");
        if (container != null) {
            WeakReference containerRef = new WeakReference(container);
            // new Handler() binds to the calling thread's Looper, so doAction must run on a thread
            // that has one. The success reply below is sent about 400 ms before the task goes
            // back, and the weak reference lets the container be collected during that wait.
            new Handler().postDelayed(new BackDelayedTask(this, containerRef, pageKey), 400L);
        }
        callback.respond(NativeResponse.success());
    }

}
