/*
 * Logs the start and elapsed time of each method annotated with TimeConsumeLogAnnotation, using
 * AspectJ advice tied to the jointPoint pointcut. The before advice logs the method name and
 * stores the elapsed-realtime clock in a per-thread slot. The after advice reads that slot back
 * and logs the duration under the tag pages. A static initializer creates the single aspect
 * instance, and getInstance reports any failure from that step.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.os.SystemClock;
import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class TimeConsumeLogAspectJ {

    /**
     * Single aspect instance set by the static block; it stays null if creation threw, and
     * initError then holds the cause.
     */
    public static TimeConsumeLogAspectJ INSTANCE;
    private static Throwable initError;
    /**
     * Per-thread start time, so annotated methods running at once on different threads do not
     * overwrite each other's start.
     */
    ThreadLocal<Long> startTimeHolder = new ThreadLocal<>();

    static {
        try {
            createInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    public TimeConsumeLogAspectJ() {
    }

    /**
     * Throws NoAspectBoundException carrying initError when the static block could not create
     * INSTANCE.
     */
    public static TimeConsumeLogAspectJ getInstance() {
        if (INSTANCE != null)
            return INSTANCE;
        else
            throw new NoAspectBoundException("com.ximalaya.ting.android.apm.fragmentmonitor.TimeConsumeLogAspectJ", initError);
    }

    public static boolean isInstantiated() {
        return INSTANCE != null;
    }

    private static void createInstance() {
        INSTANCE = new TimeConsumeLogAspectJ();
    }

    @After("jointPoint()")
    public void logMethodEnd(JoinPoint pjp) {
        MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
        TimeConsumeLogAnnotation time = methodSignature.getMethod().getAnnotation(TimeConsumeLogAnnotation.class);
        // Null means no before advice ran on this thread, so nothing is logged. Example: a start
        // stored at 1000 and an end at 1250 log 250ms.
        Long startTime = startTimeHolder.get();
        if (startTime != null) {
            Log.i("pages", "方法" + pjp.getSignature().getName() + "结束," +
                    "耗时" + (SystemClock.elapsedRealtime() - startTime) + "ms");
        }
    }

    @Before("jointPoint()")
    public void logMethodStart(JoinPoint pjp) {
        Log.i("pages", "方法" + ((MethodSignature) pjp.getSignature()).getMethod().getName() + "开始");
        // Stored after the start log, so the time spent logging is not counted in the duration.
        startTimeHolder.set(SystemClock.elapsedRealtime());
    }

    /**
     * Matches execution of any method annotated with TimeConsumeLogAnnotation; both advice methods
     * refer to it by name.
     */
    @Pointcut("execution(* *(..)) && @annotation(com.ximalaya.ting.android.apm.fragmentmonitor.TimeConsumeLogAnnotation)")
    public void jointPoint() {
    }
}
