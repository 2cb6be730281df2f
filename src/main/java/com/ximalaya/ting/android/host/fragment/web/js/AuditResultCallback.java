/*
 * Turns an audit result code into a JSON object with a single "ret" field, URL-encodes it as UTF-8
 * and hands it to JSAppModule.doJsCallback under the stored callback id. The mapping is 0 to 0, 1
 * to -1, 2 to -2 and 3 to 1, and any other code gives -3.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class AuditResultCallback implements IAliAuthCallback {
    final String callbackId;
    final JSAppModule module;

    AuditResultCallback(JSAppModule module, String callbackId) {
        this.module = module;
        this.callbackId = callbackId;
    }

    // Maps the audit result code to the "ret" value reported back to JS.
    @Override
    public void onAuditResult(int result) {
        // Stays null if building or encoding the JSON throws, so the check at the end skips the
        // callback and the page gets no reply at all.
        String encoded = null;
        String json;
        JSONObject object;
        // For example, result 3 builds {"ret":1}, which URLEncoder turns into %7B%22ret%22%3A1%7D
        // before it is sent.
        if (result == 0) {
            try {
                object = new JSONObject();
                object.put("ret", 0);
                json = object.toString();
                encoded = URLEncoder.encode(json, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (result == 2) {
            try {
                object = new JSONObject();
                object.put("ret", -2);
                json = object.toString();
                encoded = URLEncoder.encode(json, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (result == 1) {
            try {
                object = new JSONObject();
                object.put("ret", -1);
                json = object.toString();
                encoded = URLEncoder.encode(json, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (result == 3) {
            try {
                object = new JSONObject();
                object.put("ret", 1);
                json = object.toString();
                encoded = URLEncoder.encode(json, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                object = new JSONObject();
                object.put("ret", -3);
                json = object.toString();
                encoded = URLEncoder.encode(json, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Only a non-empty encoded string reaches doJsCallback.
        if (!TextUtils.isEmpty(encoded)) {
            this.module.doJsCallback(encoded, this.callbackId);
        }

    }
}
