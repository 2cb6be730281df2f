/*
 * Supplies upload tokens for the upload library. For each UploadItem it builds a parameter map
 * from the file name, size, upload type and optional caller type, and signs it when the library's
 * app context is set. It then posts the map as JSON to the token URL synchronously and converts
 * the response with FileBlockUploadManager.buildTokenResponse. Failures during request building,
 * the call or conversion return null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.http.ITokenFetcher;
import com.ximalaya.ting.android.upload.model.TokenResponse;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadTokenFetcher implements ITokenFetcher {

    final FileBlockUploadManager manager;

    public UploadTokenFetcher(FileBlockUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public TokenResponse getUploadToken(UploadItem uploadItem) {
        // The File is built only to take the name from the item's path; the size comes from the
        // item, not from disk.
        File file = new File(uploadItem.getFilePath());

        Map params = new HashMap<>();
        params.put("fileName", file.getName());
        // Sent as a string, for example 2048 becomes "2048".
        params.put("fileSize", uploadItem.getFileSize() + "");
        params.put("uploadType", uploadItem.getUploadType());
        // callerType is added only when it is non-empty.
        if (!TextUtils.isEmpty(uploadItem.getCallerType())) {
            params.put("callerType", uploadItem.getCallerType());
        }

        if (ObjectUploadManager.appContext != null) {
            // The signature is added to the same map before serialization, so both the JSON body
            // and the headers built from params include it.
            EncryptUtil.getInstance(ObjectUploadManager.appContext).addSignatureParam(ObjectUploadManager.appContext, params);
        }
        
        String content = new Gson().toJson(params);

        String tokenUploadUrl = ConchUrlConstants.getInstance().getTokenUploadUrl();
        XmLogger2.log("cf_test", "updateToken:" + tokenUploadUrl);
        Request request;
        try {
            Request.Builder builder = BaseBuilder.urlPost(tokenUploadUrl, content, "application/json");

            // Headers are built from the same signed params and URL as the body.
            request = CommonRequestM.getInstanse().addHeader(builder, params, tokenUploadUrl).build();
        } catch (XimalayaException e) {
            // A request-building failure returns null without logging.
            return null;
        }

        try {
            // doSync blocks the calling thread until the response arrives; any exception from the
            // call or from buildTokenResponse is logged and turned into null.
            return FileBlockUploadManager.buildTokenResponse(BaseCall.getInstanse().doSync(request));
        } catch (Exception e) {
            JoinPoint tracePoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(tracePoint);
            }
        }
        return null;
    }

    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        Factory bjf = new Factory("FileBlockUploadManager.java", UploadTokenFetcher.class);
        printStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 110);
    }

}
