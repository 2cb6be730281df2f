/*
 * Resumes playback for a hybrid page by posting a ResumeRunnable, which holds this action, the
 * container and the callback, to the activity's UI thread. doAction itself returns without
 * answering the callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.app.Activity;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkGPlayerResumeAction extends BaseGPlayerAudioAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        Activity activity = container.getActivityContext();
        activity.runOnUiThread(new ResumeRunnable(this, container, callback));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
