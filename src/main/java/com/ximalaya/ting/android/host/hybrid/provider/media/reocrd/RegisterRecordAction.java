/*
 * Records which record and playback events a hybrid page wants. It collects the non-empty names
 * from the "events" array into a set, hands them with the callback to the inherited register, then
 * answers success. A missing or empty array fails with code -1.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterRecordAction extends BaseRecordAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback,
                         Component component, String function) {
        super.doAction(container, params, callback, component, function);

        JSONArray array = params.optJSONArray("events");

        if (array != null && array.length() != 0) {
            // The set drops repeats and blank entries are skipped. For example,
            // ["onRecordStateChange", "onRecordStateChange", ""] registers one event.
            Set<String> eventSet = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                String event = array.optString(i);
                if (!TextUtils.isEmpty(event)) {
                    eventSet.add(event);
                }
            }

            register(container, callback, eventSet);
            // An array holding only empty strings still registers an empty set and succeeds.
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
