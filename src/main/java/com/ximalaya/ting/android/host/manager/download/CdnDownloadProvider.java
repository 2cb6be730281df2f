/*
 * Runs one track download from a CDN and resumes it from what is already on disk. run() prepares
 * the task, checks the network, the save path, free disk space and any partial file, then opens a
 * ranged GET. That GET goes either straight through createConnection or through a chain of
 * DNS-cache hosts that falls back from one host to the next. The response headers give the file
 * size, and the subclass's readStream writes the body. The onDownloadComplete, onDownloadFailed
 * and onDownloadPaused callbacks set the task status, dispatch service events and persist the
 * track. A DownloadCDNManager created fresh on each run collects timing and CDN statistics.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;
import com.sina.util.dnscache.Tools;
import com.sina.util.dnscache.model.DomainInfoWrapper;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvider;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.framework.manager.DownloadCDNManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XDCSEventUtil;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclasses supply the save path, the download permission check, track preparation, connection
 * creation and body reading. This class owns the control flow in run() and shares its per-run
 * state with them through protected fields. One instance belongs to one BaseDownloadTask, and
 * run() may hand the task to another provider instance mid-way.
 */
public abstract class CdnDownloadProvider implements IDownloadProvider {
    // Join point static parts reported to the monitoring aspects (printStackTrace calls and run() execution).
    private static JoinPoint.StaticPart CLOSE_FILE_NO_CONNECTION;
    private static JoinPoint.StaticPart CLOSE_STREAM_NO_CONNECTION;
    private static JoinPoint.StaticPart CLOSE_FILE_RANGE_RETRY;
    private static JoinPoint.StaticPart CLOSE_STREAM_RANGE_RETRY;
    private static JoinPoint.StaticPart CLOSE_FILE_INVALID_LENGTH;
    private static JoinPoint.StaticPart CLOSE_STREAM_INVALID_LENGTH;
    private static JoinPoint.StaticPart CLOSE_FILE_COMPLETED;
    private static JoinPoint.StaticPart CLOSE_STREAM_COMPLETED;
    private static JoinPoint.StaticPart CLOSE_FILE_PAUSED;
    private static JoinPoint.StaticPart CLOSE_STREAM_PAUSED;
    private static JoinPoint.StaticPart CLOSE_FILE_AFTER_READ;
    private static JoinPoint.StaticPart CLOSE_STREAM_AFTER_READ;
    private static JoinPoint.StaticPart CLOSE_FILE_REQUEST_ERROR;
    private static JoinPoint.StaticPart CLOSE_STREAM_REQUEST_ERROR;
    private static JoinPoint.StaticPart CLOSE_FILE_SOCKET_ERROR;
    private static JoinPoint.StaticPart CLOSE_STREAM_SOCKET_ERROR;
    private static JoinPoint.StaticPart CLOSE_FILE_IO_ERROR;
    private static JoinPoint.StaticPart CLOSE_STREAM_IO_ERROR;
    private static JoinPoint.StaticPart CLOSE_FILE_OTHER_ERROR;
    private static JoinPoint.StaticPart CLOSE_STREAM_OTHER_ERROR;
    private static JoinPoint.StaticPart CLOSE_FILE_ON_THROW;
    private static JoinPoint.StaticPart CLOSE_STREAM_ON_THROW;
    private static JoinPoint.StaticPart RUN_EXECUTION;
    private static JoinPoint.StaticPart PAUSE_STAT_ERROR;
    private static JoinPoint.StaticPart COMPLETE_STAT_ERROR;
    private static JoinPoint.StaticPart SPLIT_RANGE_ERROR;
    /**
     * Read buffer size for subclasses; this class only declares it.
     */
    protected int bufferSize = 8192;
    protected BaseDownloadTask downloadTask;
    protected IDownloadTaskManager downloadTaskManager;
    protected RandomAccessFile randomAccessFile;
    protected long startTime;
    protected long endTime;
    /**
     * Random per-run id sent with both the pause and the completion statistics, so reports from
     * the same run can be matched.
     */
    protected long sequenceId;
    /**
     * Passed to DownloadCDNManager.handleException on each caught failure; this class only zeroes
     * it in resetState.
     */
    protected long lastErrorTime;
    /**
     * Byte offset to resume from; it becomes the "bytes=N-" Range value and is compared with
     * contentLength to detect an already finished file.
     */
    protected long downloadedBytes = 0;
    protected long totalSize;
    /**
     * Full file size taken from Content-Length on a 200 response or from the part after the last
     * '/' of Content-Range on a 206 response; zero or less makes the run fail.
     */
    protected long contentLength = 0;
    protected int responseCode = 0;
    protected String savePath;
    public Context context;
    /**
     * Number of DNS-cache hosts tried in the current run; connectWithDnsFallback stops at
     * maxRetryCount and resetState zeroes it.
     */
    public int domainRetryCount = 0;
    /**
     * Declared non-null, yet run() still returns early when it is null before any network work.
     */
    @NonNull
    protected Track track;
    /**
     * Replaced in every resetState, so request times, connect time and CDN data never carry over
     * between runs.
     */
    protected DownloadCDNManager cdnManager;
    /**
     * Per-run log of DNS-cache connection attempts; openConnection sends the batch only when no
     * connection at all could be made.
     */
    protected List<XdcsEvent> xdcsEvents = new ArrayList();
    /**
     * Socket-failure retry counter; resetState does not touch it, and it returns to zero only just
     * before readStream or when a socket failure is given up on.
     */
    private int retryCount = 0;
    /**
     * Upper bound on hosts tried per run; the check uses equality, so the count must grow by one
     * per attempt, as connectWithDnsFallback does.
     */
    public static int maxRetryCount = 10;


