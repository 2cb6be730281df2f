/*
 * Filters hybrid-page log events and routes them, on a dedicated HandlerThread, either to
 * StatService for immediate reporting or to a local log file. logEvent tests the event's type bit
 * against uploadFlags; matching events take the immediate path, others fall to logDeferred, which
 * drops them unless the bit is also in logFlags. On the worker thread both paths drop items whose
 * URL host is whitelisted or which equal the item cached for the same URL and type. Only immediate
 * items are cached, in an LRU keyed by URL, and deferred items are written only after initLocalLog
 * has created the file keeper.
 */
package com.ximalaya.ting.android.hybridview.log;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.hybridview.service.StatService;
import com.ximalaya.ting.android.xmutil.LoggerFileKeeper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 提供日志的缓存和上传功能
 * 支持立即上传和延迟上传两种模式
 *   立即上传：与cache中相同的记录不处理，
 *            url在白名单中，不处理。
 *            否则缓存并埋点
 *   延迟上传: 与cache中相同的记录或url在白名单中，不处理
 *            否则写本地文件
 */
public class LogUploader {

    /**
     * Bit flags, so FLAG_DEFERRED is 2; the report methods pass literal type bits 1, 2, 4, 8 and
     * 16 that are tested against uploadFlags and logFlags.
     */
    static final int FLAG_IMMEDIATE = 1;
    static final int FLAG_DEFERRED = FLAG_IMMEDIATE<<1;
    private static final int DEFAULT_CACHE_SIZE = 10;
    private static final String[] IMAGE_EXTENSIONS = new String[]{"ico","jpg","jpeg","png","webp"};

    LogHandler handler;
    /**
     * Maps a URL to its latest cached item per type; the capacity counts URLs, not items, because
     * LruCache sizes each entry as one by default.
     */
    LruCache<String,SparseArray<LogItem>> logCache;
    LoggerFileKeeper localLogger;
    HandlerThread workerThread;
    /**
     * Exact host names; each addWhiteHosts call appends, so duplicates are kept.
     */
    List<String> whiteHosts;
    private boolean localLogReady;
    /**
     * Default 7 (binary 111) sends types 1, 2 and 4 immediately; types 8 and 16 fall to the
     * deferred path.
     */
    private int uploadFlags = 7;
    /**
     * Default 0 makes logDeferred drop everything until setLogFlags or setFlags sets bits.
     */
    private int logFlags = 0;

    /**
     * Holder idiom: the shared instance is built on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static class SingletonHolder{
        private static LogUploader instance = new LogUploader();
    }

    private LogUploader(){
        this(DEFAULT_CACHE_SIZE);
    }

    /**
     * Each instance starts its own worker thread; start must precede getLooper so a looper exists
     * to bind the handler to.
     */
    public LogUploader(int cacheSize){
        logCache = new LruCache<>(cacheSize);
        whiteHosts = new ArrayList<>();
        workerThread = new HandlerThread("HybridView-LogUploader");
        workerThread.start();
        handler = new LogHandler(workerThread.getLooper(),this);
    }

    /**
     * A second call is a no-op; the directory choice mirrors HybridViewLogger.initFileLog but uses
     * a separate file name.
     */
    public void initLocalLog(Context context){
        if (localLogReady){
            return;
        }
        File logDir = context.getExternalFilesDir("hybrid");
        String dir;
        if (logDir!=null){
            dir = logDir.getPath();
        }else{
            dir = context.getFilesDir().getPath();
        }
        localLogger = new LoggerFileKeeper(dir, "hybrid_local_keep");
        localLogReady = true;
    }

    public void setUploadFlags(int flags){
        this.uploadFlags = flags;
    }

    public void setFlags(int uploadFlags,int logFlags){
        this.uploadFlags = uploadFlags;
        this.logFlags = logFlags;
    }

    public void setLogFlags(int logFlags) {
        this.logFlags = logFlags;
    }

    public void addWhiteHosts(List<String> whiteHosts) {
        if (whiteHosts==null){
            return;
        }
        this.whiteHosts.addAll(whiteHosts);
    }

    /**
     * type is the URL used as cache key. Example: logType 8 with default uploadFlags 7 gives 8 & 7
     * == 0, so it goes to logDeferred, which with default logFlags 0 drops it.
     */
    public void logEvent(int logType,String type,Map<String,Object> record){
        if (TextUtils.isEmpty(type)){
            return;
        }
        if (shouldUpload(logType)){
            // LogItem holds the caller's map by reference, so edits made to it after this call are
            // seen when the worker handles the message.
            Message msg = handler.obtainMessage();
            msg.what = LogHandler.EVENT_IMMEDIATE;
            msg.obj = new LogItem(type,logType,record);
            handler.sendMessage(msg);
        }else{
            logDeferred(logType,type, record);
        }
    }

