/*
 * Uploads one file as a chain of blocks followed by one request that assembles them, and can
 * resume from a saved record. run() loads the resume offset, opens the file and calls uploadFrom.
 * uploadFrom checks cancellation, obtains a token if none is held, and either sends the next block
 * or, at the end of the file, sends the list of block contexts. Block and assembly requests are
 * synchronous, and their completion handlers call uploadFrom again, so the upload proceeds as
 * nested calls on the thread running run(). contexts, md5, putBlockResponse and fileRecord are
 * shared with those handlers.
 */
package com.ximalaya.ting.android.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.common.UploadConstants;
import com.ximalaya.ting.android.upload.http.ICompletionHandler;
import com.ximalaya.ting.android.upload.http.IProgressHandler;
import com.ximalaya.ting.android.upload.http.ITokenFetcher;
import com.ximalaya.ting.android.upload.http.UploadClient;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.listener.IUpCompletionHandler;
import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;
import com.ximalaya.ting.android.upload.model.PutBlockResponse;
import com.ximalaya.ting.android.upload.model.TokenResponse;
import com.ximalaya.ting.android.upload.model.UploadFileRecord;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.upload.storage.IRecorder;
import com.ximalaya.ting.android.upload.storage.UploadConfig;
import com.ximalaya.ting.android.upload.utils.FileUtils;
import com.ximalaya.ting.android.upload.utils.StringMap;
import com.ximalaya.ting.android.upload.utils.StringUtils;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 支持断点的分片上传接口
 */
public final class ResumeUploader implements Runnable {

    /**
     * Supplies the base block size, the optional recorder, and threadCount, which the completion
     * handlers use as their attempt limit.
     */
    final UploadConfig config;
    private final UploadClient client;
    final String uploadKey;
    final IUpCompletionHandler completionHandler;
    final IUpProgressHandler progressHandler;
    final UploadOptions options;
    /**
     * Captured once at construction; block sizing, the end-of-file test in uploadFrom and the
     * record size check use this value rather than the file's current length.
     */
    final long fileLength;
    private UploadItem item;
    File file;
    private final String fileKey;
    /**
     * Holds one server ctx per block, filled by PutBlockCompletionHandler at index offset /
     * blockSize and joined with commas for the assembly request. On resume it is replaced by the
     * saved array.
     */
    String[] contexts;
    String md5;
    /**
     * Reused for every request: Content-Type and the token are overwritten each time, while the
     * server-ip header, once added, stays.
     */
    private final StringMap headers;
    RandomAccessFile randomAccessFile;
    /**
     * Holds one block at a time. It is sized to blockSize, which nextBlockSize never exceeds, so
     * each read fits.
     */
    private final byte[] buffer;
    int blockSize;
    private final long lastModified;

    PutBlockResponse putBlockResponse;
    /**
     * Resume state and token holder. loadRecordOffset sets it on every path, so run() must come
     * before uploadFrom or applyToken use it.
     */
    UploadFileRecord fileRecord;

    private String bucket;
    private static final JoinPoint.StaticPart fileNotFoundPoint;
    private static final JoinPoint.StaticPart runPoint;
    private static final JoinPoint.StaticPart unsupportedEncodingPoint;
    private static final JoinPoint.StaticPart firstExceptionPoint;
    private static final JoinPoint.StaticPart secondExceptionPoint;
    private static final JoinPoint.StaticPart jsonSyntaxPoint;
    private static final JoinPoint.StaticPart ioExceptionPoint;

