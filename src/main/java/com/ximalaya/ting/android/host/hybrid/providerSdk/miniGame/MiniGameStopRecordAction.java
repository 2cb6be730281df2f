/*
 * Stops the mini-game recording for the calling page by handing the container and callback to the
 * shared manager; this action sends no reply of its own.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class MiniGameStopRecordAction extends BaseMiniGameAction
{
    @Override
    public void doAction(final IHybridContainer hybridView, final JSONObject jsonObject,
                         final BaseJsSdkAction.ActionCallback callback, final Component component, final String method) {
        super.doAction(hybridView, jsonObject, callback, component, method);

        MiniGameAudioManager.getInstance().stopRecording(hybridView, callback);
    }
}
