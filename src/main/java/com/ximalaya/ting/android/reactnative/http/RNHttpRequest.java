/*
 * Sends a page's GET or POST through one OkHttpClient shared by every instance and reports the
 * outcome through the callback, which OkHttp calls on its own background thread. Both verbs first
 * parse the url, then build the request (query string for GET, form or text body for POST), add
 * the headers and pass it to execute. execute reads the body once and uses dataType to choose
 * between handing back the text and converting it from JSON into the bridge's map and array types.
 */
package com.ximalaya.ting.android.reactnative.http;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP requests pages make through HttpModule. Options: "url", "header" (a map), "data" (a map,
 * or for POST also a string) and "dataType" ("json": a JSON answer is handed back as a map or array,
 * anything else as the body text).
 */
public class RNHttpRequest {

    /**
     * onSuccess gets the body text, or with "json" a JavaOnlyMap, a JavaOnlyArray or a bare JSON
     * value such as a number. onError gets -1 for a bad url or a transport failure, and otherwise
     * the HTTP status.
     */
    public interface RnHttpRequstCallBack {
        void onSuccess(@NonNull Object object);

        void onError(int code, String msg);
    }

    /**
     * The content type of a POST string body when dataType is "json".
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient sClient;

    /**
     * Created on first use under the class lock, so every request shares one client and its
     * connection pool.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public void get(Map<String, Object> options, RnHttpRequstCallBack callBack) {
        // String.valueOf turns a missing "url" into the text "null", which HttpUrl.parse rejects.
        // A missing url and a malformed one both end in onError(-1, ...).
        HttpUrl url = HttpUrl.parse(String.valueOf(options.get("url")));
        if (url == null) {
            callBack.onError(-1, "url is invalid");
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Object data = options.get("data");
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                urlBuilder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder, options.get("header"));
        // A missing dataType becomes "null", which is handled like any type other than "json": the
        // body text is returned.
        execute(builder.build(), String.valueOf(options.get("dataType")), callBack);
    }

    public void post(Map<String, Object> options, RnHttpRequstCallBack callBack) {
        HttpUrl url = HttpUrl.parse(String.valueOf(options.get("url")));
        if (url == null) {
            callBack.onError(-1, "url is invalid");
            return;
        }
        Object data = options.get("data");
        String dataType = String.valueOf(options.get("dataType"));
        RequestBody body;
        // A map is sent as a url-encoded form. Anything else is sent as its toString text, typed
        // as JSON or as plain text depending on dataType, and null data gives an empty body.
        if (data instanceof Map) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            body = form.build();
        } else {
            String text = data == null ? "" : data.toString();
            body = RequestBody.create("json".equals(dataType) ? JSON : MediaType.parse("text/plain; charset=utf-8"), text);
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        addHeaders(builder, options.get("header"));
        execute(builder.build(), dataType, callBack);
    }

    /**
     * header() replaces any earlier value with the same name instead of adding a second one, so
     * each name is sent once.
     */
    private static void addHeaders(Request.Builder builder, Object headers) {
        if (headers instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) headers).entrySet()) {
                builder.header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    private static void execute(Request request, final String dataType, final RnHttpRequstCallBack callBack) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for failures too, so onError for a non-2xx status carries the
                // server's body text as its message.
                String text = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful()) {
                    callBack.onError(response.code(), text);
                    return;
                }
                if (text == null) {
                    callBack.onError(response.code(), "response body is null");
                    return;
                }
                // A parse or conversion failure is reported through onError with the status of the
                // otherwise successful response, and the text is not handed back.
                if ("json".equals(dataType)) {
                    try {
                        callBack.onSuccess(fromJson(new JSONTokener(text).nextValue()));
                    } catch (Exception e) {
                        callBack.onError(response.code(), "response is not json: " + e.getMessage());
                    }
                } else {
                    callBack.onSuccess(text);
                }
            }
        });
    }

    /** A JSON value as the bridge hands it to JS: objects as maps, arrays as arrays. */
    private static Object fromJson(Object value) throws Exception {
        // Only the top level is wrapped in the bridge types. Nested objects and arrays stay as the
        // plain HashMap and ArrayList that toMap and toList build.
        if (value instanceof JSONObject) {
            return JavaOnlyMap.from(toMap((JSONObject) value));
        }
        if (value instanceof JSONArray) {
            return JavaOnlyArray.from(toList((JSONArray) value));
        }
        // JSONObject.NULL becomes Java null. Strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toPlain(object.get(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toPlain(array.get(i)));
        }
        return list;
    }

    /**
     * Recurses through toMap and toList, so the call depth follows how deeply the JSON is nested.
     */
    private static Object toPlain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
