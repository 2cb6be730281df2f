/*
 * Common base for mini-game JS actions: it opts out of the stat run loop and, whenever the
 * container is destroyed or reset, asks the shared MiniGameAudioManager to release what it holds
 * for that container.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class BaseMiniGameAction extends BaseAction {

    @Override
    protected boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer hybridView, JSONObject jsonObject,
                         BaseJsSdkAction.ActionCallback callback, Component component, String method) {
        super.doAction(hybridView, jsonObject, callback, component, method);
    }

    @Override
    public void onDestroy(IHybridContainer hybridView) {
        super.onDestroy(hybridView);
        // Releasing here keeps the singleton from holding state for a container that is gone.
        MiniGameAudioManager.getInstance().release(hybridView);
    }

    @Override
    public void reset(IHybridContainer hybridView) {
        super.reset(hybridView);
        MiniGameAudioManager.getInstance().release(hybridView);
    }
}
