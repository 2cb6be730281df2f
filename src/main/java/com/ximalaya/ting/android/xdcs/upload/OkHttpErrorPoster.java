/*
 * Posts an error JSON string synchronously with OkHttp and reports the outcome through the
 * callback. The text is UTF-8 encoded, gzip-compressed and sent as an application/json POST, with
 * optional caller-added headers. The callback's onSuccess runs only when the HTTP status succeeds
 * and the JSON body either has no ret field or has ret 0. Every other path calls onError,
 * including a thrown exception or a body that is not valid JSON.
 */
package com.ximalaya.ting.android.xdcs.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttpErrorPoster默认的Post实现
 */
public class OkHttpErrorPoster implements IXDCSErrorPost {

    @Override
    public void postError(OkHttpClient xmOkHttpClient, String url, String errorMsgJson, IAddOkHttpHeader addHeader, final IPostCallback callback) {
        ByteArrayOutputStream stream = null;
        try {
            byte[] uncompressData = errorMsgJson.getBytes("UTF-8");
            stream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(stream);
            gzipOutputStream.write(uncompressData);
            // close() writes the gzip trailer, so the bytes must be read only after this call or
            // the stream would be incomplete.
            gzipOutputStream.close();

            Request.Builder requestBuilder = new Request.Builder().url(url).post(RequestBody.create(
                    MediaType.parse("application/json")
                    , stream.toByteArray()));
            if (addHeader != null) {
                addHeader.addHeaders(requestBuilder);
            }
            // header() replaces any same-named header the addHeader hook set, so these two
            // encoding headers always take effect.
            Request request = requestBuilder
                    .header("Content-Encoding", "gzip")
                    .header("Transfer-Encoding", "chunked")
                    .build();

            // execute() blocks the calling thread until the response arrives. When called from
            // XDCSErrorUploadTask, it runs on the upload executor's thread.
            okhttp3.Response response = xmOkHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String responseBody = parseResponseBody(response);
                JSONObject responseJsonObj = new JSONObject(responseBody);
                int ret = responseJsonObj.optInt("ret", -1);
                // Example: a body of {"ret":3,"msg":"x"} gives onError(3, "x"), and {"ret":0} or
                // {} gives onSuccess. A missing msg falls back to the default text.
                if (responseJsonObj.has("ret") && ret != 0) {
                    String msg = responseJsonObj.optString("msg", "网络请求失败");
                    if (callback != null) {
                        callback.onError(ret, msg);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            // For a non-2xx status the body is not read, and the failure is reported with code -1.
            if (callback != null) {
                callback.onError(-1, "response is fail");
            }

        } catch (Exception e) {
            if (callback != null) {
                // Any failure here is reported with code -1 and the exception message, whether in
                // encoding, the network call, reading the body or parsing the JSON.
                callback.onError(-1, "Exception e " + e.getMessage());
            }
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Any non-IO failure while reading the body, such as a null body, is wrapped in an
     * IOException, so callers handle only one exception type.
     */
    public String parseResponseBody(Response response) throws IOException {
        try {
            return response.body().string();
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("cause:" + e.getMessage());
        }
    }
}
