/*
 * Seeks the player for a hybrid page to the playHead value, handing the work and the callback to a
 * SeekRunnable on the activity's UI thread.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.app.Activity;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkGPlayerSeekAction extends BaseGPlayerAudioAction {


    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        // -1 doubles as the missing marker, so an absent or non-numeric playHead, or an explicit
        // -1, is rejected before anything is posted.
        int seek = object.optInt("playHead", -1);
        if (seek == -1) {
            callback.respond(NativeResponse.fail(-1, "please set playHead"));
            return;
        }

        Activity activity = container.getActivityContext();
        activity.runOnUiThread(new SeekRunnable(this, container, callback, seek));
    }


    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
