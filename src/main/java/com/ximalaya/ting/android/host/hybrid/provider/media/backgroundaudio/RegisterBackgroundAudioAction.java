/*
 * Bridge action that subscribes a page to background audio events. The "events" array from the
 * arguments becomes a set of non-empty names, so duplicates collapse. A missing or empty array
 * fails before any state is touched. Otherwise register stores the set and callback and may reply
 * at once with the current sound's snapshot.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterBackgroundAudioAction extends BaseBackgroundAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action,
                         Component component, String module) {
        super.doAction(container, argsObj, action, component, module);

        Set<String> events = new HashSet<>();
        JSONArray eventsArr = argsObj.optJSONArray("events");

        if (eventsArr == null || eventsArr.length() == 0) {
            action.respond(NativeResponse.fail(-1L, "参数异常"));
            return;
        }

        // Blank entries are skipped, so an array holding only empty strings still registers, with
        // an empty set that matches no event.
        for (int i = 0; i < eventsArr.length(); i++) {
            String event = eventsArr.optString(i);
            if (!TextUtils.isEmpty(event)) events.add(event);
        }

        register(container, action, events);
    }
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
