/*
 * Reads the reply to the upload-config request and, when the server asks for it, starts a local
 * dump through LocalFileManager. A dump needs status 200 plus a data JSON with needUpload true and
 * a non-empty uploadKey. Every other outcome, including a network failure, only writes to
 * XmLogger2 or LogAspect, and nothing is retried.
 */
package com.ximalaya.ting.android.apm;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.ximalaya.ting.android.apm.stat.LocalFileManager;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class UploadConfigCallback implements Callback {
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfigManager.java", UploadConfigCallback.class);
        uploadConfigPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 430);
    }

    final ConfigManager configManager;

    UploadConfigCallback(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors are only logged; unlike the module config callback, nothing is
        // rescheduled.
        XmLogger2.log("ConfigManager", "get upload config error , " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads and closes the whole body, so it can be read only once.
                String responseText = body.string();
                if (!TextUtils.isEmpty(responseText)) {
                    XmLogger2.log("ConfigManager", "get upload log config, str = " + responseText);
                    JSONObject json = new JSONObject(responseText);
                    // A missing status becomes -1 and falls to the msg log branch.
                    int status = json.optInt("status", -1);
                    XmLogger2.log("ConfigManager", "get upload log config, status = " + status);
                    if (status == 200) {
                        // optString returns a nested object as its JSON text, so data may be an
                        // embedded object or a JSON-encoded string; both parse below.
                        String data = json.optString("data", "");
                        XmLogger2.log("ConfigManager", "get upload log config, data = " + data);
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataJson = new JSONObject(data);
                            boolean needUpload = dataJson.optBoolean("needUpload", false);
                            String uploadKey = dataJson.optString("uploadKey", "");
                            // With no fallback given, a missing filePath comes back as an empty
                            // string.
                            String filePath = dataJson.optString("filePath");
                            XmLogger2.log("ConfigManager", "get upload log config, needUpload : " + needUpload + " uploadKey = " + uploadKey);
                            // Both conditions are needed: needUpload true with uploadKey "" does
                            // nothing.
                            if (needUpload && !TextUtils.isEmpty(uploadKey)) {
                                LocalFileManager.getInstance().requestDump(null, uploadKey, filePath, false);
                            }
                        }
                    } else {
                        XmLogger2.log("ConfigManager", "get upload log config, msg = " + json.optString("msg"));
                    }
                } else {
                    XmLogger2.log("ConfigManager", "get upload log config, str is null");
                }
            }
        } catch (Exception e) {
            // Malformed JSON in the body or in data ends here. It is printed and reported to
            // LogAspect with this callback as the join point target.
            JoinPoint uploadConfigJP = Factory.makeJP(uploadConfigPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(uploadConfigJP);
            }
        }
    }

    private static JoinPoint.StaticPart uploadConfigPoint;
}
