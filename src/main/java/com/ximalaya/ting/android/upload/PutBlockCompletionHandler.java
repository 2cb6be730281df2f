/*
 * Decides what follows one block upload: move to the next block, retry the same block, restart the
 * whole upload with a fresh token, or end the upload. It stamps and reports the response, waits
 * for the network after an offline error, and stops on cancellation. A block is accepted only when
 * the server returns a non-empty ctx whose md5 matches uploader.md5, or when attempts are used up.
 * Acceptance stores the ctx, persists the resume record and continues through uploadFrom.
 */
package com.ximalaya.ting.android.upload;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.collect.StatReporter;
import com.ximalaya.ting.android.upload.http.ICompletionHandler;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.model.PutBlockResponse;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class PutBlockCompletionHandler implements ICompletionHandler {
    private static final JoinPoint.StaticPart reportExceptionPoint;

    static {
        Factory factory = new Factory("ResumeUploader.java", PutBlockCompletionHandler.class);
        reportExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 432);
    }

    final ResumeUploader uploader;
    final int attempt;
    /**
     * Length actually sent for this block; it is shorter than uploader.blockSize only for the
     * final block.
     */
    final int blockSize;
    /**
     * Start of this block in the file. It is always a multiple of uploader.blockSize, because
     * every block before the last is full size.
     */
    final long offset;

    PutBlockCompletionHandler(ResumeUploader uploader, int attempt, int blockSize, long offset) {
        this.uploader = uploader;
        this.attempt = attempt;
        this.blockSize = blockSize;
        this.offset = offset;
    }

    @Override
    public void complete(UploadResponse response, JSONObject jsonObject) {
        response.attempt = attempt;
        response.blockSize = blockSize;
        // Statistics failures are printed and swallowed so they cannot change how the block is
        // handled.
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
        //如果网络不可用 等待网络可用
        if (response.isNetworkError() && !NetworkUtils2.isNetworkConnected()) {
            uploader.options.netReadyHandler.waitReady();
            if (!NetworkUtils2.isNetworkConnected()) {
                uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
                return;
            }
        }
        // A cancelled response ends the upload here, before any retry logic can run.
        if (response.isCancelled()) {
            uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
            return;
        }
        if (!ResumeUploader.isPutBlockSuccess(response, jsonObject)) {
            // On HTTP 401 (unauthorized), the token and the saved record are cleared. The next
            // uploadFrom then requests a new token and starts from offset 0, discarding earlier
            // blocks' progress.
            if (response.statusCode == 401 && attempt < uploader.config.threadCount) {
                uploader.fileRecord.setTokenResponse(null);
                uploader.deleteRecord();
                uploader.uploadFrom(0, attempt + 1);
                return;
            }
            // This reads as (neither shouldRetry nor isRetryable) or attempts exhausted. A
            // non-retryable 400 ends at once, while a 200 with an unparsable body is retried while
            // attempt < threadCount.
            if (!ResumeUploader.shouldRetry(response, jsonObject) && !response.isRetryable() || attempt >= uploader.config.threadCount) {
                uploader.completionHandler.complete(uploader.uploadKey, response, jsonObject);
            } else {
                uploader.uploadFrom(offset, attempt + 1);
            }
            return;
        }
        // A success with no body is retried at the same offset while attempts remain.
        if (jsonObject == null && attempt < uploader.config.threadCount) {
            uploader.uploadFrom(offset, attempt + 1);
            return;
        }
        uploader.putBlockResponse = PutBlockResponse.parse(jsonObject);
        if (uploader.putBlockResponse != null && !TextUtils.isEmpty(uploader.putBlockResponse.getCtx()) && uploader.putBlockResponse.getMd5().equals(uploader.md5) || attempt >= uploader.config.threadCount) {
            // The index is the block number: offset 8,388,608 with blockSize 4,194,304 stores into
            // contexts[2].
            uploader.contexts[(int) (offset / uploader.blockSize)] = uploader.putBlockResponse.getCtx();
            uploader.fileRecord.setServerIp(uploader.putBlockResponse.getServerIp());
            // The saved offset points at the next unsent block, so a resumed upload skips this
            // one.
            uploader.saveRecord(offset + blockSize);
            // The attempt count carries forward unchanged, so retries are counted across the whole
            // upload rather than per block.
            uploader.uploadFrom(offset + blockSize, attempt);
        } else {
            uploader.uploadFrom(offset, attempt + 1);
        }
    }
}
