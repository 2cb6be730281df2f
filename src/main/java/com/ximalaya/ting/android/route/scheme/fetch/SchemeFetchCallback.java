/*
 * Checks the version-check reply and passes its first package entry, as CheckSchemeData, to the
 * caller's callback. The reply's data string is put alone into a sorted map, signed with the
 * config's generator and compared with the reply's signature before it is parsed. onPayload and
 * onError both report through the callback's onError.
 */
package com.ximalaya.ting.android.route.scheme.fetch;

import android.text.TextUtils;

import app.http.HttpCallback;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SchemeFetchCallback extends HttpCallback {
    final IFetchCallback callback;
    final SchemeCheckRequester requester;

    SchemeFetchCallback(SchemeCheckRequester requester, IFetchCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(int statusCode, Object response) {
        // A body that is not a String, or is empty, is ignored and no callback is made.
        if (response instanceof String) {
            String data = (String) response;
            if (TextUtils.isEmpty(data) == false) {

                try {
                    JSONObject json = new JSONObject(data);

                    String signature = json.optString("signature");
                    String checkData = (String) json.opt("data");

                    // Only the data field goes into the map that is signed for comparison.
                    Map<String, String> params = new TreeMap<>();
                    params.put("data", checkData);

                    String generateSignature = requester.config.getISignatureGenerator().getSignatureForParams(params);
                    if (generateSignature.equals(signature) == false) {
                        if (callback != null) {
                            callback.onError("signature verify failed ");
                        }
                        return;
                    }

                    // Backslashes are stripped before parsing, e.g. [{\"md5\":\"a\"}] becomes
                    // [{"md5":"a"}].
                    checkData = checkData.replace("\\", "");
                    JSONArray dataJson = new JSONArray(checkData);

                    // An empty array ends the check without calling the callback.
                    if (dataJson.length() == 0) {
                        return;
                    }

                    // Only the first entry is read; a missing md5, url or version throws
                    // JSONException and ends up in onError.
                    JSONObject dataItem = dataJson.getJSONObject(0);

                    String md5 = dataItem.getString("md5");
                    String url = dataItem.getString("url");
                    String version = dataItem.getString("version");

                    if (callback != null) {
                        callback.onSuccess(new CheckSchemeData(md5, url, version));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        }

    }

    @Override
    protected void onPayload(int statusCode, Object response) {
        if (callback != null) {
            callback.onError("onFailure ");
        }
    }

    @Override
    protected void onError(Exception exception) {
        if (callback != null) {
            callback.onError(exception.getMessage());
        }
    }


}
