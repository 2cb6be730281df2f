/*
 * Sends a JSON payload as a gzip-compressed POST body, adding a timestamp and a signature over the
 * request parameters, then passes the request to CommonRequestM.doAsync with the given converter
 * and data callback. Compression and signing happen inside run, so they take place on whatever
 * thread runs this task.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.httputil.util.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Request;

final class SignedGzipPostTask implements Runnable {
    final IRequestCallBack requestCallBack;
    final IDataCallBack callBack;
    final String json;
    final String url;
    final Map params;

    SignedGzipPostTask(String json, Map params, String url, IDataCallBack callBack, IRequestCallBack requestCallBack) {
        this.json = json;
        this.params = params;
        this.url = url;
        this.callBack = callBack;
        this.requestCallBack = requestCallBack;
    }

    public void run() {
        ByteArrayOutputStream bos = null;
        Request request = null;
        try {
            byte[] bs = json.getBytes("UTF-8");
            bos = new ByteArrayOutputStream();
            // The gzip stream must be closed before bos is read, since closing writes the
            // compressed trailer; reading earlier would give a truncated body.
            GZIPOutputStream gzip = new GZIPOutputStream(bos);

            gzip.write(bs);
            gzip.close();
            // The timestamp and the base64 of the compressed bytes are added so signParamsWithSalt
            // sees them with the other params; "data" is then removed, leaving the body as its
            // only carrier.
            params.put("sendDataTime", System.currentTimeMillis() + "");
            params.put("data", BASE64Encoder.encode(bos.toByteArray()));
            EncryptHelper.signParamsWithSalt(params);
            params.remove("data");

            Request.Builder builder = BaseBuilder.urlGzipedPost(url, bos.toByteArray(), "application/json");
            builder = CommonRequestM.getInstanse().addHeader(builder, null);
            // Marks the body as gzip-encoded and chunked.
            builder.header("Content-Encoding", "gzip").header("Transfer-Encoding", "chunked");
            request = builder.build();
        } catch (XimalayaException e) {
            // Signing or build failures reach the callback as errors, with the detailed message
            // only in debug builds; encoding and IO failures are only printed and leave request
            // null.
            CommonRequestM.delivery.postError(e.getErrorCode(), ConstantsOpenSdk.isDebug ? e.getMessage() : "数据异常", callBack);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Without a built request nothing is sent, and for encoding or IO failures the callback is
        // never told.
        if (null == request)
            return;

        CommonRequestM.doAsync(request, url, null, callBack, requestCallBack, BaseCall.DEFAULT_TIMEOUT);
    }
}