    static {
        // Builds static join points for each printStackTrace call and for the execution of run().
        // The catch blocks and run() turn them into JoinPoints for LogAspect and CpuAspect.
        Factory factory = new Factory("ResumeUploader.java", ResumeUploader.class);
        fileNotFoundPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.FileNotFoundException", "", "", "", "void"), 142);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.upload.ResumeUploader", "", "", "", "void"), 138);
        unsupportedEncodingPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 162);
        firstExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 177);
        secondExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 186);
        jsonSyntaxPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.google.gson.JsonSyntaxException", "", "", "", "void"), 216);
        ioExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 247);
    }

    /**
     * 新建一个断点续上传对象
     *
     * @param c                 UploadClient对象，上传http的真正对象
     * @param config            UploadConfig对象
     * @param completionHandler 上传结束后回调函数
     * @param pHandler          上传进度回调函数
     * @param options           存放其他上传选项
     * @param fileKey           上传记录的键
     */
    public ResumeUploader(UploadClient c, UploadConfig config, UploadItem item, IUpCompletionHandler completionHandler,
                          IUpProgressHandler pHandler, UploadOptions options, String fileKey, String bucket) {
        this.client = c;
        this.config = config;
        this.item = item;
        this.fileKey = fileKey;
        this.file = new File(item.getFilePath());
        this.fileLength = this.file.length();
        this.uploadKey = item.getUploadKey();
        this.headers = new StringMap();
        this.randomAccessFile = null;
        // Results are reported through a StreamClosingCompletionHandler that wraps the caller's
        // handler.
        this.completionHandler = new StreamClosingCompletionHandler(this, completionHandler);
        this.options = (options == null ? UploadOptions.createEmpty() : options);
        this.progressHandler = pHandler;
        // The block size must be known before the buffer and the contexts array are sized on the
        // next lines.
        this.computeBlockSize();
        this.buffer = new byte[this.blockSize];
        // Ceiling division gives the block count: a 10,485,760-byte file with 4,194,304-byte
        // blocks needs 3 contexts.
        this.contexts = new String[(int) ((this.fileLength + this.blockSize - 1) / this.blockSize)];
        this.lastModified = this.file.lastModified();
        this.bucket = bucket;
    }

    /**
     * 上传文件
     */
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(ResumeUploader.runPoint, this, this);
        try {
            // CpuAspect brackets the whole run, and the finally makes afterRun fire on the early
            // return as well.
            CpuAspect.getInstance().beforeRun(joinPoint);
            //读取上一次的offset
            long offset = this.loadRecordOffset();
            try {
                // The file is opened read-only once, and every block is read from this handle by
                // seeking to its offset.
                this.randomAccessFile = new RandomAccessFile(this.file, "r");
            } catch (FileNotFoundException e) {
                final JoinPoint printPoint = Factory.makeJP(ResumeUploader.fileNotFoundPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
                // A failure to open ends the upload with an exception response before any token or
                // network request.
                this.completionHandler.complete(this.uploadKey
                                               , UploadResponse.fromException(e
                                                                              , this.getUploadToken())
                                               , (JSONObject) null);
                return;
            }
            //根据offset读取file
            this.uploadFrom(offset, 0);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    /**
     * Keeps the block count near 100. With config.blockSize 4,194,304, a 1,073,741,824-byte file
     * would give 256 blocks, so blockSize becomes 10,737,418 and the file splits into 101 blocks,
     * the last only 24 bytes.
     */
    private void computeBlockSize() {
        long defaultBlockCount = this.fileLength / this.config.blockSize;//总块数
        if (defaultBlockCount > 100L) {
            // 缩小 blockSize
            this.blockSize = (int) (this.fileLength / 100L);
        } else {
            this.blockSize = this.config.blockSize;
        }

    }

    /**
     * True for a status from 200 to 499, other than 400, whose body is not a valid put-block
     * response. A 200 with an unparsable body or a 404 qualifies; a 400 or 503 does not.
     */
    static boolean shouldRetry(UploadResponse response, JSONObject jsonObj) {
        int code = response.statusCode;
        return code < 500 && code >= 200 && !isValidPutBlockResponse(jsonObj) && response.statusCode != 400;
    }

    //读取上一次的offset
    private long loadRecordOffset() {
        //上一次上传进度的记录
        IRecorder recorder = this.config.recorder;
        // Without a recorder nothing resumes: the record lives only in memory, and saveRecord
        // writes nothing.
        if (recorder == null) {
            fileRecord = new UploadFileRecord(file);
            return 0L;
        }

        //上一次记录的文件信息
        UploadFileRecord localRecord = recorder.get(this.fileKey);
        if (localRecord == null) {
            fileRecord = new UploadFileRecord(file);
            return 0L;
        }
        long offset = localRecord.getOffset();
        long updateTime = localRecord.getModifyTime();
        long recordFileSize = localRecord.getSize();
        String[] recordContexts = localRecord.getContexts();
        String recordServerIp = localRecord.getServerIp();
        //保存的上次保存的文件信息是否异常
        if (offset == 0 || recordFileSize != this.fileLength || recordContexts == null || recordContexts.length == 0 || this.isRecordExpired(updateTime) || recordContexts.length != 0 && !TextUtils.isEmpty(recordContexts[0]) && TextUtils.isEmpty(recordServerIp)) {
            // The record is discarded when its offset is 0, its size differs, it has no contexts,
            // it is older than 604,800,000 ms (7 days), or it has a first ctx but no server IP.
            // The upload then starts over.
            this.deleteRecord();
            fileRecord = new UploadFileRecord(file);
            return 0L;
        }
        this.fileRecord = localRecord;
        // The saved contexts replace the array sized in the constructor, so the ctx values of
        // earlier blocks are reused in the assembly request.
        this.contexts = this.fileRecord.getContexts();
        // Resumes only if the first block's ctx is present and is not the literal string "null";
        // otherwise the record is dropped and the upload restarts at 0.
        if (!TextUtils.isEmpty(this.contexts[0]) && !"null".equals(this.contexts[0])) {
            return offset;
        } else {
            this.deleteRecord();
            this.fileRecord = new UploadFileRecord(file);
            return 0L;
        }
    }

    /**
     * Does nothing without a recorder. It is called after a successful assembly, for a rejected
     * record and on a 401 restart.
     */
    final void deleteRecord() {
        IRecorder recorder = this.config.recorder;
        if (recorder != null) {
            recorder.del(this.fileKey);
        }
    }

    /**
     * Obtains a token and returns a negative value on failure, after already reporting that
     * failure to completionHandler, so callers just stop. A configured tokenFetcher is used when
     * present; otherwise the token is requested over HTTP with the file details as query
     * parameters.
     */
    private int requestUploadToken() {
        if (ObjectUploadManager.getStorage() != null && ObjectUploadManager.getStorage().tokenFetcher != null) {
            ITokenFetcher tokenFetcher = ObjectUploadManager.getStorage().tokenFetcher;
            UploadItem uploadItem = this.item;
            TokenResponse tokenResponse = tokenFetcher.getUploadToken(uploadItem);
            int ret = this.applyToken(tokenResponse);//申请token过程
            // A negative ret here can only come from applyToken rejecting the fetched token.
            if (ret < 0) {
                this.completionHandler.complete(this.uploadKey, UploadResponse.fromException(new IOException("upload token unavailable"), this.getUploadToken()), (JSONObject) null);
            }
            return ret;
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
            Map data = new HashMap<>();
            try {
                // A failed encoding leaves fileName out of the query rather than aborting the
                // request.
                data.put("fileName", URLEncoder.encode(this.file.getName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                final JoinPoint printPoint = Factory.makeJP(ResumeUploader.unsupportedEncodingPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }

            data.put("fileSize", this.file.length() + "");
            data.put("uploadType", this.item.getUploadType());
            if (!TextUtils.isEmpty(this.item.getCallerType())) {
                data.put("callerType", this.item.getCallerType());
            }

            // The parameters are logged, passed to EncryptUtil.encryptParams, then logged again.
            // Without appContext they are sent exactly as built.
            if (ObjectUploadManager.appContext != null) {
                try {
                    Iterator iterator = data.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        XmLogger2.debug("do_ep", "entry_key:" + entry.getKey() + "__entry_value:" + entry.getValue());
                    }
                } catch (Exception e) {
                    final JoinPoint printPoint = Factory.makeJP(ResumeUploader.firstExceptionPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(printPoint);
                    }
                }

                EncryptUtil.getInstance(ObjectUploadManager.appContext).encryptParams(ObjectUploadManager.appContext, data);

                try {
                    Iterator iterator = data.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        XmLogger2.debug("do_ep", "entry_key:" + entry.getKey() + "__entry_value:" + entry.getValue());
                    }
                } catch (Exception e) {
                    final JoinPoint printPoint = Factory.makeJP(ResumeUploader.secondExceptionPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(printPoint);
                    }
                }
            }

            // Parameters go in the URL query, ordered by StringUtils.sortedQuery, while the POST
            // body is an empty form.
            String url = UploadConstants.tokenUploadUrl() + "?" + StringUtils.sortedQuery(data);

            XmLogger2.debug("cf_test", "updateToken:" + url);
            Request.Builder builder = (new Request.Builder()).url(url).post(body);
            UploadResponse response = this.client.syncRequest(builder, (String) null, (String) null, this.file.length());
            // The failure is reported here before returning -1.
            if (this.parseTokenResponse(response) < 0) {

                this.completionHandler.complete(this.uploadKey, response, response.json);
                return -1;
            } else {
                return 0;
            }
        }
    }

    private void uploadBlock(String url, byte[] block, int offset, int len, IProgressHandler progress, ICompletionHandler complete, IUpCancellationSignal c) {
        this.headers.put("Content-Type", "application/octet-stream");
        this.headers.put("XimaAuthorization", this.getUploadToken());
        if (this.fileRecord != null && !TextUtils.isEmpty(this.fileRecord.getServerIp())) {
            this.headers.put("x-clamper-server-ip", this.fileRecord.getServerIp());
        }

        this.client.asyncUpload(url, block, offset, len, this.headers, this.getUploadToken(), this.fileLength, progress, complete, c);
    }

    /**
     * Sends one block and waits for the response, then calls the handler on the same thread. That
     * handler in turn calls uploadFrom for the next step.
     */
    private void uploadBlockSync(String url, byte[] block, int offset, int len, IProgressHandler progress, ICompletionHandler complete, IUpCancellationSignal c) {
        this.headers.put("Content-Type", "application/octet-stream");
        this.headers.put("XimaAuthorization", this.getUploadToken());
        if (this.fileRecord != null && !TextUtils.isEmpty(this.fileRecord.getServerIp())) {
            this.headers.put("x-clamper-server-ip", this.fileRecord.getServerIp());
        }

        UploadResponse response = this.client.syncUpload(url, block, offset, len, this.headers, this.getUploadToken(), this.fileLength, progress, c);

        complete.complete(response, response.json);
    }

    /**
     * Requires HTTP 200, no error and a body that PutBlockResponse can parse. The ctx and md5 are
     * checked later by the handler.
     */
    static boolean isPutBlockSuccess(UploadResponse response, JSONObject jsonObj) {
        return response.statusCode == 200 && response.error == null && isValidPutBlockResponse(jsonObj);
    }

    /**
     * Synchronous text/plain variant used for the assembly request, building its headers in the
     * shared map in the same way as uploadBlockSync.
     */
    private void uploadTextBlock(String url, byte[] block, int offset, int len, IProgressHandler progress, ICompletionHandler complete, IUpCancellationSignal c) {
        this.headers.put("Content-Type", "text/plain");
        this.headers.put("XimaAuthorization", this.getUploadToken());
        if (this.fileRecord != null && !TextUtils.isEmpty(this.fileRecord.getServerIp())) {
            this.headers.put("x-clamper-server-ip", this.fileRecord.getServerIp());
        }
        UploadResponse response = this.client.syncUpload(url, block, offset, len, this.headers, this.getUploadToken(), this.fileLength, progress, c);
        complete.complete(response, response.json);
    }

    private static boolean isValidPutBlockResponse(JSONObject jsonObj) {
        return PutBlockResponse.parse(jsonObj) != null;
    }

    /**
     * A missing response or body yields -1. An unparsable body leaves tokenResp null, which
     * applyToken also rejects with -1.
     */
    private int parseTokenResponse(UploadResponse response) {
        if (response != null && response.json != null) {
            Type type = (new TokenResponseType(this)).getType();
            TokenResponse tokenResp = null;
            try {
                tokenResp = (new Gson()).fromJson(response.json.toString(), type);
            } catch (JsonSyntaxException e) {
                final JoinPoint printPoint = Factory.makeJP(ResumeUploader.jsonSyntaxPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }

            return this.applyToken(tokenResp);
        }
        return -1;
    }

    /**
     * Never returns null: an absent record, an absent token response or an empty token yields the
     * empty string.
     */
    private String getUploadToken() {
        return this.fileRecord != null && this.fileRecord.getTokenResponse() != null && !TextUtils.isEmpty(this.fileRecord.getTokenResponse().getToken()) ? this.fileRecord.getTokenResponse().getToken() : "";
    }

    private boolean isCancelled() {
        return this.options.cancellationSignal.isCancelled();
    }

    private boolean isRecordExpired(long updateTime) {
        return System.currentTimeMillis() - updateTime > 604800000L;
    }

    /**
     * Persists only when there is a recorder, a non-zero offset and a record. The offset is the
     * start of the next unsent block, so a save follows each accepted block.
     */
    final void saveRecord(long offset) {
        if (this.config.recorder != null && offset != 0L && this.fileRecord != null) {
            this.fileRecord.setContexts(this.contexts);
            this.fileRecord.setModifyTime(System.currentTimeMillis());
            this.fileRecord.setOffset(offset);
            this.fileRecord.setSize(this.fileLength);
            this.config.recorder.set(this.fileKey, this.fileRecord);
        }
    }

    /**
     * Accepts a response that is non-null, has a non-empty token and has a ret of at least 0 other
     * than 50001, storing it in fileRecord and returning ret. Anything else yields -1.
     */
    private int applyToken(TokenResponse tokenResponse) {
        if (tokenResponse != null && tokenResponse.getRet() != 50001 && tokenResponse.getRet() >= 0 && !TextUtils.isEmpty(tokenResponse.getToken())) {
            this.fileRecord.setTokenResponse(tokenResponse);
            // saveRecord ignores offset 0, so this call persists nothing; the token reaches
            // storage with the next block's save.
            this.saveRecord(0L);
            return tokenResponse.getRet();
        } else {
            return -1;
        }
    }

    /**
     * Reads len bytes at offset into the shared buffer and uploads them synchronously. A read
     * failure ends the upload through completionHandler instead.
     */
    private void readAndUploadBlock(long offset, int len, IProgressHandler progressHandle, ICompletionHandler completionHandler, IUpCancellationSignal cancellationSignal) {
        try {
            this.randomAccessFile.seek(offset);
            this.randomAccessFile.read(this.buffer, 0, len);
        } catch (IOException e) {
            final JoinPoint printPoint = Factory.makeJP(ResumeUploader.ioExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(printPoint);
            }
            this.completionHandler.complete(this.uploadKey, UploadResponse.fromException(e, this.getUploadToken()), (JSONObject) null);
            return;
        }
        // Stored so PutBlockCompletionHandler can compare it with the md5 the server returns for
        // the len bytes sent.
        md5 = StringUtils.md5Hex(Arrays.copyOf(buffer, len));
        String url = UploadConstants.mkblkUrlWithHost(bucket);

        XmLogger2.debug("cf_test", "updateToken:" + url);
        uploadBlockSync(url, buffer, 0, len, progressHandle, completionHandler, cancellationSignal);
    }

    /**
     * Sends the assembly request, whose body is ctxList= followed by the block contexts joined by
     * commas; three blocks give ctxList=c0,c1,c2, for example.
     */
    private void uploadBlockList(ICompletionHandler complete, IUpCancellationSignal c) {
        //ctxs的处理 add 逗号
        byte[] body = ("ctxList=" + StringUtils.join(this.contexts, ",")).getBytes();

        // The URL builder is chosen by whether FileUtils reports the file as encrypted. Both
        // builders get the bucket, the current file length and a key derived from the path.
        String url = FileUtils.isEncrypted(file.getAbsolutePath()) ?
            UploadConstants.mkfileVideoUrlWithHost(bucket, file.length(),
                                                   FileUtils.getFileKey(file.getPath())) :
            UploadConstants.mkfileUrlWithHost(bucket, file.length(),
                                              FileUtils.getFileKey(file.getPath()));

        XmLogger2.debug("cf_test", "updateToken:" + url);
        // The assembly response passes through TokenRefreshHandler, which is built around the
        // MkFileCompletionHandler given by uploadFrom.
        TokenRefreshHandler handler = new TokenRefreshHandler(this, complete);
        uploadTextBlock(url, body, 0, body.length, null, handler, c);

    }

    private void uploadTextBlockAsync(String url, byte[] block, int offset, int len, IProgressHandler progress, ICompletionHandler complete, IUpCancellationSignal c) {
        this.headers.put("Content-Type", "text/plain");
        this.headers.put("XimaAuthorization", this.getUploadToken());
        if (this.fileRecord != null && !TextUtils.isEmpty(this.fileRecord.getServerIp())) {
            this.headers.put("x-clamper-server-ip", this.fileRecord.getServerIp());
        }
        this.client.asyncUpload(url, block, offset, len, this.headers, this.getUploadToken(), this.fileLength, progress, complete, c);

    }

    /**
     * Returns the smaller of the remaining bytes and blockSize. A 10,485,760-byte file with
     * 4,194,304-byte blocks gives sizes 4,194,304, 4,194,304 and 2,097,152 at offsets 0, 4,194,304
     * and 8,388,608.
     */
    private long nextBlockSize(long offset) {
        //计算当前上传块大小
        long size = this.fileLength - offset;
        if (size < this.blockSize) {
            return size;
        } else {
            return (long) this.blockSize;
        }
    }

    //根据offset开始进行上传块
    void uploadFrom(long offset, int attempt) {
        //检测是否取消
        if (isCancelled()) {
            // Cancellation is reported as a response built from the current token, with no body.
            UploadResponse response = UploadResponse.fromToken(getUploadToken());
            completionHandler.complete(uploadKey, response, null);
            return;
        }

        // When no token is held, one is requested first; this is also where a new token is fetched
        // after a 401 restart. A negative result has already been reported, so this step just
        // returns.
        if ((null == getUploadToken() || TextUtils.isEmpty(getUploadToken())) && this.requestUploadToken() < 0) {
            return;
        }

        // Reaching exactly fileLength means every block has been accepted. An empty file takes
        // this branch at once and sends no blocks.
        if (offset == this.fileLength) {
            //全部上传完成 开始重组
            this.uploadBlockList(new MkFileCompletionHandler(this, attempt, offset), options.cancellationSignal);
        } else {
            //获得当前上传块的大小
            int rSize = (int) nextBlockSize(offset);
            //开始上传
            this.readAndUploadBlock(offset, rSize, new ProgressOffsetHandler(this, offset), new PutBlockCompletionHandler(this, attempt, rSize, offset), options.cancellationSignal);
        }
    }

}