    public void logDeferred(int logType,String type,Map<String,Object> record){
        if (TextUtils.isEmpty(type)){
            return;
        }

        if ((logFlags&logType)==0){
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = LogHandler.EVENT_DEFERRED;
        msg.obj = new LogItem(type,logType,record);
        handler.sendMessage(msg);
    }

    /**
     * Each report method writes actionId into the caller's map and then logs with a fixed type
     * bit; compdown and reportPageFailureFull both use type 2, so for one URL they share a single
     * cache slot and replace each other.
     */
    public void reportComponentDown(String url, Map<String,Object> content){
        if(content != null&&!TextUtils.isEmpty(url)){

            content.put("actionId", "compdown");
            logEvent(2,url,content);
        }
    }

    public void reportPageFailure(String url, Map<String,Object> content){
        if(content != null&&!TextUtils.isEmpty(url)){
            content.put("actionId", "hybridpagefail");
            logEvent(1,url,content);
        }
    }

    public void reportOpenPage(String url, Map<String,Object> content){
        if(content != null&&!TextUtils.isEmpty(url)){
            content.put("actionId", "hybridopenpage");
            logEvent(16,url,content);
        }
    }

    public void reportPageFailureLite(String url, Map<String, Object> content) {
        if (content != null&&!TextUtils.isEmpty(url)){
            content.put("actionId", "hybridpagefail");
            logEvent(4,url,content);
        }
    }

    public void reportPageFailureFull(String url, Map<String, Object> content) {
        if (content != null&&!TextUtils.isEmpty(url)){
            content.put("actionId", "hybridpagefail");
            logEvent(2,url,content);
        }
    }

    public void reportConsoleInfo(String url, Map<String,Object> content){
        if(content != null&&!TextUtils.isEmpty(url)){
            content.put("actionId", "h5consoleinfo");
            logEvent(8,url,content);
        }
    }

    public static LogUploader getInstance(){
        return SingletonHolder.instance;
    }

    private void handleImmediate(LogItem logItem){
        if (logItem==null){
            return;
        }

        // Order matters: an item is cached only after passing the duplicate and whitelist checks,
        // and is cached before reporting so a repeat is dropped.
        if (isDuplicate(logItem)){
            return;
        }
        //白名单地址不需要上报
        if (isWhiteHost(logItem.key)){
            return;
        }
        cacheItem(logItem);
        // Only the content map is reported; key and type reach StatService only if the map holds
        // them, as actionId does.
        StatService.getInstance().report(logItem.content);
    }

    private void handleDeferred(LogItem logItem){

        if (logItem==null){
            return;
        }
        if (isDuplicate(logItem)){
            return;
        }
        if (isWhiteHost(logItem.key)){
            return;
        }
        // Deferred items are never cached, so their duplicates are only matched against items
        // cached by the immediate path.
        appendToLocalLog(logItem);
    }

    /**
     * 将数据写入本地文件
     */
    private void appendToLocalLog(LogItem logItem){

        if (localLogger!=null){
            try {
                localLogger.writeLog("[" + logItem.key + "]\t" + logItem.type + "\t" + (logItem.content != null ? logItem.content.toString() : ""));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public boolean isWhiteHost(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)){
            return false;
        }

        for (String whiteHost:whiteHosts){
            if (TextUtils.equals(whiteHost,host)){
                return true;
            }
        }
        return false;

    }

    /**
     * Takes the text after the last dot and compares it case-insensitively: x.PNG matches, but
     * x.png?v=1 yields png?v=1 and does not.
     */
    public boolean isImageFile(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }

        int index = url.lastIndexOf(".");
        if (index==-1){
            return false;
        }

        String type = url.substring(index+1);
        for (String test:IMAGE_EXTENSIONS){
            if (type.equalsIgnoreCase(test)){
                return true;
            }
        }

        return false;
    }



    /**
     * A duplicate needs an item cached under the same URL and the same type whose key and content
     * are equal; the LruCache get also refreshes that URL's recency.
     */
    private boolean isDuplicate(LogItem logItem){

        boolean duplicated = false;
        if (logItem==null||TextUtils.isEmpty(logItem.key)){
            return false;
        }else{
            SparseArray<LogItem> m = logCache.get(logItem.key);
            if (m!=null){
                LogItem item = m.get(logItem.type);
                duplicated = item!=null&&item.equals(logItem);
            }
        }
        return duplicated;
    }

    private boolean shouldUpload(int type){
        return (type&uploadFlags)!=0;
    }

    /**
     * put on the SparseArray replaces any earlier item of the same type, so each URL keeps only
     * the newest item per type.
     */
    private void cacheItem(LogItem logItem){
        if (logItem==null||TextUtils.isEmpty(logItem.key)){
            return;
        }else{
            SparseArray<LogItem> m = logCache.get(logItem.key);
            if (m==null){
                m = new SparseArray<LogItem>();
                m.put(logItem.type,logItem);
                logCache.put(logItem.key,m);
            }else{
                m.put(logItem.type,logItem);
            }
        }
    }

    class LogItem {
        String key;
        int type;
        Map<String,Object> content;

        LogItem(String key,int type,Map<String,Object> content) {
            this.key = key;
            this.type = type;
            this.content = content;
        }

        /**
         * Equality uses key and content but not type; type is already fixed by the SparseArray
         * lookup. Exact class comparison excludes subclasses, and hashCode uses the same two
         * fields.
         */
        @Override
        public boolean equals(Object other) {

            if (this==other){
                return true;
            }

            if (other != null && other.getClass() == LogItem.class) {
                LogItem otherItem = (LogItem) other;
                if (TextUtils.equals(this.key, otherItem.key)) {
                    return (this.content == null && otherItem.content == null) || (this.content != null && this.content.equals(otherItem.content));
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{key, content});
        }

        @Override
        public String toString() {
            return "LogItem{" +
                    "key='" + key + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    /**
     * Static, so it reaches the uploader only through the stored reference; messages with any
     * other what value are ignored.
     */
    static class LogHandler extends Handler{

        static final int EVENT_IMMEDIATE = 1;
        static final int EVENT_DEFERRED = EVENT_IMMEDIATE + 1;
        private LogUploader uploader;


        public LogHandler(Looper looper,LogUploader uploader){
            super(looper);
            this.uploader = uploader;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch(msg.what){
                case EVENT_IMMEDIATE:
                    uploader.handleImmediate((LogItem) msg.obj);
                    break;
                case EVENT_DEFERRED:
                    uploader.handleDeferred((LogItem) msg.obj);
                    break;
            }
        }
    }
}
