/*
 * Handles the device-config response. It turns the response's data array into a list of
 * type&subType pairs, each ending in a comma, and passes that list to the logger's single-log
 * debug switch while debugging is still enabled. Payload and error callbacks do nothing.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import app.http.HttpCallback;

import com.ximalaya.ting.android.xmlog.XmLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DebugDataHandler extends HttpCallback {

    final SingleLogDebugHandler owner;

    DebugDataHandler(SingleLogDebugHandler handler) {
        owner = handler;
    }

    @Override
    protected void onPayload(int statusCode, Object payload) {

    }

    @Override
    protected void onSuccess(int statusCode, Object result) {
        if (!(result instanceof String)) {
            return;
        }
        String resultStr = (String) result;
        try {
            JSONArray array = new JSONObject(resultStr).optJSONArray("data");
            if (array != null && array.length() > 0) {
                StringBuilder sb = new StringBuilder(array.length() * 4 + 1);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    String type = obj.optString("type");
                    // An empty or missing type becomes the wildcard *, so an item
                    // {"subType":"play"} yields "*&play,".
                    if ("".equals(type)) {
                        type = "*";
                    }
                    String subType = obj.optString("subType");
                    if ("".equals(subType)) {
                        subType = "*";
                    }
                    sb.append(type).append("&").append(subType).append(",");
                }
                // Checked here so that a response arriving after debugging was switched off does
                // not turn the filter back on.
                if (SingleLogDebugHandler.debugEnabled) {
                    XmLogger.Control.setIfDebugSingleLog(true, sb.toString(), null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onError(Exception e) {

    }


}
