/*
 * Lets a page subscribe to recording events: it reads the requested event names, drops blanks and
 * duplicates, and registers the names with the shared manager together with this call's callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiniGameRegisterAction extends BaseMiniGameAction
{
    @Override
    public void doAction(final IHybridContainer hybridView, final JSONObject jsonObject,
                         final BaseJsSdkAction.ActionCallback callback, final Component component, final String method) {
        super.doAction(hybridView, jsonObject, callback, component, method);
        super.doAction(hybridView, jsonObject, callback, component, method);
        JSONArray events = jsonObject.optJSONArray("events");
        // A missing or empty events array fails with code -1 and registers nothing.
        if (events == null || events.length() == 0)
        {
            callback.respond(NativeResponse.fail(-1L, "参数异常"));
            return;
        }

        Set<String> eventNames = new HashSet<>();
        for (int i = 0; i < events.length(); i++)
        {
            String event = events.optString(i);
            // Blank entries are skipped and the set folds repeats, so ["onRecordStart", "",
            // "onRecordStart"] yields one name.
            if (!TextUtils.isEmpty(event))
            {
                eventNames.add(event);
            }
        }

        MiniGameAudioManager.getInstance().registerListeners(hybridView, eventNames, callback);

        // Success is returned even when every entry was blank and the set is empty.
        callback.respond(NativeResponse.success());
    }
}