    /**
     * The context comes from the task manager's download service and the track from the task; both
     * are fixed for the provider's lifetime.
     */
    public CdnDownloadProvider(IDownloadTaskManager downloadTaskManager, BaseDownloadTask downloadTask) {
        this.downloadTaskManager = downloadTaskManager;
        this.downloadTask = downloadTask;
        this.context = downloadTaskManager.getDownloadService().getContext();
        this.track = downloadTask.getTrack();
    }

    /**
     * Builds the Range value from downloadedBytes and tries the DNS-cache hosts first when the
     * cache is enabled. If they yield nothing, it falls back to createConnection with the
     * "dnsconfig" map from shared preferences. A null return makes run() fail the download.
     */
    private HttpURLConnection openConnection(Config config, String hostName) throws Throwable {
        HttpURLConnection connection;
        // For example, downloadedBytes 524288 gives "bytes=524288-", asking for everything from
        // that offset on; 0 asks for the whole file.
        String range = String.format(Locale.US, "bytes=%d-", this.downloadedBytes);
        // With the DNS cache disabled, the direct connection is the only attempt, and no xdcs
        // events are produced.
        if (!DNSCache.getInstance().isUseDnsCache()) {
            return createConnection(config, range, false, hostName, SharedPreferencesUtil.getInstance(this.context).getHashMapByKey("dnsconfig"), this.downloadTask.getDownloadUrl());
        }
        // An absent wrapper or an empty host list skips the fallback chain and goes straight to
        // the direct connection below.
        DomainInfoWrapper domainServerIp = DNSCache.getInstance().getDomainServerIp(this.downloadTask.getDownloadUrl());
        if (domainServerIp == null || domainServerIp.domainInfos.size() <= 0) {
            connection = null;
        } else {
            // connectWithDnsFallback removes entries from domainInfos as it goes, so the wrapper's
            // list is consumed by this call.
            connection = connectWithDnsFallback(domainServerIp.domainInfos, config, range, hostName, this.downloadTask.getDownloadUrl());
        }
        // Reached both when the cache had no hosts and when every cached host failed.
        if (connection == null) {
            connection = createConnection(config, range, false, hostName, SharedPreferencesUtil.getInstance(this.context).getHashMapByKey("dnsconfig"), this.downloadTask.getDownloadUrl());
        }
        // Events are reported only when both the cached hosts and the direct connection failed; on
        // success they stay in the list until resetState clears it.
        if (this.xdcsEvents.size() > 0 && connection == null) {
            XDCSEventUtil.sendHttpDnsEvent(this.xdcsEvents);
        }
        return connection;
    }

    static {
        initJoinPoints();
    }

    /**
     * Built once in the static initializer so every run reuses the same static parts. Many parts
     * are created from identical arguments, so what tells the exit paths apart is only which field
     * run() hands to Factory.makeJP. RUN_EXECUTION describes a method execution of run, and the
     * rest describe printStackTrace calls.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ABDownloadProvider.java", CdnDownloadProvider.class);
        CLOSE_FILE_NO_CONNECTION = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_NO_CONNECTION = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_AFTER_READ = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_AFTER_READ = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_REQUEST_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_REQUEST_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_SOCKET_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_SOCKET_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_IO_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_IO_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_OTHER_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_OTHER_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_RANGE_RETRY = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_FILE_ON_THROW = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_ON_THROW = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        RUN_EXECUTION = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.download.ABDownloadProvider", "", "", "", "void"), 121);
        PAUSE_STAT_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 403);
        COMPLETE_STAT_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 424);
        SPLIT_RANGE_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 561);
        CLOSE_STREAM_RANGE_RETRY = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_INVALID_LENGTH = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_INVALID_LENGTH = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_COMPLETED = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_COMPLETED = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
        CLOSE_FILE_PAUSED = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 307);
        CLOSE_STREAM_PAUSED = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 314);
    }

    /**
     * Fetches download info for the track synchronously on the calling thread. On any exception it
     * logs a statistic and marks the task failed, so a false return already carries the failure
     * and the caller just stops.
     */
    protected boolean requestDownloadInfo(Track track) {
        try {
            CommonRequestM.getDownloadTrackInfoSyn(track);
            return true;
        } catch (Exception e) {
            this.cdnManager.statMessage("method:getDownloadInfo:exceptionStr="+e.toString()+"trackStr="+this.track.toString(),"cdn_req_downloadinfo");
            onDownloadFailed();
            return false;
        }
    }

