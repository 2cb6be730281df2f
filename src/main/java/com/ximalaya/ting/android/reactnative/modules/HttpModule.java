/*
 * Exposes HTTP GET and POST to React Native JavaScript under the module name "Http". Each call
 * copies the JS parameter map into a plain Java options map keyed url, header, data and dataType.
 * It then hands that map to a new RNHttpRequest, together with a callback that settles the JS
 * promise later. A missing or null url, and for POST a missing or null data, rejects the promise
 * at once with code "param error" and sends no request. dataType falls back to "json" when the
 * caller omits it or passes null.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.reactnative.http.RNHttpRequest;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = HttpModule.NAME)
public class HttpModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript finds this module by this name, so changing it changes the name every JS caller
     * must use.
     */
    public static final String NAME = "Http";
    private static final String TAG = "HttpModule";

    /**
     * These are the keys read from the JS parameter map, and the same strings are reused as keys
     * in the options map given to RNHttpRequest.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_HEADER = "header";
    private static final String KEY_DATA = "data";
    private static final String KEY_DATATYPE = "dataType";

    public HttpModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void get(ReadableMap param, Promise p) {
        // Each call builds its own request object and options map.
        RNHttpRequest mHttpRequest = new RNHttpRequest();
        Map<String, Object> options = new HashMap<>();
        if (param != null && param.hasKey(KEY_URL) && !param.isNull(KEY_URL)) {
            options.put(KEY_URL, param.getString(KEY_URL));
            if (param.hasKey(KEY_HEADER) && !param.isNull(KEY_HEADER)) {
                options.put(KEY_HEADER, param.getMap(KEY_HEADER).toHashMap());
            }
            if (param.hasKey(KEY_DATA) && !param.isNull(KEY_DATA)) {
                // GET reads data only as a JS object, converted with toHashMap; post also accepts
                // a string.
                options.put(KEY_DATA, param.getMap(KEY_DATA).toHashMap());
            }
            if (param.hasKey(KEY_DATATYPE) && !param.isNull(KEY_DATATYPE)) {
                options.put(KEY_DATATYPE, param.getString(KEY_DATATYPE));
            } else {
                options.put(KEY_DATATYPE, "json");//默认是 Json
            }
            // The promise is settled later by HttpRequestCallback, which receives this module and
            // the promise; nothing is resolved here.
            mHttpRequest.get(options, new HttpRequestCallback(this, p));
        } else {
            Log.e(TAG, "get:  url is empty");
            p.reject("param error", "url is empty");
        }

    }

    @ReactMethod
    public void post(ReadableMap param, Promise promise) {
        RNHttpRequest mHttpRequest = new RNHttpRequest();
        Map<String, Object> options = new HashMap<>();
        if (param != null && param.hasKey(KEY_URL) && !param.isNull(KEY_URL)) {
            options.put(KEY_URL, param.getString(KEY_URL));//必须要带的
            if (param.hasKey(KEY_HEADER) && !param.isNull(KEY_HEADER)) {
                options.put(KEY_HEADER, param.getMap(KEY_HEADER).toHashMap());//可选的Header
            }
            if (param.hasKey(KEY_DATA) && !param.isNull(KEY_DATA)) {//必须要带的 data
                // data may be a JS object, stored as a HashMap, or a string, stored as it is. For
                // any other type, such as a number or an array, no data entry is put, yet the
                // request still goes out.
                if (param.getType(KEY_DATA) == ReadableType.Map) {
                    options.put(KEY_DATA, param.getMap(KEY_DATA).toHashMap());//可传Map 类型数据
                } else if (param.getType(KEY_DATA) == ReadableType.String) {
                    options.put(KEY_DATA, param.getString(KEY_DATA));//也可传String类型数据
                }

                // dataType is read only once data is present, and per the inline note it describes
                // how a string body is sent.
                if (param.hasKey(KEY_DATATYPE) && !param.isNull(KEY_DATATYPE)) {
                    options.put(KEY_DATATYPE, param.getString(KEY_DATATYPE));//可选的 对于data String 类型数据可指定其dataType
                } else {
                    options.put(KEY_DATATYPE, "json");//默认是 Json
                }
                // POST settles its promise through HttpResponseCallback, a different callback
                // class from the one get uses.
                mHttpRequest.post(options, new HttpResponseCallback(this, promise));
            } else {
                Log.e(TAG, "post:  data is empty");
                promise.reject("param error", "data is empty");
            }

        } else {
            Log.e(TAG, "post:  url is empty");
            promise.reject("param error", "url is empty");
        }
    }
}
