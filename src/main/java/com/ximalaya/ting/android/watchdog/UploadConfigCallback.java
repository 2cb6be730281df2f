/*
 * Handles the HTTP response to the upload-config request, which decides whether logs get dumped.
 * The body is parsed as JSON. If its status is 200 and its "data" field holds a JSON string with
 * needUpload true and a non-empty uploadKey, the supplier gets (true, uploadKey). A network
 * failure, a missing or empty body, another status, a parse error or a negative config leads to a
 * (false, "") call instead.
 */
package com.ximalaya.ting.android.watchdog;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import com.ximalaya.ting.android.remotelog.LogAspect;

class UploadConfigCallback implements Callback {

    /**
     * Static join-point part used to report exceptions caught in onResponse to LogAspect.
     */
    private static JoinPoint.StaticPart errorPoint;

    final WatchDogService service;
    final WatchDogService.SwitchSupplier supplier;

    static {
        initPoints();
    }

    UploadConfigCallback(WatchDogService service, WatchDogService.SwitchSupplier supplier) {
        this.service = service;
        this.supplier = supplier;
    }

    private static void initPoints() {
        Factory factory = new Factory("WatchDogService.java", UploadConfigCallback.class);
        errorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 217);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is treated the same as a closed switch.
        if (this.supplier != null) {
            this.supplier.obtainSwitch(false, "");
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String bodyString = responseBody.string();
                if (!TextUtils.isEmpty(bodyString)) {
                    Log.i("XmWatchDog", "get upload log config, str = " + bodyString);
                    JSONObject json = new JSONObject(bodyString);
                    // A missing status defaults to -1, which counts as a failure.
                    int status = json.optInt("status", -1);
                    Log.i("XmWatchDog", "get upload log config, status = " + status);
                    if (status == 200) {
                        // "data" is a string that holds JSON and is parsed a second time below.
                        // For example,
                        // {"status":200,"data":"{\"needUpload\":true,\"uploadKey\":\"k\"}"} leads
                        // to obtainSwitch(true, "k").
                        String data = json.optString("data", "");
                        Log.i("XmWatchDog", "get upload log config, data = " + data);
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataJson = new JSONObject(data);
                            boolean needUpload = dataJson.optBoolean("needUpload", false);
                            String uploadKey = dataJson.optString("uploadKey", "");
                            Log.i("XmWatchDog", "get upload log config, needUpload : " + needUpload + " uploadKey = " + uploadKey);
                            if (needUpload && !TextUtils.isEmpty(uploadKey) && this.supplier != null) {
                                this.supplier.obtainSwitch(true, uploadKey);
                                // Returning here skips the false fallback below.
                                return;
                            }
                        }
                    } else {
                        Log.i("XmWatchDog", "get upload log config, msg = " + json.optString("msg"));
                    }
                } else {
                    Log.i("XmWatchDog", "get upload log config, str is null");
                }
            }
            // Fallback reached by a null body, an empty body, a non-200 status, empty data or a
            // negative config.
            if (this.supplier != null) {
                this.supplier.obtainSwitch(false, "");
            }
        } catch (Exception e) {
            // Any exception, including a JSON parse error, is logged through the aspect and then
            // reported as a closed switch.
            JoinPoint joinPoint = Factory.makeJP(errorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            if (this.supplier != null) {
                this.supplier.obtainSwitch(false, "");
            }
        }
    }
}