    @Override
    public boolean checkDiskSize() {
        long availableMemorySize = FileUtil.getAvailableMemorySize(new File(this.savePath));
        // For example, total 60 MB against 50 MB free fails; a free size of 0 also fails, even for
        // a tiny file.
        if (availableMemorySize > 0 && this.downloadTask.getDownloadTotalSize() < availableMemorySize) {
            return true;
        }
        onDownloadPaused();
        this.cdnManager.statMessage("exceptionStr=" + this.savePath + "空间不足trackStr="+this.track.toString(), "cdn_unknown_exception");
        // The flags here differ from the (true, true) used by checkNetwork and onError when the
        // network is gone.
        this.downloadTaskManager.pauseAllTask(true, false);
        CustomToast.showFailToast("当前下载位置空间不足,请到(设置-下载和缓存设置-下载位置)中调整下载位置");
        this.downloadTaskManager.setCurrentExecutingTask(null);
        return false;
    }

    /**
     * Scales the task's percentage by 100 and truncates, so a fraction such as 0.376 becomes 37.
     */
    public int getProgress() {
        return (int) (this.downloadTask.getDownloadPercentage() * 100.0f);
    }

    /**
     * Marks the task with status 4, clears the executing task, stamps the completion time and
     * dispatches event 4 before saving. The statistics upload is guarded, so a failure there still
     * lets the playlist copy of the track be refreshed.
     */
    public void onDownloadComplete() {
        this.downloadTask.setDownloadStatus(4);
        this.downloadTaskManager.setCurrentExecutingTask(null);
        this.track.setDownloadTime(System.currentTimeMillis());
        this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(4, this.downloadTask);
        DownloadUtils.saveTrackToDb(this.track);
        this.endTime = System.currentTimeMillis();
        // The same keys are sent from onDownloadPaused, with downloadComplete as the only value
        // that differs; sequenceId ties both reports to one run.
        HashMap hashMap = new HashMap();
        hashMap.put("startDownloadTime", "" + this.startTime);
        hashMap.put("endDownloadTime", "" + this.endTime);
        hashMap.put("ispatch", "false");
        hashMap.put("downloadComplete", "true");
        hashMap.put("sequenceId", "" + this.sequenceId);
        try {
            collectDownloadStat(this.track, hashMap);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(COMPLETE_STAT_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        // Runs last, after the track's download time and status are set, so the playlist gets the
        // final state.
        XmPlayerManager.getInstance(this.context).updateTrackInPlayList(this.track);
    }

    /**
     * Sets status 3, releases the executing slot, persists the track and dispatches event 7; no
     * statistics are sent on this path.
     */
    protected void onDownloadFailed() {
        this.downloadTask.setDownloadStatus(3);
        this.downloadTaskManager.setCurrentExecutingTask(null);
        DownloadUtils.saveTrackToDb(this.track);
        this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(7, this.downloadTask);
    }

    /**
     * Unlike completion, this clears the executing task before changing the status to 2 and
     * dispatches event 5. It saves the track only after the statistics attempt, whose failure is
     * logged and does not prevent the save.
     */
    public void onDownloadPaused() {
        this.downloadTaskManager.setCurrentExecutingTask(null);
        this.downloadTask.setDownloadStatus(2);
        this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(5, this.downloadTask);
        this.endTime = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        hashMap.put("startDownloadTime", "" + this.startTime);
        hashMap.put("endDownloadTime", "" + this.endTime);
        hashMap.put("ispatch", "false");
        hashMap.put("downloadComplete", "false");
        hashMap.put("sequenceId", "" + this.sequenceId);
        try {
            collectDownloadStat(this.track, hashMap);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(PAUSE_STAT_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        DownloadUtils.saveTrackToDb(this.track);
    }

    /**
     * Must run before anything that uses cdnManager, because the statistics calls in the later
     * steps go to the manager created here. startTime and sequenceId set here are what the pause
     * and completion reports send.
     */
    protected void resetState() {
        this.downloadedBytes = 0;
        this.responseCode = 0;
        this.domainRetryCount = 0;
        this.contentLength = 0;
        this.endTime = 0;
        this.xdcsEvents.clear();
        // A fresh manager per run keeps request and download timings from mixing across attempts.
        this.cdnManager = new DownloadCDNManager();
        this.startTime = System.currentTimeMillis();
        this.sequenceId = new Random().nextLong();
        this.lastErrorTime = 0;
    }

    /**
     * Takes the current path from the storage path manager; an empty path logs a statistic, shows
     * a toast and fails the task, so a false return needs no further handling.
     */
    protected boolean prepareSavePath() {
        this.savePath = ServiceLocator.getStoragePathManager().getCurSavePath();
        if (!TextUtils.isEmpty(this.savePath)) {
            return true;
        }
        this.cdnManager.statMessage("exceptionStr=获取保存路径失败trackStr="+this.track.toString(), "cdn_unknown_exception");
        CustomToast.showFailToast("获取保存路径失败");
        this.downloadTaskManager.setCurrentExecutingTask(null);
        onDownloadFailed();
        return false;
    }

    /**
     * Executes one download attempt. Each early return leaves the task either untouched or already
     * moved to failed, paused or complete by the step that returned. The outer finally always
     * reports the end of execution to CpuAspect, pairing with beforeRun.
     */
    @Override
    public void run() {
        JoinPoint runPoint = null;
        try {
            // Always true for an IDownloadProvider run here. The join point is kept so afterRun
            // receives the same one; if beforeRun threw, a new one is built in the finally.
            if (this instanceof Runnable) {
                CpuAspect cpuAspect = CpuAspect.getInstance();
                runPoint = Factory.makeJP(RUN_EXECUTION, this, this);
                cpuAspect.beforeRun(runPoint);
            }
            // Only statuses 0 and 1 proceed. 1 is what this method sets itself, so a task already
            // marked by the complete, failed or paused callbacks is left alone.
            if (downloadTask.getDownloadStatus() != 1 && downloadTask.getDownloadStatus() != 0) {
                return;
            }
            // Resetting before anything else gives the later statistics calls a valid cdnManager
            // and clears offsets left by a previous run.
            resetState();
            downloadTask.setDownloadStatus(1);
            downloadTaskManager.setCurrentExecutingTask(downloadTask);
            // With no network, checkNetwork pauses all tasks; the task keeps status 1 here, but
            // the executing task slot is not cleared on this return.
            if (track == null || !checkNetwork()) {
                return;
            }
            onPrepareTrack(track);
            // requestDownloadInfo has already failed the task when it returns false.
            if (!requestDownloadInfo(track)) {
                return;
            }
            // Read after the info request, which may have updated the size; prepareResumeFile and
            // checkDiskSize compare against the task's size.
            totalSize = downloadTask.getDownloadTotalSize();
            // A negative result from the database save is treated as failure, before any network
            // or file work.
            if (DownloadUtils.saveOrUpdateTrack(track) < 0) {
                CustomToast.showFailToast("保存出错");
                onDownloadFailed();
                return;
            }
            // Hand the task over to the provider matching the track's paid state.
            if (track.isPaid() && getClass() == FreeDownloadProvider.class) {
                // The replacement provider runs on the same thread and this run returns, so only
                // one provider continues the task.
                downloadTask.setDownloadProvider(new ChargeDownloadProvider(downloadTaskManager, downloadTask));
                downloadTask.getDownloadProvider().run();
                return;
            }
            // Only anti-leech-free, unpaid tracks move back to the free provider; anti-leech
            // tracks stay here even when not paid.
            if (!track.isPaid() && getClass() == ChargeDownloadProvider.class && !track.isAntiLeech()) {
                downloadTask.setDownloadProvider(new FreeDownloadProvider(downloadTaskManager, downloadTask));
                downloadTask.getDownloadProvider().run();
                return;
            }
            // The subclass's canDownload is responsible for any status change when it refuses.
            if (!canDownload()) {
                return;
            }
            // Checked again here because the steps above may take time and the user may have
            // paused the task meanwhile.
            if (!downloadTask.isRunning()) {
                onDownloadPaused();
                return;
            }
            // The steps run in order and stop at the first refusal. A true return from
            // prepareResumeFile means the file on disk is already complete and onDownloadComplete
            // has run.
            if (!prepareSavePath() || !checkDiskSize() || prepareResumeFile()) {
                return;
            }
            DownloadUtils.saveTrackToDb(track);
            // prepareResumeFile always sets a path when none was present, so an empty path here
            // means getSavePath returned one that is empty.
            if (TextUtils.isEmpty(downloadTask.getDownloadedFileSavePath())) {
                cdnManager.statMessage("exceptionStr=downloadSaveFilePath is null" + track.toString(), "cdn_unknown_exception");
                onDownloadFailed();
                return;
            }
            // Last pause check before the network request starts.
            if (!downloadTask.isRunning()) {
                onDownloadPaused();
                return;
            }
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream input = null;
            // Each way out of the request reports close failures with its own join point.
            JoinPoint.StaticPart closeFilePoint = CLOSE_FILE_ON_THROW;
            // If something throws before a branch picks its own parts, the finally reports close
            // failures under these defaults.
            JoinPoint.StaticPart closeStreamPoint = CLOSE_STREAM_ON_THROW;
            try {
                cdnManager.mStartRequestTime = System.currentTimeMillis();
                // Event 5 goes out before connecting, with status still 1.
                downloadTaskManager.getDownloadService().dispatchDownloadEvent(5, downloadTask);
                DownloadUtils.saveTrackToDb(track);
                Config config = null;
                // Tracks whose type is 5 get no free-flow config; others get one when the
                // free-flow service is present. A null config is passed on as it is.
                if (track == null || track.getType() != 5) {
                    IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
                    if (freeFlowService != null) {
                        config = freeFlowService.createConfig();
                    }
                }
                String hostName = Tools.getHostName(downloadTask.getDownloadUrl());
                httpURLConnection = openConnection(config, hostName);
                // openConnection has already tried every route, so a null connection ends the run
                // as failed.
                if (httpURLConnection == null) {
                    onDownloadFailed();
                    cdnManager.statMessage("exceptionStr=httpUrlConnection is null ;track =" + track.toString(), "cdn_unknown_exception");
                    closeFilePoint = CLOSE_FILE_NO_CONNECTION;
                    closeStreamPoint = CLOSE_STREAM_NO_CONNECTION;
                    return;
                }
                // getResponseCode performs the request; network errors from it land in the catch
                // blocks below.
                responseCode = httpURLConnection.getResponseCode();
                // A 200 means the server sent the whole file, so Content-Length is the full size.
                if (responseCode == 200) {
                    String contentLengthStr = httpURLConnection.getHeaderField("Content-Length");
                    if (!TextUtils.isEmpty(contentLengthStr)) {
                        this.contentLength = Long.valueOf(contentLengthStr).longValue();
                    }
                } else if (responseCode == 206) {
                    // For example, "bytes 1000-4999/5000" gives "5000" after the last '/', the
                    // full file size rather than the length of this range.
                    String totalSizeStr = httpURLConnection.getHeaderField("Content-Range");
                    if (!TextUtils.isEmpty(totalSizeStr)) {
                        this.contentLength = Long.valueOf(totalSizeStr.substring(totalSizeStr.lastIndexOf("/") + 1)).longValue();
                    }
                } else if (this.downloadedBytes > 0) {
                    // The ranged request was refused: ask for the whole file to learn its size.
                    this.downloadTaskManager.setCurrentExecutingTask(null);
                    // Any other status with a non-zero offset triggers a second, non-ranged GET
                    // that is used only to read Content-Length. If the offset already covers that
                    // length, the task is completed from the saved file without reading the body;
                    // otherwise it fails.
                    httpURLConnection = HttpUrlUtil.getHttpURLConnection(downloadTask.getDownloadUrl(), Config.getDownloadConfig(config), "GET", null);
                    String contentLengthStr = httpURLConnection.getHeaderField("Content-Length");
                    if (!TextUtils.isEmpty(contentLengthStr)) {
                        this.contentLength = Long.valueOf(contentLengthStr).longValue();
                    }
                    // For example, offset 5000 and length 5000 count as done; offset 3000 and
                    // length 5000 fail instead of retrying the range.
                    if (this.contentLength > 0 && this.downloadedBytes >= this.contentLength) {
                        this.downloadTask.setDownloadTotalSize(this.contentLength);
                        this.downloadTask.setDownloadedSize(this.contentLength);
                        onDownloadComplete();
                        httpURLConnection.disconnect();
                        setCdnStats("success", this.contentLength, 0, 0, 0);
                    } else {
                        onDownloadFailed();
                    }
                    closeFilePoint = CLOSE_FILE_RANGE_RETRY;
                    closeStreamPoint = CLOSE_STREAM_RANGE_RETRY;
                    return;
                }

                // Connect time runs from just before event 5 was dispatched until headers arrived,
                // so it includes the DNS fallback attempts.
                this.cdnManager.mEndRequestTime = System.currentTimeMillis();
                this.cdnManager.connectTime = this.cdnManager.mEndRequestTime - this.cdnManager.mStartRequestTime;
                // On a 200 response Content-Range is normally absent; splitUrl then returns null
                // and the range and file size fields are left unset.
                setCdnRequestInfo(httpURLConnection.getHeaderField("via"), hostName, splitUrl(httpURLConnection.getHeaderField("Content-Range")));
                // Also reached when the status was neither 200 nor 206 and the offset was 0,
                // because contentLength then stays 0.
                if (this.contentLength <= 0) {
                    onDownloadFailed();
                    setCdnStats("failed", 0, 0, 0, 0);
                    closeFilePoint = CLOSE_FILE_INVALID_LENGTH;
                    closeStreamPoint = CLOSE_STREAM_INVALID_LENGTH;
                    return;
                }
                this.downloadTask.setDownloadTotalSize(this.contentLength);
                // Equal or larger offsets count as finished; for example, a saved file of 5000
                // bytes and a Content-Range total of 5000 complete without reading the body.
                if (this.contentLength > 0 && this.downloadedBytes >= this.contentLength) {
                    onDownloadComplete();
                    httpURLConnection.disconnect();
                    setCdnStats("success", 0, 0, 0, 0);
                    closeFilePoint = CLOSE_FILE_COMPLETED;
                    closeStreamPoint = CLOSE_STREAM_COMPLETED;
                    return;
                }
                DownloadUtils.saveTrackToDb(this.track);
                // The pause check happens after the size is stored, so a resumed task keeps its
                // total size.
                if (!this.downloadTask.isRunning()) {
                    onDownloadPaused();
                    closeFilePoint = CLOSE_FILE_PAUSED;
                    closeStreamPoint = CLOSE_STREAM_PAUSED;
                    return;
                }
                // Re-stamped so the download time measured in finishDownload excludes header and
                // connect time.
                this.cdnManager.mEndRequestTime = System.currentTimeMillis();
                input = new BufferedInputStream(httpURLConnection.getInputStream());
                // Opening the body stream counts as a successful connection, so the one socket
                // retry becomes available again for later runs.
                this.retryCount = 0;
                readStream(input);
                closeFilePoint = CLOSE_FILE_AFTER_READ;
                closeStreamPoint = CLOSE_STREAM_AFTER_READ;
            } catch (MalformedURLException | UnknownHostException | ConnectTimeoutException | FileNotFoundException exc) {
                // The request-level failures in this clause are reported once, through onError and
                // handleException, with no retry.
                onError(exc);
                this.cdnManager.handleException(exc, this.lastErrorTime, this.context);
                closeFilePoint = CLOSE_FILE_REQUEST_ERROR;
                closeStreamPoint = CLOSE_STREAM_REQUEST_ERROR;
            } catch (SocketTimeoutException | SocketException exc) {
                // A socket failure is retried once while the task is still running.
                if (this.retryCount < 1
                        && this.downloadTask.getDownloadStatus() == 1
                        && this.downloadTask.isRunning()) {

                    // The single retry calls downloadTask.run() while still inside this run. This
                    // run's finally then closes this attempt's connection, file and stream after
                    // that call returns.
                    this.retryCount++;
                    this.downloadTask.run();
                } else {
                    // Giving up restores the counter, so a later run gets its one retry again.
                    this.retryCount = 0;
                    onError(exc);
                    this.cdnManager.handleException(exc, this.lastErrorTime, this.context);
                }
                closeFilePoint = CLOSE_FILE_SOCKET_ERROR;
                closeStreamPoint = CLOSE_STREAM_SOCKET_ERROR;
            } catch (IOException exc) {
                onError(exc);
                this.cdnManager.handleException(exc, this.lastErrorTime, this.context);
                closeFilePoint = CLOSE_FILE_IO_ERROR;
                closeStreamPoint = CLOSE_STREAM_IO_ERROR;
            } catch (Throwable exc) {
                onError(exc);
                this.cdnManager.handleException(exc, this.lastErrorTime, this.context);
                closeFilePoint = CLOSE_FILE_OTHER_ERROR;
                closeStreamPoint = CLOSE_STREAM_OTHER_ERROR;
            } finally {
                // Runs on every exit from the request block, including the early returns. It
                // clears the executing task, disconnects, and closes the file and stream under the
                // join points the exit path chose.
                this.downloadTaskManager.setCurrentExecutingTask(null);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                // randomAccessFile is not opened in this class. It is closed and nulled here so no
                // handle outlives the run, and a close failure is only logged.
                if (this.randomAccessFile != null) {
                    try {
                        this.randomAccessFile.close();
                        this.randomAccessFile = null;
                    } catch (IOException e) {
                        JoinPoint closeFileTrace = Factory.makeJP(closeFilePoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(closeFileTrace);
                        }
                    }
                }
                // The input stream is closed after the connection has already been disconnected; a
                // close failure is only logged.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        JoinPoint closeStreamTrace = Factory.makeJP(closeStreamPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(closeStreamTrace);
                        }
                    }
                }
            }
        } finally {
            // Paired with beforeRun, so CPU monitoring sees every execution end, including the
            // early returns.
            if (this instanceof Runnable) {
                CpuAspect.getInstance().afterRun(runPoint == null ? Factory.makeJP(RUN_EXECUTION, this, this) : runPoint);
            }
        }
    }

    /**
     * Decides where a resumed download starts. It returns true only when the existing file already
     * matches the known total size, in which case the task has been completed. Otherwise it sets
     * downloadedBytes and the task's downloaded size for the Range request.
     */
    protected boolean prepareResumeFile() {
        if (!TextUtils.isEmpty(this.downloadTask.getDownloadedFileSavePath())) {
            File file = new File(this.downloadTask.getDownloadedFileSavePath());
            if (!file.exists()) {
                // A recorded path whose file has gone starts over from byte 0 at a fresh save
                // path, and event 5 reports the reset.
                this.downloadTask.setDownlodedFileSavePath(getSavePath());
                this.downloadTask.setDownloadedSize(0);
                this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(5, this.downloadTask);
            } else {
                // For example, a 3000-byte file against a total of 5000 resumes from 3000. With a
                // total of 3000 it completes. With a total of 2000 the file is deleted and the
                // download restarts at 0.
                this.downloadedBytes = file.length();
                // With an unknown total (0 or less), any existing length is trusted as the resume
                // offset.
                if (this.downloadTask.getDownloadTotalSize() > 0) {
                    if (this.downloadedBytes == this.downloadTask.getDownloadTotalSize()) {
                        this.downloadTask.setDownloadedSize(this.downloadedBytes);
                        onDownloadComplete();
                        return true;
                    } else if (this.downloadedBytes > this.downloadTask.getDownloadTotalSize()) {
                        file.delete();
                        this.downloadedBytes = 0;
                    }
                }
                this.downloadTask.setDownloadedSize(this.downloadedBytes);
            }
        } else {
            // A task without a recorded path starts fresh; downloadedBytes stays at the 0 set by
            // resetState.
            this.downloadTask.setDownlodedFileSavePath(getSavePath());
        }
        return false;
    }

    /**
     * An invalid network category pauses all tasks with the same flags as onError; the current
     * task's status is not changed here.
     */
    protected boolean checkNetwork() {
        if (NetworkType.getNetworkType4(this.context) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            this.downloadTaskManager.pauseAllTask(true, true);
            return false;
        }
        return true;
    }


    /**
     * Must return a non-empty path, or run() fails the task after prepareResumeFile stores it.
     */
    protected abstract String getSavePath();

    /**
     * When this returns false, run() returns without touching the task, so the implementation must
     * report its own outcome.
     */
    protected abstract boolean canDownload();

    /**
     * Called after the network check and before the download info request, so changes to the track
     * here are seen by that request.
     */
    protected abstract void onPrepareTrack(Track track);

    /**
     * Receives the body stream already positioned at downloadedBytes; anything it throws is sorted
     * by run()'s catch clauses.
     */
    protected abstract void readStream(BufferedInputStream bufferedInputStream) throws Exception, Throwable;

    /**
     * range is a "bytes=N-" value. In the calls shown, retry is always false, and dnsConfig is the
     * shared-preferences map, or null for a refreshed charge URL.
     */
    protected abstract HttpURLConnection createConnection(Config config, String range, boolean retry, String hostName, Map<String, String> dnsConfig, String url) throws Exception;

    /**
     * Separates loss of connectivity from other errors: with no network, all tasks are paused and
     * this task is not marked failed; otherwise it is failed.
     */
    public void onError(Throwable error) {
        if (NetworkType.getNetworkType4(this.context) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            CustomToast.showFailToast("网络环境不稳定，下载任务将暂停");
            this.downloadTaskManager.pauseAllTask(true, true);
            return;
        }
        onDownloadFailed();
    }

    /**
     * Thrown exceptions propagate so the callers can log them without interrupting the status
     * updates.
     */
    public void collectDownloadStat(Track track, Map<String, String> map) throws Exception {
        CommonRequestM.collectDownloadCDN(track, map);
    }

    /**
     * Fills the per-run CDN record and does nothing when cdnData is absent; the early-exit paths
     * in run() pass zeros for the values they did not measure.
     */
    protected void setCdnStats(String result, long audioBytes, long downloaded, int speed, long downloadTime) {
        CdnCollectDataForPlay cdnCollectDataForPlay = this.cdnManager.cdnData;
        if (cdnCollectDataForPlay == null) {
            return;
        }
        cdnCollectDataForPlay.setAudioBytes(audioBytes);
        this.cdnManager.cdnData.setDownloadResult(result);
        this.cdnManager.cdnData.setDownloaded(String.valueOf(downloaded));
        this.cdnManager.cdnData.setDownloadSpeed(String.valueOf(speed));
        this.cdnManager.cdnData.setDownloadTime(String.valueOf(downloadTime));
    }

    /**
     * Fills in request details once headers arrive. The status code and connect time come from
     * fields set just before the call, and the audio byte count is the full size from
     * contentLength.
     */
    protected void setCdnRequestInfo(String via, String domain, String[] rangeParts) {
        CdnCollectDataForPlay cdnCollectDataForPlay = this.cdnManager.cdnData;
        if (cdnCollectDataForPlay == null) {
            return;
        }
        cdnCollectDataForPlay.setAudioUrl(this.downloadTask.getDownloadUrl());
        this.cdnManager.cdnData.setCdnIP(CdnUtil.getUrlIp(this.downloadTask.getDownloadUrl()));
        this.cdnManager.cdnData.setCdnDomain(domain);
        this.cdnManager.cdnData.setStatusCode("" + this.responseCode);
        this.cdnManager.cdnData.setConnectedTime(CdnUtil.oneDecimal(this.cdnManager.connectTime + 0.0f, false));
        this.cdnManager.cdnData.setViaInfo(via);
        // For example, ["bytes 1000-4999", "5000"] stores the range "bytes 1000-4999" and the file
        // size "5000".
        if (rangeParts != null && rangeParts.length >= 2) {
            this.cdnManager.cdnData.setRange(rangeParts[0]);
            this.cdnManager.cdnData.setFileSize(rangeParts[1]);
        }
        this.cdnManager.cdnData.setAudioBytes(this.contentLength);
    }

    /**
     * Records timing and speed for bytesRead, then completes the task only if its downloaded size
     * equals a positive total size. A mismatch is only logged as a statistic and does not fail the
     * task.
     */
    protected void finishDownload(int bytesRead) {
        DownloadCDNManager downloadCDNManager = this.cdnManager;
        // Measured from mEndRequestTime, which run() stamps right before opening the body stream,
        // so it covers only the transfer.
        downloadCDNManager.downloadTime = System.currentTimeMillis() - this.cdnManager.mEndRequestTime;
        // Speed is computed only for a positive duration. For example, 2097152 bytes in 4000 ms
        // gives 2048 KB over 4 s, 512 KB/s; a zero duration keeps the previous speed.
        if (this.cdnManager.downloadTime > 0) {
            // KB per second
            this.cdnManager.mDownloadSpeed = ((bytesRead + 0.0f) / 1024.0f) / ((this.cdnManager.downloadTime + 0.0f) / 1000.0f);
        }
        if (this.cdnManager.cdnData != null) {
            this.cdnManager.cdnData.setDownloadSpeed("" + CdnUtil.oneDecimal(this.cdnManager.mDownloadSpeed, true));
            this.cdnManager.cdnData.setDownloaded("" + bytesRead);
            this.cdnManager.cdnData.setDownloadTime("" + this.cdnManager.downloadTime);
        }
        this.track.setDownloadTime(this.cdnManager.downloadTime);
        // A total size of 0 never counts as complete, even when the downloaded size is also 0.
        if (this.downloadTask.getDownloadedSize() == this.downloadTask.getDownloadTotalSize() && this.downloadTask.getDownloadTotalSize() > 0) {
            onDownloadComplete();
            if (this.cdnManager.cdnData != null) this.cdnManager.cdnData.setDownloadResult("success");
        } else {
            this.cdnManager.statMessage("getDownloadedSize " + this.downloadTask.getDownloadedSize() + "!= getDownloadSize " + this.downloadTask.getDownloadTotalSize()+"trackStr="+this.track.toString(),"cdn_req_downloadinfo");
        }
        // Checked after the completion logic, so a task stopped during the transfer is also moved
        // to paused.
        if (!this.downloadTask.isRunning()) {
            onDownloadPaused();
        }
    }

    /**
     * Splits a Content-Range value on '/'. For example, "bytes 0-99/100" gives ["bytes 0-99",
     * "100"]. A value with no '/' gives null. A null header throws inside the try and also gives
     * null, after the exception is logged.
     */
    @Nullable
    protected String[] splitUrl(String header) {
        try {
            // A Content-Range containing more than one '/' would give more than two parts; callers
            // use only the first two.
            String[] parts = header.split("/");
            if (parts.length >= 2) {
                return parts;
            }
            return null;
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(SPLIT_RANGE_ERROR, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return null;
    }

    /**
     * Tries DNS-cache hosts one at a time from the front of the list and recurses to the next
     * after each failure, until one answers or the list or the per-run limit runs out. Every
     * attempt adds an xdcs event. Failing hosts are put in the DNS cache's dark room. A 403 on a
     * paid track switches to a freshly requested charge URL instead.
     */
    public HttpURLConnection connectWithDnsFallback(List<DomainInfo> list, Config config, String range, String hostName, String downloadUrl) {
        // domainRetryCount is not reset between recursive calls, so at most maxRetryCount hosts
        // are tried per run, however long the list is.
        if (list == null || list.size() == 0 || this.domainRetryCount == maxRetryCount) {
            return null;
        }
        this.domainRetryCount++;
        String newHost = null;
        String url = null;
        String httpDnsHost = null;
        long requestTime = 0;
        try {
            // The entry is removed before use, so each recursive call sees a shorter list and the
            // same host is never tried twice in one pass.
            DomainInfo info = list.remove(0);
            newHost = info.newHost;
            url = info.url;
            httpDnsHost = info.httpDnsHost;
            if (info == null || TextUtils.isEmpty(info.newHost) || TextUtils.isEmpty(info.url)) {
                return connectWithDnsFallback(list, config, range, hostName, downloadUrl);
            }
            // Connects to the entry's resolved url with the download config; RangeHostAttribute
            // carries the range and the entry to the request.
            HttpURLConnection connection = HttpUrlUtil.getHttpURLConnection(url, Config.getDownloadConfig(config), "GET", new RangeHostAttribute(this, range, info));
            requestTime = System.currentTimeMillis();
            int responseCode = connection.getResponseCode();
            // A 416 means the requested range lies past the end of the file. The connection is
            // still returned so run() can take its non-200/206 path and check whether the file is
            // already complete.
            if (responseCode == 416) {
                this.xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "fail", "" + this.domainRetryCount, hostName, SerialInfo.getUserAgent(this.context), "" + requestTime, "response code is " + responseCode));
                return connection;
            }
            // Any 2xx counts as success; 200 and 206 are the cases run() reads sizes from.
            if (responseCode >= 200 && responseCode < 300) {
                this.xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "success", "" + this.domainRetryCount, hostName, SerialInfo.getUserAgent(this.context), "" + requestTime, ""));
                return connection;
            }
            this.xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "fail", "" + this.domainRetryCount, hostName, SerialInfo.getUserAgent(this.context), "" + requestTime, "response code is " + responseCode));
            // Every other status moves on to the next host. Only a 403 on a paid track is treated
            // as an expired or refused URL.
            if (responseCode != 403 || !this.track.isPaid()) {
                DNSCache.getInstance().addToDarkRoom(info.httpDnsHost, System.currentTimeMillis(), hostName);
                return connectWithDnsFallback(list, config, range, hostName, downloadUrl);
            }
            // A paid track was refused: fetch a fresh charge url and connect to it directly.
            HashMap hashMap = new HashMap();
            // Requests a new charge URL for this track id; an empty result or an exception returns
            // null, and openConnection then tries the original URL directly.
            hashMap.put("track_id", String.valueOf(this.track.getDataId()));
            try {
                String chargeDownloadUrl = CommonRequestM.getChargeDownloadUrl(hashMap, this.track);
                if (TextUtils.isEmpty(chargeDownloadUrl)) {
                    // The refused connection is left open on this path; disconnectQuietly(null)
                    // does nothing.
                    disconnectQuietly(null);
                    return null;
                }
                disconnectQuietly(connection);
                // The refused connection is closed before the new one is created. The new host
                // comes from the charge URL, and no dnsConfig map is passed.
                return createConnection(config, range, false, Tools.getHostName(chargeDownloadUrl), null, chargeDownloadUrl);
            } catch (Exception e) {
                disconnectQuietly(null);
                return null;
            }
        } catch (Exception e) {
            // The event records newHost rather than the original host name, and the dark room
            // entry uses the entry's httpDnsHost. Both may still be null if removing the entry
            // itself failed.
            this.xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "fail", "" + this.domainRetryCount, newHost, SerialInfo.getUserAgent(this.context), "" + requestTime, e.toString()));
            DNSCache.getInstance().addToDarkRoom(httpDnsHost, System.currentTimeMillis(), hostName);
            return connectWithDnsFallback(list, config, range, hostName, downloadUrl);
        }
    }

    /**
     * Disconnects only when given a connection; null is accepted and ignored.
     */
    public void disconnectQuietly(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

}
