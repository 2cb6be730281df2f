/*
 * Detects main-thread stalls in debug builds by having a low-priority background thread post a
 * tick task to the main looper every 600 ms and checking whether the heartbeat counter moved. A
 * missed tick writes the main thread's stack plus all thread stacks to a timestamped file under
 * block_anr, and keeps the main stack in blockStack with pendingReport set. Once the main thread
 * ticks again, the stored stack is shown through AnrDialogTask, whose dismissal clears blockStack
 * so the next stall can be recorded. startWatch must run on the main thread and also surfaces the
 * last crash file through CrashFileReaderTask. A single instance is tracked through a
 * SoftReference.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.MessageFormat;
import java.util.Map;

/**
 * Anr 看门狗线程
 */
public class AnrWatchdogThread extends Thread {
    public static final String TAG;
    private static final int CHECK_INTERVAL_MS = 600;
    private Handler mainHandler;
    private Runnable ticker;
    /**
     * Written only by the tick task on the main thread and read by the watchdog loop; volatile so
     * the loop sees each increment.
     */
    volatile int heartbeat;
    volatile boolean stopped;
    /**
     * Set when a stall is recorded and cleared when the dialog is posted; the dismiss listener
     * sets it again.
     */
    boolean pendingReport;
    /**
     * Main-thread stack of the stall being reported; while non-null, later stalls are logged but
     * not saved to file again.
     */
    String blockStack;
    /**
     * Shared with AnrDialogTask, which nulls it when no activity can show the dialog, so
     * startWatch can then create a new watchdog.
     */
    static SoftReference<AnrWatchdogThread> instance;
    private static int threadCount;

    static {
        TAG = AnrWatchdogThread.class.getSimpleName();
        threadCount = 0;
    }

