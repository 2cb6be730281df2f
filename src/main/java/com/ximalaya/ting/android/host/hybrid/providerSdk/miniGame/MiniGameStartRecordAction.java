/*
 * Starts microphone level monitoring for a page, using a reporting interval taken from the request
 * and clamped to 100 to 1000 ms.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class MiniGameStartRecordAction extends BaseMiniGameAction
{
    private static final int MAX_INTERVAL = 1000;
    private static final int MIN_INTERVAL = 100;

    @Override
    public void doAction(final IHybridContainer hybridView, final JSONObject jsonObject,
                         final BaseJsSdkAction.ActionCallback callback, final Component component, final String method) {
        super.doAction(hybridView, jsonObject, callback, component, method);

        // optInt yields 0 when the key is absent, so a missing interval becomes 100; 5000 becomes
        // 1000, and 250 passes through unchanged.
        long interval = jsonObject.optInt("interval");
        if (interval < MIN_INTERVAL)
        {
            interval = MIN_INTERVAL;
        }
        if (interval > MAX_INTERVAL)
        {
            interval = MAX_INTERVAL;
        }

        // No reply is sent here; answering is left to the manager, which receives the callback.
        MiniGameAudioManager.getInstance().start(interval, hybridView, callback);
    }
}
