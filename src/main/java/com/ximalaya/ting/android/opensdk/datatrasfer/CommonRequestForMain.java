/*
 * Sends the player's GET requests for a track's details and its play address, and turns the JSON
 * answers into what callers need. Both public requests go through baseGetRequest. It adds the user
 * agent, runs the call asynchronously through BaseCall, and sends any failure to onError: an
 * unsuccessful HTTP code, an empty body, a non-zero ret, or an exception. getTrackInfo builds a
 * TrackM from the data object, and updateTrackForPlay hands on the url field.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.util.Util;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * The requests the player makes for itself through the app's one http client: a sound's details
 * and its play address. Failures come back through onError with the server's ret, or
 * BaseCall.ERROR_CODE_DEFALUT when the answer carries none.
 */
public class CommonRequestForMain {

    public static String getUseragent() {
        // Built from BaseCall.mContext on each call and sent as the User-Agent header of every
        // request here.
        return Util.getUserAgent(BaseCall.mContext);
    }

    public static void getTrackInfo(long trackId, final IDataCallBack<Track> callBack) {
        // device and trackId go into the query string through BaseBuilder.urlGet.
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("trackId", String.valueOf(trackId));
        baseGetRequest(UrlConstants.getInstanse().getTrackInfo(), params, new IDataCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // Falls back to the whole answer when it has no data object; for example
                // {"ret":0,"data":{...}} gives TrackM the inner object's JSON text.
                callBack.onSuccess(new TrackM((data != null ? data : json).toString()));
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    /**
     * params carry the trackId and the trackQualityLevel; the answer's url is handed on, and an
     * empty one leaves the caller on its downloaded file.
     */
    public static void updateTrackForPlay(Map<String, String> params, final IDataCallBack<String> callBack) {
        // trackId goes in the path and again in the query, and the current time in milliseconds
        // makes each url distinct; trackId 42 gives the pay url, then 42/ts- and the time.
        String url = UrlConstants.getTrackPayUrl() + params.get("trackId") + "/ts-" + System.currentTimeMillis();
        baseGetRequest(url, params, new IDataCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString gives an empty string, not null, when the answer has no url.
                callBack.onSuccess(json.optString("url"));
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    private static void baseGetRequest(String url, Map<String, String> params, final IDataCallBack<JSONObject> callBack) {
        try {
            BaseCall.getInstanse().doAsync(BaseBuilder.urlGet(url, params)
                    .header("User-Agent", String.valueOf(getUseragent())).build(), new IHttpCallBack() {
                @Override
                public void onResponse(Response response) {
                    try {
                        // The body is read exactly once here; a null body is reported, like a
                        // non-2xx code, with the HTTP code and message.
                        String body = response.body() != null ? response.body().string() : null;
                        if (!response.isSuccessful() || body == null) {
                            callBack.onError(response.code(), response.message());
                            return;
                        }
                        JSONObject json = new JSONObject(body);
                        // A missing ret counts as 0, so an answer without one is a success.
                        int ret = json.optInt("ret", 0);
                        if (ret != 0) {
                            callBack.onError(ret, json.optString("msg"));
                            return;
                        }
                        callBack.onSuccess(json);
                    } catch (Exception e) {
                        // A body that is not valid JSON ends up here with ERROR_CODE_DEFALUT and
                        // the exception text.
                        callBack.onError(BaseCall.ERROR_CODE_DEFALUT, e.toString());
                    } finally {
                        // Closes the response on every path, early returns included.
                        response.close();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    callBack.onError(code, message);
                }
            });
        } catch (Exception e) {
            // An empty or unparsable url makes BaseBuilder throw before anything is sent; that
            // error reaches onError synchronously, on the caller's thread.
            callBack.onError(BaseCall.ERROR_CODE_DEFALUT, e.toString());
        }
    }
}
