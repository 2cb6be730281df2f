/*
 * Runs one upload of a file as a background job and reports the outcome to an optional listener.
 * uploadFile first posts the file size, block count and device details from AppInfo to the token
 * endpoint. It takes a token and server ip from the reply and hands both to a BlockUploader, which
 * sends the blocks and merges them. Every failure becomes an UploadResult with a message, and run
 * turns the result into onSuccess or onError.
 */
package com.ximalaya.ting.android.watchdog.upload;

import android.text.TextUtils;

import com.ximalaya.ting.android.watchdog.AppInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadTask implements Runnable {

    private File file;
    private OkHttpClient client;
    private String token;
    private String serverIp;
    private AppInfo info;
    private UploadResultListener listener;
    private static final String LOCK_KEY = "xm_apm_lock";
    private String uploadKey;

    public UploadTask(OkHttpClient client, File file, AppInfo info, String uploadKey) {
        this.client = client;
        this.file = file;
        this.info = info;
        this.uploadKey = uploadKey;
    }

    /**
     * Outcome of uploadFile; message is empty on success and describes the failed step otherwise.
     */
    private class UploadResult {
        boolean success;
        String message;

        UploadResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    private UploadResult uploadFile() {

        if (file == null || !file.exists()) {
            return new UploadResult(false, "file not exist!");
        }

        // A missing client is replaced by a new one, which is also passed on to BlockUploader.
        if (client == null) {
            client = new OkHttpClient();
        }
        if (info == null) {
            return new UploadResult(false, "apm config is null");
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UploadUrls.tokenUrl());
        requestBuilder.header("uploadKey", uploadKey);
        requestBuilder.post(RequestBody.create(MediaType.get("application/json"), buildUploadParams(file, info)));

        Response execute = null;
        try {
            execute = client.newCall(requestBuilder.build()).execute();
            if (execute == null) {
                return new UploadResult(false, "obtain token fail!");
            }
            String response = execute.body().string();
            if (TextUtils.isEmpty(response)) {
                return new UploadResult(false, "obtain token response empty!");
            }
            JSONObject object = new JSONObject(response);
            // Any reply without status 200 fails with the server's msg, or with an empty text when
            // the reply has none.
            if (!object.has("status") || (object.getInt("status") != 200)) {
                String msg=object.optString("msg");
                return new UploadResult(false, "get token fail ret != 0 , msg : "+msg);
            }
            JSONObject tokenObject = object.getJSONObject("data");
            // getString throws when data lacks either key, and the catch turns that into a failure
            // result.
            token = tokenObject.getString("token");
            serverIp = tokenObject.getString("mermaid_apm_upload_serverIp");
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(false, "obtain token exception : "+e.getMessage());
        }

        // getString can still return an empty string, so both values are checked before any block
        // is read.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(serverIp)) {
            return new UploadResult(false, "token or serverIp is empty");
        }
        try {
            // The constructor throws if the file is gone after the earlier check, which lands in
            // the catch below.
            BlockUploader uploader = new BlockUploader(file, uploadKey);
            boolean b = uploader.uploadAndMerge(client, token, serverIp);
            uploader.close();
            if (b) {
                return new UploadResult(true, "");
            } else {
                return new UploadResult(false, "file upload failure!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(false, "upload file failure with exception , "+e.getMessage());
        }
    }

    @Override
    public void run() {

        // result stays null only if uploadFile threw an unchecked error, which is reported as a
        // generic failure.
        UploadResult result = null;
        try {
            result = uploadFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a listener set before run, the outcome is dropped.
        if (listener == null) {
            return;
        }
        if (result == null){
            listener.onError("upload failure");
        } else if (!result.success) {
            listener.onError(result.message);
        } else{
            listener.onSuccess();
        }
    }

    public interface UploadResultListener {
        void onSuccess();

        void onError(String msg);
    }

    public void setListener(UploadResultListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the JSON body of the token request; a failing put is logged, and the params built up
     * to that point are still sent.
     */
    private String buildUploadParams(File file, AppInfo info) {
        if (file == null || info == null) {
            return "";
        }
        final long fileSize = file.length();
        final int blockSize = 500 * 1024;
        // Equals fileSize / blockSize + 1, which matches UploadBlock, since it always ends with a
        // short or empty last block. For example, 1,200,000 bytes give 1,712,000 / 512,000 = 3
        // blocks, 1,024,000 bytes also give 3, and an empty file gives 1.
        final long blockCount = (fileSize + blockSize) / blockSize;
        JSONObject params = new JSONObject();
        try {
            params.put("fileSize", fileSize);
            params.put("blockCount", blockCount);
            params.put("sessionId", info.sessionId);
            JSONObject config = new JSONObject();
            config.put("appId", info.appId);
            config.put("channel", info.channel);
            config.put("os", info.os);
            config.put("version", info.version);
            config.put("carrierOperator", info.carrierOperator);
            config.put("deviceId", info.deviceId);
            config.put("deviceName", info.deviceName);
            config.put("deviceType", info.deviceType);
            config.put("manufacturer", info.manufacturer);
            config.put("networkMode", info.networkMode);
            // uid is sent only when positive; zero or a negative value leaves the key out.
            if (info.uid > 0) {
                config.put("uid", info.uid);
            }
            config.put("nsup", info.nsup);
            params.put("configRequestV2", config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
