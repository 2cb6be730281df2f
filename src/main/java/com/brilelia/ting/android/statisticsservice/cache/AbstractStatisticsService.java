/*
 * Base for statistics services that buffer records in a file store and upload them from a
 * background thread. Records and flush requests are posted to a StatisticsHandler, which adds to
 * the StatisticsFileStore and raises a level in uploadSignal. CacheUploadThread takes the highest
 * pending level, reads the cache file and hands it to the subclass's upload. UploadCallback
 * deletes the file on success. Setting closed stops new work, but close still pushes one final
 * level through.
 */
package com.brilelia.ting.android.statisticsservice.cache;

import android.content.Context;
import android.os.Handler;

import com.brilelia.ting.android.statisticsservice.StatisticsService;
import com.brilelia.ting.android.statisticsservice.bean.StatWraper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Statistics service base.
 */
public abstract class AbstractStatisticsService<E> implements StatisticsService {

    /**
     * Upload listener.
     */
    public interface UploadListener {
        /**
         * Called when upload finished
         * @param serviceStatusCode net status code.
         * @param errCode server error code.
         */
        void onUploadResult(int serviceStatusCode, int errCode);
    }

    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;

    private static final String LOG_TAG = "statistics";

    /**
     * The handler and upload thread are created by field initializers before the constructor body
     * runs. The no-argument Handler binds to the current thread's Looper, so this class must be
     * built on a thread that has one, and all handler messages run there.
     */
    private final Context context;

    /**
     * 是否已关闭
     */
    boolean closed;
    /**
     * 一共缓存多少
     */
    final int maxCount;
    /**
     * 多长时间发送一次
     */
    int flushInterval;

    protected String getServiceName() {
        return serviceName;
    }

    private String serviceName;
    /**
     * 统计发送的线程信号
     */
    final BlockingIntSlot uploadSignal = new BlockingIntSlot();
    /**
     * 统计发送的线程
     */
    final Thread uploadThread = new CacheUploadThread(this, "Record-Statistics-thread");
    /**
     * 最后发送的时间
     */
    long lastFlushTime = System.currentTimeMillis();
    /**
     * 是否尚未收到第一条记录
     */
    AtomicBoolean flushScheduled = new AtomicBoolean(true);
    /**
     * 统计的Handler
     */
    private final Handler handler = new StatisticsHandler(this);
    /**
     * 本地缓存类
     */
    StatisticsFileStore<E> cache;

    /**
     * 默认缓存30条，最多缓存60条，30秒发一次
     * @param context
     * @param serviceName
     */
    public AbstractStatisticsService(Context context, String serviceName) {
        this(context, serviceName, 30, 60, 30000);
    }

    /**
     * 构造函数
     * @param context Android Context
     * @param cacheCount 本地缓存阈值
     * @param maxCount 一共缓存多少条
     * @param flushInterval 多长时间发送一次，毫秒
     */
    public AbstractStatisticsService(Context context, String serviceName, int cacheCount, int maxCount,
                             int flushInterval) {
        this.context = context;
        this.serviceName = serviceName;
        // cacheCount goes only to createCache; maxCount caps how many records are accepted and is
        // checked before each add.
        this.maxCount = maxCount;
        this.flushInterval = flushInterval;
        this.cache = createCache(context, cacheCount);
        // The thread starts before the level-one signal. That signal makes it upload at once if
        // the cache already holds available records; with none, the thread skips it.
        uploadThread.start();
        //告诉发送器，执行发送
        uploadSignal.update(LEVEL_ONE);
    }

    /**
     * 将对象缓存到本地
     * @param e
     */
    protected void addToCache(E e) {
        // Once the store holds maxCount records, further ones are dropped: with 60, the 61st is
        // ignored.
        if (this.cache.size() < maxCount) {
            cache.add(e);
        }
    }

    public void requestFlush() {
        if (closed) {
            return;
        }
        // The flush is routed through the handler so that lastFlushTime is reset too; calling
        // flush() directly does not reset it.
        handler.sendMessage(handler.obtainMessage(1001));
    }

    protected StatisticsFileStore<E> createCache(Context context, int cacheCount) {
        return new StatisticsFileStore<E>(context, cacheCount);
    }

    protected abstract void upload(String data, UploadListener listener);

    protected void enqueue(E e) {
        //这里限制是满了就抛弃
        if (closed) {
            return;
        }
        // Only StatWraper records get a timestamp, and it is taken at enqueue time, not when the
        // handler adds the record.
        if (e != null && e instanceof StatWraper) {
            ((StatWraper) e).ts = System.currentTimeMillis();
        }
        // The add happens later on the handler's thread, so a full cache drops the record there
        // rather than here.
        handler.sendMessage(handler.obtainMessage(1002, e));
    }

    public void flush() {
        if (closed) {
            return;
        } else {
            // Raises level two without blocking; the upload thread then reads the file even if no
            // new record was reported.
            uploadSignal.update(LEVEL_TWO);
        }
    }

    public void close() {
        if (closed) {
            return;
        }
        // Set before posting, so the handler ignores every other queued message but still handles
        // this close message.
        closed = true;
        handler.sendEmptyMessage(1003);
    }

    public void clearCache() {
        // Not guarded by closed.
        cache.clear();
    }
}
