/*
 * Handles a JS request naming which audio events it wants pushed. It collects the non-empty names
 * from the events array into a set and registers them with the container and callback through the
 * base action. The playback listeners check that set before sending event pushes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterAudioAction extends BaseAudioAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String module) {
        super.doAction(container, data, callback, component, module);
        JSONArray array = data.optJSONArray("events");
        // A missing or empty events array fails with -1 and a fixed message, and nothing is
        // registered.
        if (array != null && array.length() != 0) {
            Set<String> listenedEvent = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                String event = array.optString(i);
                // Blank entries are dropped and duplicates merge, so ["onPlayAudioStart", "",
                // "onPlayAudioStart"] registers one event; an array of only blanks still succeeds
                // with an empty set.
                if (!TextUtils.isEmpty(event)) {
                    listenedEvent.add(event);
                }
            }
            // The same callback is kept for later event pushes and is also answered with success
            // now.
            register(container, callback, listenedEvent);
            callback.respond(NativeResponse.success());
        } else {
            callback.respond(NativeResponse.fail(-1L, "参数异常"));
        }

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
