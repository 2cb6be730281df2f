/*
 * Detects main-thread stalls in debug builds. A low-priority thread posts TickRunnable to the main
 * looper, sleeps one second and checks whether tickCount changed; if it did not, the thread writes
 * the main-thread and all-thread stacks to a file and keeps the main stack. When ticks resume,
 * AnrDialogRunnable shows that stack, and dismissing the dialog clears it so the next stall is
 * captured. startWatchDog and stopWatchDog manage one static instance.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class AnrWatchDog extends Thread {
    /**
     * 根据这个变量可以检测是否发生了Anr。
     * <p>
     * 当超过1秒这个代码块没有执行完，就认为发生了anr.
     */
    volatile int tickCount;

    private final static int CHECK_INTERVAL_MS = 1000;

    /**
     * 标记主线程恢复后是否需要弹窗展示记录的卡顿堆栈
     */
    boolean stackReported;

    /**
     * Stack of the last recorded stall; while it is non-null, new stalls are only logged, not
     * written to a file.
     */
    String mainThreadStack;

    /**
     * Set by stopWatchDog or AnrDialogRunnable; the loop sees it only after its current sleep, so
     * it can take up to about one second to end.
     */
    volatile boolean stopped;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 根据这个变量判断是否发生了ANR, 如果检测到ANR发生，则输出线程状态用于调试问题使用。
     */
    private Runnable tickRunnable = new TickRunnable(this);

    /**
     * Held while a watchdog runs; startWatchDog refuses to start another while this refers to a
     * live, uninterrupted thread.
     */
    static SoftReference<AnrWatchDog> instance;

    private static int threadCount = 0;

    private AnrWatchDog() {

    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The thread was constructed without a Runnable, so Thread.run returns at once.
            super.run();
            while (!stopped) {
                // If the main thread runs the posted tick during the sleep, tickCount will differ
                // from this snapshot.
                int oldTick = tickCount;
                mainHandler.post(tickRunnable);
                try {
                    Thread.sleep(CHECK_INTERVAL_MS);

                } catch (InterruptedException e) {
                    // Interruption is only logged; the loop goes on and still compares ticks with
                    // whatever time has passed.
                    JoinPoint printPoint = Factory.makeJP(printStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(printPoint);
                    }
                }
                if (oldTick != tickCount) {
                    XmLogger2.debug("xm_log", "watch anr dog is running xm_anr  false");
                    // 主线程已恢复，弹窗展示之前记录的卡顿堆栈
                    if (stackReported && mainThreadStack != null) {
                        stackReported = false;
                        String message = "来自发现页的卡顿检测:\n" + mainThreadStack;
                        mainHandler.post(new AnrDialogRunnable(this, message));
                    }
                    continue;
                }

                // A debugger pause also halts the main thread, so such stalls are skipped without
                // capturing stacks.
                if (Debug.isDebuggerConnected()) {
                    XmLogger2.error("xm_log", "当前由调试模式引起消息阻塞引起ANR，可以通过setIgnoreDebugger(true)来忽略调试模式造成的ANR");
                    continue;
                }

                XmLogger2.log("xm_log", "watch anr dog is running xm_anr 发生卡顿甚至ANR了,看下面: ");
                String detailStack = stackTraceOf(Looper.getMainLooper().getThread());

                // Only the first stall after a reset reaches disk, as <external files
                // dir>/block_anr/<current millis>.txt.
                if (mainThreadStack == null) {

                    XmLogger2.log("xm_log", "watch anr dog is running xm_anr," + detailStack);

                    String logDirPath = BaseApplication.getMyApplicationContext().getExternalFilesDir("").getAbsolutePath();
                    File logDir = new File(logDirPath, "block_anr");
                    if (!logDir.exists()) {
                        logDir.mkdir();
                    }

                    String threadsInfo = getAllThreadStacks();
                    File anrFIle = new File(logDir, System.currentTimeMillis() + ".txt");
                    XmLogger2.logToFile(
                            "UI thread info \n " + detailStack + " \n all threads info |\n :" + threadsInfo,
                            anrFIle
                    );
                    stackReported = true;
                    mainThreadStack = detailStack;
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart printStackTracePoint;
    private static JoinPoint.StaticPart runPoint;

    static {initJoinPoints();}

    private static void initJoinPoints() {Factory factory = new Factory("ANRWatcherDog.java", AnrWatchDog.class);printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 59);runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.common.utils.ANRWatcherDog", "", "", "", "void"), 52);}

    /**
     * Returns one "Class.method() line" entry per frame after a "thread name:" header. The header
     * makes the length check always true, so each frame, the first included, is preceded by " <- "
     * and a line separator. MessageFormat formats the line number with locale grouping, so 1234
     * can print as 1,234.
     */
    private static String stackTraceOf(Thread thread) {

        if (thread == null) return "无堆栈...";

        StackTraceElement[] arr = thread.getStackTrace();
        if (arr.length <= 0) {
            return thread.getName() + " 无堆栈...";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("thread name:" + thread.getName() + "\n");
        for (StackTraceElement el : arr) {
            if (sb.length() > 0) {
                sb.append(" <- ");
                sb.append(System.getProperty("line.separator"));
            }
            sb.append(MessageFormat.format("{0}.{1}() {2}",
                    el.getClassName(),
                    el.getMethodName(),
                    el.getLineNumber()));
        }
        return sb.toString();

    }

    /**
     * Concatenates stackTraceOf for each live thread, each after a newline; it re-reads every
     * thread's stack, so the entries reflect the moment of each call rather than the map's
     * snapshot.
     */
    private static String getAllThreadStacks() {
        Map<Thread, StackTraceElement[]> ts = Thread.getAllStackTraces();

        int size = ts.size();
        if (size <= 0) return "";

        Set<Map.Entry<Thread, StackTraceElement[]>> entrySet = ts.entrySet();
        Iterator<Map.Entry<Thread, StackTraceElement[]>> iterator = entrySet.iterator();

        String stack = "";
        while (iterator.hasNext()) {
            Map.Entry<Thread, StackTraceElement[]> item = iterator.next();
            Thread thread = item.getKey();
            stack += "\n" + stackTraceOf(thread);
        }

        return stack;
    }

    /**
     * Works only in debug builds and on the main thread. The crash-log scan runs on every such
     * call, before the running check, so a repeated call still rescans. A new minimum-priority
     * thread with a numbered name is started only when no live, uninterrupted instance is held.
     */
    public static void startWatchDog() {

        if (!ConstantsOpenSdk.isDebug) {
            return;
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            XmLogger2.log("xm_log", "please start anr watch dog on main thread");
            return;
        }

        reportLastCrash();

        if (instance != null && instance.get() != null && !instance.get().isInterrupted()) {
            XmLogger2.log("xm_log", "dog is running ,cant start again");
            return;
        }

        CustomToast.showDebugFailToast("start anr watch");

        AnrWatchDog anrInstance = new AnrWatchDog();
        anrInstance.setName("Feed_Anr_Watch_Thread " + threadCount++);
        if (anrInstance.getPriority() != Thread.MIN_PRIORITY) {
            anrInstance.setPriority(Thread.MIN_PRIORITY);
        }
        instance = new SoftReference<>(anrInstance);
        anrInstance.start();
    }

    /**
     * Only flags the loop and drops the reference; the thread is neither interrupted nor joined,
     * so it may finish one more cycle.
     */
    public static void stopWatchDog() {
        if (!ConstantsOpenSdk.isDebug) {
            return;
        }
        AnrWatchDog anrInstance = instance != null ? instance.get() : null;
        if (anrInstance != null) {
            anrInstance.stopped = true;
            instance.clear();
            instance = null;
        }
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    /**
     * The scan goes through MyAsyncTask; the main handler is passed along so any dialog is posted
     * back to the main thread.
     */
    private static void reportLastCrash() {
        Handler mainHandler = ThreadUtil.getMainHandler();
        String dirPath = BaseApplication.getMyApplicationContext().getExternalFilesDir("").getAbsolutePath();
        MyAsyncTask.execute(new CrashLogRunnable(dirPath, mainHandler));
    }
}
