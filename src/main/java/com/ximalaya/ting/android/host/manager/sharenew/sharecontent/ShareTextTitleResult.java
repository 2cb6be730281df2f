/*
 * Share-text result that reads the title key a second time into titleText.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

import org.json.JSONObject;

public class ShareTextTitleResult extends ShareTextResult {
    public String titleText;

    @Override
    protected void parseExtra(JSONObject obj) {
        super.parseExtra(obj);
        if (obj == null) return;
        // This is the same key as the base title field, so both hold the same value after
        // fillJson.
        titleText = obj.optString("title");
    }
}
