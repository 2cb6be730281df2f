/*
 * HTTP callback that turns the resource-check reply into CheckResourceData or an error message. A
 * successful payload must be a JSON object whose "data" field is a string holding a JSON array;
 * when the signature generator asks for it, "signature" is checked against a signature recomputed
 * over a map holding only that data string. Backslashes are then stripped, and only the first
 * array element's md5, url and version are used. Every failure, including parse errors and missing
 * keys, is passed to callback.onError, and nothing is reported when callback is null.
 */
package com.ximalaya.ting.android.hybrid.intercept.server;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.model.CheckResourceData;

import app.http.HttpCallback;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

class WebResFetcher extends HttpCallback {

        final IFetchCallback callback;
        final ResourceCheckClient owner;

        WebResFetcher(ResourceCheckClient owner, IFetchCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        protected void onError(Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }

        /**
         * Any onPayload call is treated as a failure, whatever its status code or payload.
         */
        @Override
        protected void onPayload(int statusCode, Object payload) {
            if (callback != null) {
                callback.onError("onFailure ");
            }
        }

        @Override
        protected void onSuccess(int statusCode, Object payload) {
            if (payload instanceof String) {
                String data = ((String) payload);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String signature = jsonObject.optString("signature");
                        // If "data" is not a string, this cast throws and the catch block reports
                        // it.
                        String json = (String) jsonObject.opt("data");
                        // The signature is recomputed over a single "data" entry holding the raw
                        // string, before any backslashes are removed.
                        Map<String, String> params = new TreeMap<>();
                        params.put("data", json);
                        if (owner.manager.getSignatureGenerator().isNeedDownloadResSignatureReCheck()) {
                            String reCheckSign = owner.manager.getSignatureGenerator().getSignatureForParams(params);
                            // Both signatures empty counts as a pass; otherwise they must be
                            // equal, so a missing server signature fails when the recomputed one
                            // is non-empty.
                            boolean isSignFailure = (TextUtils.isEmpty(signature) && TextUtils.isEmpty(reCheckSign))
                                    ? false : !TextUtils.equals(signature, reCheckSign);
                            if (isSignFailure) {
                                if (callback != null) {
                                    callback.onError("signature verify failed ");
                                }
                                return;
                            }
                        }
                        // Removing every backslash turns an escaped array such as [{\"md5\":...}]
                        // into plain JSON, but it also removes backslashes inside values.
                        json = json != null ? json.replace("\\", "") : json;
                        JSONArray array = new JSONArray(json);
                        if (array.length() == 0) {
                            if (callback != null) {
                                callback.onError("no static resource online");
                            }
                            return;
                        }
                        // Only the first entry is used; any further entries are ignored.
                        JSONObject object = array.getJSONObject(0);
                        // getString throws when a key is missing, which ends in onError with the
                        // exception message.
                        String md5 = object.getString("md5");
                        String downloadUrl = object.getString("url");
                        String appVersion = object.getString("version");
                        if (callback != null) {
                            callback.onSuccess(new CheckResourceData(md5, downloadUrl, appVersion));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (callback != null) {
                            callback.onError(ex.getMessage());
                        }
                    }
                    // Falls through to " data error" only when the payload is not a string or is
                    // empty.
                    return;
                }
            }
            if (callback != null) {
                callback.onError(" data error");
            }
        }
    }
