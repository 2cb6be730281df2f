/*
 * Installs itself as the process-wide default uncaught exception handler. It records out-of-memory
 * errors through the module logger, then passes each exception to the handler that was installed
 * before. The record type comes from the error message: a JNI environment allocation failure, a
 * thread creation failure, or else heap exhaustion with current heap figures. install must run
 * before anything can be logged, because the logger is stored there.
 */
package com.ximalaya.ting.android.memory;

import android.os.Debug;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.mm.internal.ProcessInfo;
import com.ximalaya.ting.android.mm.model.OomRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class OutOfMemoryHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Compared by exact class name, so subclasses of OutOfMemoryError do not match.
     */
    private static final String OOM_ERROR_CLASS = "java.lang.OutOfMemoryError";

    private IModuleLogger logger;
    private boolean installed = false;
    private Thread.UncaughtExceptionHandler previousHandler;

    private OutOfMemoryHandler() {
    }

    private static class HandlerHolder {
        private static final OutOfMemoryHandler instance = new OutOfMemoryHandler();
    }

    public static OutOfMemoryHandler getInstance() {
        return HandlerHolder.instance;
    }

    /**
     * After a successful install, later calls return at once. If the current default is already
     * this class, the logger is still stored, but the handler is not replaced and installed stays
     * false.
     */
    void install(IModuleLogger logger) {
        if (installed) {
            return;
        }
        this.logger = logger;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (previousHandler instanceof OutOfMemoryHandler) {
            // some handler has installed already,it's our's.
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        installed = true;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Other exceptions pass straight through. With no earlier handler, the process exits with
        // status 0.
        if (isOutOfMemory(e)) {
            recordOom(t, e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        } else {
            System.exit(0);
        }
    }

    /**
     * Follows the cause chain recursively, so an out-of-memory error wrapped as a cause is still
     * found.
     */
    private boolean isOutOfMemory(Throwable e) {
        if (e == null) {
            return false;
        }
        if (OOM_ERROR_CLASS.equals(e.getClass().getName())) {
            return true;
        }
        Throwable cause = e.getCause();
        if (cause != null) {
            return isOutOfMemory(cause);
        }
        return false;
    }

    private void recordOom(Thread t, Throwable e) {
        if (e == null) {
            return;
        }
        if (!isOutOfMemory(e)) {
            return;
        }
        // A null message becomes empty, so the contains checks below never fail on it.
        String msg = e.getMessage();
        if (msg == null) {
            msg = "";
        }

        OomRecord record = new OomRecord();
        record.processName = ProcessInfo.getProcessName();
        record.msg = msg;
        record.stack = "";
        record.thread = "";

        if (msg.contains("Could not allocate JNI Env")) {
            OomRecord.TooMuchFd fd = new OomRecord.TooMuchFd();
            fd.fdCount = 0;
            fd.fdMap = new HashMap<>();
            record.too_much_fd = fd;
        } else if (msg.contains("pthread_create")) {
            OomRecord.TooMuchThread thread = new OomRecord.TooMuchThread();
            thread.threadCount = 0;
            thread.allThreadDump = new ArrayList<>();
            record.too_much_thread = thread;
        } else {
            // treat it as heap no space error.
            OomRecord.HeapNoSpace heap = new OomRecord.HeapNoSpace();
            // Used heap is total minus free; e.g. 200 MB total with 50 MB free records 150 MB.
            heap.heapSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            heap.maxHeapSize = Runtime.getRuntime().maxMemory();
            heap.nativeHeapSize = Debug.getNativeHeapSize();
            record.heap_no_space = heap;
        }
        // Without install, the logger is null and the record is dropped.
        if (logger != null) {
            logger.log("memory", "apm", "memory_oom", record);
        }
    }

}
