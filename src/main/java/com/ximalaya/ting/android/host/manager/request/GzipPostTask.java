/*
 * Compresses a JSON payload with gzip and posts it asynchronously through CommonRequestM. The run
 * method encodes the payload as UTF-8, gzips it into memory, builds a request with the shared
 * headers plus gzip and chunked encoding, and then hands it to doAsync. The request is sent only
 * if building succeeded. If the builder reports an error, the error goes to the callback. Encoding
 * or IO failures are only printed, so the callback hears nothing about them.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import okhttp3.Request;

final class GzipPostTask implements Runnable {

    final String url;

    final IDataCallBack callback;

    final CommonRequestM.IRequestCallBack requestCallback;

    final String payload;

    GzipPostTask(String pld, String url, IDataCallBack call, CommonRequestM.IRequestCallBack reqCallBack) {
        payload = pld;
        this.url = url;
        this.callback = call;
        this.requestCallback = reqCallBack;
    }

    @Override
    public void run() {
        ByteArrayOutputStream bos = null;
        Request request = null;
        try {
            byte[] payloadBytes = payload.getBytes("UTF-8");
            bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(payloadBytes);
            // Closing the gzip stream writes the gzip trailer, so it must happen before
            // bos.toByteArray() or the body would be truncated.
            gzip.close();

            Request.Builder builder = BaseBuilder.urlGzipedPost(url, bos.toByteArray(), "application/json");
            request = CommonRequestM.getInstanse().addHeader(builder,null)
                    .header("Content-Encoding","gzip").header("Transfer-Encoding", "chunked")
                    .build();
        } catch (XimalayaException e) {
            // In non-debug builds the detailed message is replaced with a generic one before it
            // reaches the callback.
            CommonRequestM.delivery.postError(e.getErrorCode(), ConstantsOpenSdk.isDebug ? e.getMessage() : "数据异常", callback);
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

        // A null request means an exception was caught above, so nothing is sent.
        if (request != null) {
            CommonRequestM.doAsync(request, url, null, callback, requestCallback, BaseCall.DEFAULT_TIMEOUT);
        }
    }

}
