/*
 * Uploads one file in pieces to the APM server. upload reads the file through a single buffered
 * source, one BlockReader at a time, and stops at the block flagged last. Each block is posted as
 * an octet stream to the block URL, and the block id the server returns is recorded. The ids are
 * then posted, comma-joined in upload order, as plain text to the merge URL, and upload reports
 * success only if that answer has status 200. Every request carries the same token, server IP and
 * upload key headers. Reading consumes the source, so an instance serves one upload and close must
 * follow.
 */
package com.ximalaya.ting.android.apm.upload;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ximalaya.ting.android.apm.ApmUrls;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

/**
 * 分片方式上传文件
 */
class BlockedFileUploader {

    private final BufferedSource source;
    /**
     * Server block ids in the order their blocks were read; the merge request sends them in this
     * order.
     */
    private List<String> blockIds = new ArrayList<>();
    private String uploadKey;
    private static final int MAX_RETRY = 3;
    private static final String TOKEN_HEADER =  "mermaid-token";
    private static final String SERVER_IP_HEADER = "x-mermaid-server-ip";
    private static final String UPLOAD_KEY_HEADER = "uploadKey";

    /**
     * Opens the file immediately; the caller owns the resulting source and must call close.
     */
    BlockedFileUploader(File file, String uploadKey) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("file not exist!");
        }
        source = Okio.buffer(Okio.source(file));
        this.uploadKey = uploadKey;
    }

    @Nullable
    private BlockReader openNextBlock() {
        if (!source.isOpen()) {
            return null;
        }
        try {
            BlockReader blockReader = new BlockReader(source);
            return blockReader;
        } catch (IOException e) {
            JoinPoint joinPoint = Factory.makeJP(OPEN_BLOCK_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    @WorkerThread
    boolean upload(OkHttpClient client, String token, String serverIp) {
        BlockReader blockReader;
        if (client == null) {
            client = new OkHttpClient();
        }

        // Any block that cannot be read or uploaded aborts the whole upload without sending a
        // merge request.
        do {
            blockReader = openNextBlock();
            if (blockReader == null) {
                return false;
            }
            if (!uploadBlock(blockReader, client, token, serverIp)) {
                return false;
            }
        } while (!blockReader.last);

        // Prevents a merge request with no blocks.
        if (blockIds.isEmpty()) {
            return false;
        }

        StringBuilder sb = new StringBuilder();
        // Joins ids with commas and no trailing comma, e.g. ids a, b and c become "a,b,c".
        for (int i = 0; i < blockIds.size(); i++) {
            sb.append(blockIds.get(i));
            if (i != blockIds.size() -1 ) {
                sb.append(',');
            }
        }
        String blockEncoded = sb.toString();
        if (TextUtils.isEmpty(blockEncoded)) {
            return false;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader(TOKEN_HEADER, token);
        requestBuilder.addHeader(SERVER_IP_HEADER, serverIp);
        requestBuilder.addHeader(UPLOAD_KEY_HEADER, uploadKey);
        requestBuilder.url(ApmUrls.ApmServerConfig.getMergeUploadUrl());
        requestBuilder.post(RequestBody.create(MediaType.get("text/plain"), blockEncoded));
        try {
            Response response = client.newCall(requestBuilder.build()).execute();
            if (response != null) {
                // An empty body means the merge did not succeed; a missing or non-200 status falls
                // through to false.
                String body = response.body().string();
                if (TextUtils.isEmpty(body)) {
                    return false;
                }
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has("status") && jsonObject.getInt("status") == 200) {
                    return true;
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(UPLOAD_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            return false;
        }
        return false;
    }

    private Request buildCommitRequest(BlockReader reader, String token, String serverIp) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader(TOKEN_HEADER, token);
        builder.addHeader(SERVER_IP_HEADER, serverIp);
        builder.addHeader(UPLOAD_KEY_HEADER, uploadKey);
        builder.url(ApmUrls.ApmServerConfig.getBlockUploadUrl());
        builder.post(RequestBody.create(MediaType.get("application/octet-stream"), reader.getData()));
        return builder.build();
    }

    /**
     * Sends one block and retries on failure by recursing with the reader's retryCount raised. A
     * block therefore gets at most MAX_RETRY attempts: counts 0, 1 and 2 are tried, and the call
     * at 3 returns false.
     */
    private boolean uploadBlock(BlockReader reader, OkHttpClient client, String token, String serverIp) {
        if (reader == null) {
            return false;
        }
        if (reader.retryCount >= MAX_RETRY) {
            return false;
        }
        Request request = buildCommitRequest(reader, token, serverIp);
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                String body = response.body().string();

                // A body without the status field counts as a failed attempt and is retried.
                JSONObject jsonObject = new JSONObject(body);
                if (!jsonObject.has("status")) {
                    reader.retryCount++;
                    return uploadBlock(reader, client, token, serverIp);
                }
                int retCode = jsonObject.getInt("status");
                // getString throws if data is absent; that lands in the catch and also counts as a
                // failed attempt.
                String blockResult = jsonObject.getString("data");

                // Both 200 and BLOCK_OK_STATUS are accepted. The data field holds a nested JSON
                // string that is parsed again for blockId.
                if ((retCode != 200 && retCode != BlockReader.BLOCK_OK_STATUS) || TextUtils.isEmpty(blockResult)) {
                    reader.retryCount++;
                    return uploadBlock(reader, client, token, serverIp);
                }
                jsonObject = new JSONObject(blockResult);
                String blockId = jsonObject.getString("blockId");
                if (TextUtils.isEmpty(blockId)) {
                    reader.retryCount++;
                    return uploadBlock(reader, client, token, serverIp);
                }
                // Only a block whose id was recorded counts as uploaded.
                blockIds.add(blockId);
                return true;
            } else {
                reader.retryCount++;
                return uploadBlock(reader, client, token, serverIp);
            }

        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(BLOCK_UPLOAD_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        // Reached only after an exception, so a network or parse error also uses up one attempt.
        reader.retryCount++;
        return uploadBlock(reader, client, token, serverIp);
    }

    /**
     * Closes the file source; an IOException is printed and passed to LogAspect rather than
     * thrown.
     */
    void close() {
        try {
            source.close();
        } catch (IOException e) {
            JoinPoint joinPoint = Factory.makeJP(CLOSE_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    // Join points for the woven exception logging advice
    private static final JoinPoint.StaticPart UPLOAD_ERROR;
    private static final JoinPoint.StaticPart BLOCK_UPLOAD_ERROR;
    private static final JoinPoint.StaticPart CLOSE_ERROR;
    private static final JoinPoint.StaticPart OPEN_BLOCK_ERROR;

    static {
        // Built once at class load. Each catch pairs one of these descriptors with the instance
        // and the exception, prints the trace, then hands the join point to LogAspect.
        Factory factory = new Factory("BlockedFile.java", BlockedFileUploader.class);
        UPLOAD_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),112);
        BLOCK_UPLOAD_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),174);
        CLOSE_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.io.IOException","","","","void"),185);
        OPEN_BLOCK_ERROR=factory.makeSJP("method-call",factory.makeMethodSig("1","printStackTrace","java.io.IOException","","","","void"),197);
    }
}
