/*
 * Runs one file upload as a Runnable and reports the outcome to an optional listener. run wraps
 * doUpload between CpuAspect hooks. doUpload first posts a JSON description of the file and device
 * to a token endpoint and reads back a token, upload key and server IP. After checking them, it
 * hands the file to BlockedFileUploader, which sends it in blocks and merges them. Expected
 * failures become an UploadResult with a message instead of an exception, and run turns the result
 * into onSuccess or onError. The listener must be set with setResultListener before run starts to
 * receive either callback.
 */
package com.ximalaya.ting.android.apm.upload;

import android.text.TextUtils;

import com.ximalaya.ting.android.apm.ApmUrls;
import com.ximalaya.ting.android.apm.data.ApmInitConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class UploadTask implements Runnable {

    private static final String LOG_TAG = "UploadTask";
    private File file;
    private OkHttpClient client;
    private String uploadKey;
    /**
     * When true, the token comes from the force endpoint without an uploadKey header, and the key
     * the server returns is accepted as is. When false, the returned key must equal the one sent.
     */
    private boolean usePlainEndpoint;
    private ApmInitConfig config;
    private UploadResultListener listener;
    private static final String LOCK_NAME = "xm_apm_lock";

    public UploadTask(OkHttpClient client,
                      String uploadKey, boolean usePlainEndpoint,
                      File file,
                      ApmInitConfig config) {
        this.client = client;

        this.file = file;
        this.config = config;
        this.uploadKey = uploadKey;
        this.usePlainEndpoint = usePlainEndpoint;
    }

    /**
     * The order is file check, token request, field checks, key match, then block upload; each
     * expected failure returns a result with its own message.
     */
    private UploadResult doUpload() {
        if (file == null || !file.exists()) {
            return new UploadResult(false, "file not exist!");
        }
        // A missing client is replaced with a default one, which BlockedFileUploader then reuses.
        if (client == null) {
            client = new OkHttpClient();
        }
        if (config == null) {
            return new UploadResult(false, "apm config is null");
        }
            Request.Builder requestBuilder = new Request.Builder();
            if (usePlainEndpoint) {
                requestBuilder.url(ApmUrls.ApmServerConfig.getForceUploadTokenUrl());
            } else {
                requestBuilder.url(ApmUrls.ApmServerConfig.getUploadTokenUrl());
                requestBuilder.header("uploadKey", uploadKey);
            }
            // The body carries the file size, expected block count and device fields built by
            // buildUploadBody.
            requestBuilder.post(RequestBody.create(MediaType.get("application/json"), buildUploadBody(file, config)));
            /**
             * 首先获取到上传文件所需要的token等
             */
            String token;
            String responseUploadKey;
            String serverIp;
            try {
                // execute is synchronous, so this waits on the network on the calling thread.
                Response response = client.newCall(requestBuilder.build()).execute();
                if (response != null) {
                    String body = response.body().string();
                    if (TextUtils.isEmpty(body)) {
                        return new UploadResult(false, "obtain token response empty!");
                    }
                    JSONObject jsonObject = new JSONObject(body);
                    // Only status 200 yields credentials; any other status puts the server's msg
                    // into the failure text.
                    if (jsonObject.has("status") && jsonObject.getInt("status") == 200) {
                        // Missing data, token, uploadKey or server IP fields make getJSONObject or
                        // getString throw. The catch turns that into an "obtain token exception"
                        // result.
                        JSONObject result = jsonObject.getJSONObject("data");
                        token = result.getString("token");
                        responseUploadKey = result.getString("uploadKey");
                        serverIp = result.getString("mermaid_apm_upload_serverIp");
                        // The token itself is masked as *** in the log; the key and server IP are
                        // logged in full.
                        XmLogger2.log(LOG_TAG, "token = " + (TextUtils.isEmpty(token) ? "" : "***") + ", responseUploadKey = " + responseUploadKey + ", mermaid_apm_upload_serverIp = " + serverIp);
                    } else {
                        String msg = jsonObject.optString("msg");
                        return new UploadResult(false, "get token fail ret != 0 , msg : " + msg);
                    }
                } else {
                    return new UploadResult(false, "obtain token fail!");
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(TOKEN_ERROR, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
                return new UploadResult(false, "obtain token exception : " +e.getMessage());
            }

            // A field can be present but empty, so all three are checked before any block is sent.
            if (TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(serverIp)
                    || TextUtils.isEmpty(responseUploadKey)) {
                return new UploadResult(false, "token or serverIp or responseUploadKey is empty");
            }

            if (!usePlainEndpoint && !responseUploadKey.equals(uploadKey)) {
                return new UploadResult(false, "uploadKey" + uploadKey + " != responseUploadKey " + responseUploadKey);
            }
            // From here on, the server's key is used for the block and merge requests.
            uploadKey = responseUploadKey;
            try {
                // BlockedFileUploader throws if the file no longer exists, which is reported as an
                // upload exception.
                BlockedFileUploader uploader = new BlockedFileUploader(file, uploadKey);
                boolean success = uploader.upload(client, token, serverIp);
                uploader.close();
                if (success) {
                    return new UploadResult(true, "");
                } else {
                    return new UploadResult(false, "file upload failure!");
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(UPLOAD_ERROR, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
                return new UploadResult(false, "upload file failure with exception , " + e.getMessage());
            }
    }

    @Override
    public void run() {
        // The CpuAspect hooks bracket the whole run; the finally makes the after hook fire even if
        // a listener callback throws.
        JoinPoint executionPoint = Factory.makeJP(RUN_EXECUTION, this, this);
        try {
            CpuAspect.aspectOf().beforeExecution(executionPoint);
            UploadResult result = null;
            try {
                result = doUpload();
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(RUN_ERROR, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
            if (listener != null) {
                // A null result means doUpload threw; that case is reported with a generic
                // message.
                if (result == null) {
                    listener.onError("upload failure");
                } else {
                    if (!result.success) {
                        listener.onError(result.message);
                    } else {
                        listener.onSuccess();
                    }
                }
            }
        } finally {
            CpuAspect.aspectOf().afterExecution(executionPoint);
        }
    }


    private class UploadResult {
        boolean success;
        String message;

        UploadResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    public interface UploadResultListener {
        void onSuccess();

        void onError(String msg);
    }

    public void setResultListener(UploadResultListener listener) {
        this.listener = listener;
    }


    /**
     * Returns an empty string for a null file or config. doUpload rejects both before calling
     * this.
     */
    private String buildUploadBody(File file, ApmInitConfig config) {
        if (file == null || config == null) {
            return "";
        }

        long fileSize = file.length();
        // Rounds up by adding a whole block before dividing; e.g. 1,200,000 bytes give 1,712,000 /
        // 512,000 = 3, matching the two full blocks and the shorter tail that BlockReader
        // produces.
        long blockNum = (fileSize + BlockReader.BLOCK_SIZE) / BlockReader.BLOCK_SIZE;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("blockCount", blockNum);

            jsonObject.put("sessionId", XmLogger.Control.getSessionId());

            JSONObject configV2 = new JSONObject();

            configV2.put("appId", config.appId);
            configV2.put("channel", config.channel);
            configV2.put("os", config.os);
            configV2.put("version", config.version);
            configV2.put("carrierOperator", config.carrierOperator);
            configV2.put("deviceId", config.deviceId);
            configV2.put("deviceName", config.deviceName);
            configV2.put("deviceType", config.deviceType);
            configV2.put("manufacturer", config.manufacturer);
            configV2.put("networkMode", config.networkMode);

            // uid is sent only when positive, so zero or negative ids are omitted.
            if (config.uid > 0) {
                configV2.put("uid", config.uid);
            }
            configV2.put("nsup", config.nsup);

            jsonObject.put("configRequestV2", configV2);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(BUILD_BODY_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        // If a put throws, the error is logged and the partly filled object is still returned.
        return jsonObject.toString();
    }

    // Join points for the woven CPU and exception logging advice
    private static final JoinPoint.StaticPart RUN_ERROR;
    private static final JoinPoint.StaticPart RUN_EXECUTION;
    private static final JoinPoint.StaticPart TOKEN_ERROR;
    private static final JoinPoint.StaticPart UPLOAD_ERROR;
    private static final JoinPoint.StaticPart BUILD_BODY_ERROR;

    static {
        // Built once at class load. run and each catch pair these descriptors with the instance or
        // exception before calling CpuAspect or LogAspect.
        Factory factory = new Factory("UploadTask.java", UploadTask.class);
        RUN_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),50);
        RUN_EXECUTION=factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.ting.android.apm.upload.UploadTask","","","","void"),44);
        TOKEN_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),118);
        UPLOAD_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),142);
        BUILD_BODY_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),201);
    }
}