    private AnrWatchdogThread() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.ticker = new AnrTickTask(this);
    }

    /**
     * Concatenates every live thread's stack, each preceded by a newline; returns an empty string
     * when no threads are reported.
     */
    private static String getAllThreadStacks() {
        Map stackTraces = Thread.getAllStackTraces();
        if (stackTraces.size() <= 0) {
            return "";
        } else {
            String result = "";

            for (Object o : stackTraces.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                result += "\n" + getThreadStackTrace((Thread) entry.getKey());
            }

            return result;
        }
    }

    /**
     * Reads the error folder off the main thread; the main-looper handler lets the reader show its
     * dialog back on the main thread.
     */
    private static void reportLastCrash() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String logPath = BaseApplication.getMyApplicationContext().getExternalFilesDir("").getAbsolutePath();
        MyAsyncTask.execute(new CrashFileReaderTask(logPath, mainHandler));
    }

    public void run() {
        super.run();

        // Each pass takes a heartbeat snapshot, posts the tick, waits 600 ms, and treats an
        // unchanged heartbeat as a stall.
        while (!this.stopped) {
            int lastHeartbeat = this.heartbeat;
            this.mainHandler.post(this.ticker);

            try {
                Thread.sleep(600L);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the loop keeps running until stopped is
                // set.
                e.printStackTrace();
            }

            // the main thread did not run the tick task in time
            if (lastHeartbeat == this.heartbeat) {
                // While a debugger is attached, missed ticks only produce a warning and nothing is
                // recorded.
                if (Debug.isDebuggerConnected()) {
                    XmLogger2.warn(TAG, "当前由调试模式引起消息阻塞引起ANR，" +
                            "可以通过setIgnoreDebugger(true)来忽略调试模式造成的ANR");
                    continue;
                }
                XmLogger2.error(TAG, "watch anr dog is running xm_anr 发生卡顿甚至ANR了,看下面: ");
                String fgThreadStacks =getThreadStackTrace(Looper.getMainLooper().getThread());

                // Only the first stall is recorded until the dialog is dismissed; repeated stalls
                // in between are logged but not saved.
                if (this.blockStack == null) {
                    XmLogger2.error(TAG, "watch anr dog is running xm_anr," + fgThreadStacks);
                    String logPath = BaseApplication.getMyApplicationContext().getExternalFilesDir("").getAbsolutePath();
                    File savedDir = new File(logPath, "block_anr");
                    if (!savedDir.exists()) {
                        savedDir.mkdir();
                    }

                    String allThreadStacks = getAllThreadStacks();
                    XmLogger2.writeToFile("UI thread info \n " + fgThreadStacks + " \n all threads info |\n :" + allThreadStacks,
                            new File(savedDir, System.currentTimeMillis() + ".txt"));
                    this.blockStack = fgThreadStacks;
                    this.pendingReport = true;
                }
            } else {
                XmLogger2.log(TAG, "watch anr dog is running xm_anr  false");
                // Reported only once the main thread ticks again, because the dialog task is
                // posted to the same main handler.
                if (this.pendingReport && this.blockStack != null) {
                    // Cleared before posting so the same stall is not posted again on every
                    // responsive tick.
                    this.pendingReport = false;
                    String message = "来自发现页的卡顿检测:\n" + this.blockStack;
                    this.mainHandler.post(new AnrDialogTask(this, message));
                }
            }
        }

    }

    @Override
    public synchronized void start() {
        super.start();
    }


    /**
     * Debug-only. It sets the flag the run loop polls, so the thread exits at its next loop check,
     * and drops the instance so startWatch can start a new one.
     */
    public static void stopWatch() {
        if (!ConstantsOpenSdk.isDebug) {
            return;
        }
        AnrWatchdogThread dog =null;
        if (instance!=null) {
            dog = instance.get();
        }
        if (dog!=null) {
            dog.stopped=true;
            instance.clear();
            instance =null;
        }

    }
    /**
     * Formats one thread's frames as class.method() line, each preceded by an arrow and the system
     * line separator. Because the header is appended first, the length check always passes, so the
     * first frame gets a separator too. MessageFormat applies locale grouping to the line number,
     * so 1234 may print as 1,234.
     */
    private static String getThreadStackTrace(Thread thread) {
        if (thread == null) {
            return "无堆栈...";
        }
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        if (stackTraceElements.length <= 0) {
            return thread.getName() + " 无堆栈...";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("thread name:" + thread.getName() + "\n");
        for (StackTraceElement ste : stackTraceElements) {
            if (sb.length() > 0) {
                sb.append(" <- ");
                sb.append(System.getProperty("line.separator"));
            }
            sb.append(MessageFormat.format("{0}.{1}() {2}",
                    ste.getClassName(),
                    ste.getMethodName(),
                    ste.getLineNumber()
            ));
        }
        return sb.toString();

    }


    /**
     * 在主线程启动看门狗
     */
    public static void startWatch() {
        // Works only in debug builds and only from the main thread; in any other case it returns
        // without starting anything.
        if (!ConstantsOpenSdk.isDebug) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            XmLogger2.error(TAG, "please start anr watch dog on main thread");
            return;
        }
        // The last-crash check runs on every call, even when a watchdog is already running.
        reportLastCrash();
        // A watchdog counts as running while its soft reference still holds it and the thread is
        // not interrupted.
        if (instance != null && instance.get() != null && !instance.get().isInterrupted()) {
            XmLogger2.error(TAG, "dog is running ,cant start again");
        } else {
            CustomToast.showDebugFailToast("start anr watch");
            AnrWatchdogThread watchdog = new AnrWatchdogThread();
            // threadCount numbers each watchdog created, so restarted threads get distinct names.
            watchdog.setName("Feed_Anr_Watch_Thread " + threadCount++);
            // Priority 1 is Thread.MIN_PRIORITY, which keeps the checker from competing with app
            // threads.
            if (watchdog.getPriority() != 1) {
                watchdog.setPriority(1);
            }

            instance = new SoftReference<>(watchdog);
            watchdog.start();
        }
    }

}
