/*
 * Returns the ObjectUploadManager singleton after making sure it has an upload configuration.
 * getUploadManager reads the upload domain from ConfigureCenter, and when the current storage
 * config is missing or lacks a header adder, upload client or monitor, it installs a new
 * UploadConfig built from CommonRequestM, a LocationProvider, the shared OkHttp client and a
 * file-name filter.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configure.exception.NonException;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.upload.FileNameUploadFilter;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.storage.UploadConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ObjectUploaderUtil {
    /**
     * Static join-point part passed to LogAspect after a NonException stack trace is printed; the
     * static initializer builds it before getUploadManager can run.
     */
    private static JoinPoint.StaticPart tracePoint;

    static {
        initTracePoint();
    }

    public static ObjectUploadManager getUploadManager(Context context) {
        ObjectUploadManager uploader = ObjectUploadManager.getInstance(context);
        UploadConfig storage = ObjectUploadManager.getStorage();
        // Stays empty when the config lookup throws NonException, so a config built below then
        // carries an empty domain.
        String domainUrl = "";
        try {
            domainUrl = ConfigureCenter.getInstance().getString("sys", "cpUploadDomain");
        } catch (NonException e) {
            JoinPoint joinPoint = Factory.makeJP(tracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // An existing complete config is kept, so the domain read above takes effect only when a
        // new config is built.
        if (storage == null || storage.headerAdder == null || storage.uploadClient == null || storage.monitor == null) {
            uploader.setStorage(
                    new UploadConfig.Builder()
                            .setHeaderAdder(CommonRequestM.getInstanse())
                            .setTokenFetcher(CommonRequestM.getInstanse())
                            .setLocationFetcher(new LocationProvider(context))
                            .setHttpClient(BaseCall.getInstanse().getOkHttpClient())
                            .setUploadDomain(domainUrl)
                            .setUploadFilter(new FileNameUploadFilter())
                            .build());
        }
        return uploader;
    }

    private static void initTracePoint() {
        Factory factory = new Factory("ObjectUploaderUtil.java", ObjectUploaderUtil.class);
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.ximalaya.ting.android.configurecenter.exception.NonException", "", "", "", "void"), 23);
    }
}
