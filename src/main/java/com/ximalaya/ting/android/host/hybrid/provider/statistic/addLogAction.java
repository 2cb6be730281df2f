/*
 * Records a "jsevent" statistic for a JS log call and always answers success. The event map
 * combines context the native side knows (component id, page id, component version and the hybrid
 * environment) with three fields the caller supplies: category, runloop and note.
 */
package com.ximalaya.ting.android.host.hybrid.provider.statistic;

import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class addLogAction  extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, final JSONObject params, final BaseJsSdkAction.ActionCallback callback, final Component component, final String pageId) {
        super.doAction(container, params, callback, component, pageId);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("compid", component.getComponentId());
        eventMap.put("pageid", pageId);
        eventMap.put("compv", component.getVersion());
        eventMap.put("jsv", HybridApi.getEnvironment());

        // optString returns an empty string for a missing key, so these three entries are never
        // null even when the JS side omits them.
        String category = params.optString("category");
        String runLoop = params.optString("runloop");
        String note = params.optString("note");
        eventMap.put("category", category);
        eventMap.put("runloop", runLoop);
        eventMap.put("note", note);

        // The event is recorded before responding, so the JS callback fires only after recordEvent
        // has returned.
        HybridViewApplication.statistics().recordEvent("jsevent", eventMap);

        callback.respond(NativeResponse.success());
    }
}
