/*
 * Uploads one file to the server in fixed-size chunks and then asks the server to join them.
 * uploadAndMerge pulls blocks one at a time from a single Okio source opened in the constructor.
 * It sends each block through uploadBlock, which retries it and records the block id the server
 * returns. After the last block it posts the joined ids to the merge endpoint. Every request
 * carries the same token, server ip and upload key headers, and the caller owns the source and
 * must call close when done.
 */
package com.ximalaya.ting.android.watchdog.upload;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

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

import org.json.JSONObject;

class BlockUploader {

    private final BufferedSource source;

    private String uploadKey;

    private static final String TOKEN_HEADER = "mermaid-token";

    private static final String SERVER_IP_HEADER = "x-mermaid-server-ip";

    /**
     * Counts attempts per block, not retries after the first: with 3, a block is sent at most
     * three times, at retryCount 0, 1 and 2.
     */
    private static final int MAX_RETRIES = 3;

    BlockUploader(File file, String uploadKey) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("file not exist!");
        }

        source = Okio.buffer(Okio.source(file));

        this.uploadKey=uploadKey;
    }

    /**
     * Ids of accepted blocks in the order they were sent; the merge request lists them in this
     * order, so it must match the file order.
     */
    private List<String> blockIds = new ArrayList<>();

    @Nullable
    private UploadBlock readNextBlock() {
        // Once close has run no more blocks are read, and a read error also yields null, which
        // uploadAndMerge treats as failure.
        if (!source.isOpen()) {
            return null;
        }
        try {
            return new UploadBlock(source);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @WorkerThread
    boolean uploadAndMerge(OkHttpClient client, String token, String serverIp) {

        if (null == client) {
            client = new OkHttpClient();
        }

        // Reads and sends blocks in file order and stops at the first failure; an empty file or
        // one whose size is an exact multiple of the block size still ends with a final empty
        // block marked last.
        while (true) {
            UploadBlock block = readNextBlock();
            if (block == null) {
                return false;
            }

            //upload block
            if (!uploadBlock(block, client, token, serverIp)) {
                return false;
            }

            if (block.last) {
                break;
            }
        }

        //merge file
        if (blockIds.isEmpty()) {
            return false;
        }
        // Joins ids with commas and no trailing comma, so ids a, b and c give the text/plain body
        // "a,b,c".
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < blockIds.size(); index++) {
            builder.append(blockIds.get(index));
            if (index != blockIds.size() - 1) {
                builder.append(',');
            }
        }
        final String ids = builder.toString();
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader(TOKEN_HEADER, token);
        requestBuilder.addHeader(SERVER_IP_HEADER, serverIp);
        requestBuilder.addHeader("uploadKey", uploadKey);
        requestBuilder.url(UploadUrls.mergeUrl());
        requestBuilder.post(RequestBody.create(MediaType.get("text/plain"), ids));
        try {
            Response response = client.newCall(requestBuilder.build()).execute();
            if(response==null){
                return false;
            }
            String responseText = response.body().string();
            if (TextUtils.isEmpty(responseText)) {
                return false;
            }
            JSONObject object = new JSONObject(responseText);
            // Only status 200 counts as merged; the partial status that block uploads accept is
            // not taken here.
            if (object.has("status") && object.getInt("status") == 200) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private Request buildBlockRequest(UploadBlock block, String token, String serverIp) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader(TOKEN_HEADER, token);
        requestBuilder.addHeader(SERVER_IP_HEADER, serverIp);
        requestBuilder.addHeader("uploadKey", uploadKey);
        requestBuilder.url(UploadUrls.blockUrl());
        requestBuilder.post(RequestBody.create(MediaType.get("application/octet-stream"), block.getData()));
        return requestBuilder.build();
    }

    // Retries the same block recursively until it succeeds or MAX_RETRIES is reached
    private boolean uploadBlock(UploadBlock block, OkHttpClient client, String token, String serverIp) {
        if (block == null) {
            return false;
        }
        // Each failed attempt below bumps retryCount and recurses, so this check ends the
        // recursion after MAX_RETRIES attempts.
        if (block.retryCount >= MAX_RETRIES) {
            return false;
        }
        Request request = buildBlockRequest(block, token, serverIp);
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response == null) {
                block.retryCount++;
                return uploadBlock(block, client, token, serverIp);
            }
            String responseText = response.body().string();
            JSONObject object = new JSONObject(responseText);
            if (!object.has("status")) {
                block.retryCount++;
                return uploadBlock(block, client, token, serverIp);
            }
            int status = object.getInt("status");
            String data = object.getString("data");
            // Status 200 and STATUS_PARTIAL (299) both accept the block, but only when data is a
            // non-empty JSON string holding a blockId.
            if ((status != 200 && status != UploadBlock.STATUS_PARTIAL) || TextUtils.isEmpty(data)) {
                block.retryCount++;
                return uploadBlock(block, client, token, serverIp);
            }
            JSONObject dataObject = new JSONObject(data);
            String blockId = dataObject.getString("blockId");
            if (TextUtils.isEmpty(blockId)) {
                block.retryCount++;
                return uploadBlock(block, client, token, serverIp);
            }
            blockIds.add(blockId);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            block.retryCount++;
        }
        return uploadBlock(block, client, token, serverIp);
    }

    /**
     * Releases the file handle held by source, after which readNextBlock returns null.
     */
    void close() {
        try {
            source.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
