/*
 * Share-text result that also reads a dynamicId from the same JSON object as the base fields.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

import org.json.JSONObject;

public class ShareTextDynamicResult extends ShareTextResult {
    public long dynamicId;

    @Override
    protected void parseExtra(JSONObject obj) {
        super.parseExtra(obj);
        if (obj == null) return;
        // A missing or non-numeric dynamicId leaves the value 0.
        dynamicId = obj.optLong("dynamicId");
    }
}
