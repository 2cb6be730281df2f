/*
 * Subscribes a hybrid page to player events. The page's events array is reduced to a set of
 * non-empty names, and the callback is stored with that set in GPlayerStatusManager under the
 * container. Destroying or resetting the container removes that registration.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsSdkGPlayerRegisterAction extends BaseGPlayerAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        JSONArray eventsJsonArray = object.optJSONArray("events");
        // A missing or empty array fails at once; an array holding only empty strings passes this
        // check and registers an empty set.
        if (eventsJsonArray == null || eventsJsonArray.length() == 0) {
            callback.respond(NativeResponse.fail(-1, "参数异常"));
            return;
        }

        // A set, so repeated event names are kept once.
        Set<String> events = new HashSet<>();

        for (int i = 0; i < eventsJsonArray.length(); i++) {
            String event = eventsJsonArray.optString(i);
            if (!TextUtils.isEmpty(event)) {
                events.add(event);
            }
        }

        // On success the callback is kept in the registration rather than answered here.
        GPlayerStatusManager.getInstance().register(container, new CallbackWhitelist(callback, events));
    }


    @Override
    public void onDestroy(IHybridContainer container) {
        GPlayerStatusManager.getInstance().unregister(container);
        super.onDestroy(container);
    }

    @Override
    public void reset(IHybridContainer container) {
        GPlayerStatusManager.getInstance().unregister(container);
        super.reset(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
