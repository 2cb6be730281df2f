/*
 * Singleton that turns an error report into a one-event record and uploads it in the background.
 * reportError does nothing until setConfig has supplied a config that allows sending. After that,
 * it builds the record and hands an upload task to the executor. The executor is a one-thread pool
 * created on first use, unless setExecutor supplied one. The poster field and the config are read
 * by XDCSErrorUploadTask, which serializes and posts the record.
 */
package com.ximalaya.ting.android.xdcs.upload;

import com.ximalaya.ting.android.xdcs.upload.modle.XDCSErrorData;
import com.ximalaya.ting.android.xdcs.upload.modle.XDCSErrorRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * xdcsError上报类
 *
 */
public class XDCSErrorUploadManager {
    private static final String logTag = "XDCSErrorUploadManager";
    /**
     * 最大记录长度阈值
     */
    public static final long MAX_RECORD_LENGTH = 500 * 1024;
    /**
     * 队列最大容量
     */
    private static final int QUEUE_CAPACITY = 30;
    /**
     * 线程池工作线程数量
     */
    private static final int POOL_SIZE = 1;

    /**
     * The upload task reads this on its worker thread; the default poster sends the data with
     * OkHttp.
     */
    IXDCSErrorPost poster = new OkHttpErrorPoster();

    /**
     * volatile, so a pool created or set on one thread is seen by reportError on another.
     */
    private volatile ExecutorService executor;

    /**
     * 单例，私有构造
     */
    private XDCSErrorUploadManager() {
    }

    public static XDCSErrorUploadManager getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {
        private static XDCSErrorUploadManager instance = new XDCSErrorUploadManager();
    }

    /**
     * 线程池异步上报错误。
     */
    private synchronized void initExecutor() {
        // The null check is repeated under the lock, so two callers racing past the unlocked check
        // create only one pool.
        if (executor == null) {
            // With one thread and a queue of 30, tasks run one at a time in submission order. If a
            // task is running and 30 are waiting, the next one submitted goes to the rejection
            // handler.
            executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
                    new PostThreadFactory(this),
                    new PostRejectionHandler(this));
        }
    }

    //设置配置信息
    IXDCSErrorConfig config;

    public void setConfig(IXDCSErrorConfig config) {
        this.config = config;
    }


    /**
     * 调用者自定义线程池
     *
     * @param executorService 线程池
     */
    public void setExecutor(ExecutorService executorService) {
        // Passing null makes the next report build the default pool.
        executor = executorService;
    }

    public void reportError(String module, String exceptionReason) {
        // Without a config, or when the config says not to send, the report is dropped silently.
        if (config == null) {
            return;
        }
        if (!config.shouldSendErrorToServer()) {
            return;
        }
        XDCSErrorData errorData = new XDCSErrorData();
        Map map = new HashMap();
        map.put("module", module);
        // ts is stored twice: as a string in props and as a number on the data object. The two
        // come from separate clock reads, so they may differ.
        map.put("ts", System.currentTimeMillis() + "");
        map.put("type", "ERROR");
        map.put("exceptionReason", exceptionReason);
        errorData.props = map;
        errorData.setType("ERROR");
        errorData.setTs(System.currentTimeMillis());
        List<XDCSErrorData> eventPool1 = new ArrayList<>();
        eventPool1.add(errorData);
        XDCSErrorRecord record = XDCSErrorRecord.createXdcsRecord(eventPool1);
        // Creating the pool lazily means no thread exists until the first report that passes the
        // config checks.
        if (executor == null) {
            initExecutor();
        }
        executor.execute(new XDCSErrorUploadTask(this, record));
    }


}
