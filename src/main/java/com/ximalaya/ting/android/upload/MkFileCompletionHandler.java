/*
 * Handles the response to the final request that assembles the uploaded blocks into one file. It
 * stamps the response with the attempt, length, name and suffix, and reports it for statistics. It
 * then picks one end: deliver the failure when the network stays down, deliver a parsed
 * MkFileResponse on success, or repeat the assembly request through uploadFrom while attempts
 * remain. Every outcome except a retry reaches uploader.completionHandler exactly once.
 */
package com.ximalaya.ting.android.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.collect.StatReporter;
import com.ximalaya.ting.android.upload.http.ICompletionHandler;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.model.MkFileResponse;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class MkFileCompletionHandler implements ICompletionHandler {
    private static final JoinPoint.StaticPart reportExceptionPoint;
    private static final JoinPoint.StaticPart jsonSyntaxPoint;

    static {
        Factory factory = new Factory("ResumeUploader.java", MkFileCompletionHandler.class);
        reportExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 379);
        jsonSyntaxPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.google.gson.JsonSyntaxException", "", "", "", "void"), 396);
    }

    final ResumeUploader uploader;
    final int attempt;
    /**
     * uploadFrom creates this handler only when the offset equals the file length, so retrying
     * from it re-issues the assembly request rather than any block.
     */
    final long offset;

    MkFileCompletionHandler(ResumeUploader uploader, int attempt, long offset) {
        this.uploader = uploader;
        this.attempt = attempt;
        this.offset = offset;
    }

    @Override
    public void complete(UploadResponse response, JSONObject jsonObject) {
        response.mkFile = true;
        response.attempt = attempt;
        response.fileLength = uploader.fileLength;
        File file = uploader.file;
        if (file != null) {
            String fileName = file.getName();
            response.fileName = fileName;
            // The suffix keeps the dot and takes the text after the last dot: "song.mp3" gives
            // ".mp3" and "a.tar.gz" gives ".gz". A name without a dot leaves fileSuffix unset.
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                response.fileSuffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            }
        }
        // Statistics reporting must not decide the upload's outcome, so any exception from it is
        // printed and ignored.
        try {
            StatReporter.report(response);
        } catch (Exception e) {
            final JoinPoint printPoint = Factory.makeJP(reportExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(printPoint);
            }
        }
        // Only a network error while the device is offline triggers the wait. If connectivity is
        // still missing afterwards, the response is delivered as final, with no retry.
        if (response.isNetworkError() && !NetworkUtils2.isNetworkConnected()) {
            uploader.options.netReadyHandler.waitReady();
            if (!NetworkUtils2.isNetworkConnected()) {
                uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
                return;
            }
        }
        if (response.isSuccess()) {
            // Dropping the resume record makes the next upload under the same fileKey start at
            // offset 0 instead of resuming.
            uploader.deleteRecord();
            MkFileResponse mKFileResponse = null;
            try {
                // If Gson cannot parse the body, mKFileResponse stays null, and the success is
                // still delivered with that null attached.
                mKFileResponse = new Gson().fromJson(jsonObject.toString(), MkFileResponse.class);
            } catch (JsonSyntaxException e2) {
                final JoinPoint printPoint = Factory.makeJP(jsonSyntaxPoint, this, e2);
                try {
                    e2.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }

            response.setMkFileResponse(mKFileResponse);
            uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
            return;
        }
        // The limit is config.threadCount + 1, one more than the block handler allows. With
        // threadCount 3, for example, the assembly is retried while attempt is 0 to 3.
        if (response.isRetryable() && attempt < uploader.config.threadCount + 1) {
            uploader.uploadFrom(offset, attempt + 1);
            return;
        }
        uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
    }
}
