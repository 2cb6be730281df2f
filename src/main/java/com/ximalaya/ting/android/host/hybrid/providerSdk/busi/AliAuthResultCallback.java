/*
 * Converts the integer status from an IAliAuthCallback audit into a JSON object with one "result"
 * field and returns it to the web page through the ActionCallback captured at construction. The
 * status is remapped to a different code set before it is sent.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class AliAuthResultCallback implements IAliAuthCallback {

    final AliVerifyFaceAction action;
    final BaseJsSdkAction.ActionCallback callback;

    AliAuthResultCallback(AliVerifyFaceAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onAuditResult(int result) {
        JSONObject jsonObject = new JSONObject();
        // map the audit status to the result code handed back to the page
        if (result == 0) {
            try {
                jsonObject.put("result", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result == 2) {
            try {
                jsonObject.put("result", -2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result == 1) {
            try {
                jsonObject.put("result", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result == 3) {
            try {
                jsonObject.put("result", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any status outside 0 to 3, such as 7 or -1, lands here and becomes -3.
            try {
                jsonObject.put("result", -3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The response is always a success response, and failure statuses travel only in the
        // result value. For example, audit status 1 reaches the page as a success carrying result
        // -1, so the page must read that field.
        callback.respond(NativeResponse.success(jsonObject));
    }
}
