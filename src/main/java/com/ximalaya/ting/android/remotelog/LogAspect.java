/*
 * Reports exceptions that code under com.ximalaya.ting.android prints with printStackTrace. After
 * each such call, the advice hands the join point to RemoteLog, which logs the target throwable's
 * stack trace when logging is ready. The single instance is created in a static initializer. Any
 * failure there is kept and rethrown by getInstance inside a NoAspectBoundException, and every
 * accessor goes through getInstance.
 */
package com.ximalaya.ting.android.remotelog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LogAspect {

    public static LogAspect instance = null;

    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            // Kept rather than thrown so that class loading succeeds and the cause surfaces on the
            // first lookup.
            initError = e;
        }
    }

    public static LogAspect aspectOf() {
        return getInstance();
    }

    public static LogAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.remotelog.LogAspect", initError);
        }
        return instance;
    }

    /**
     * Same as {@link #getInstance()}.
     */
    public static LogAspect instance() {
        return getInstance();
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    private static void createInstance() {
        instance = new LogAspect();
    }

    @After("call(* java.lang.Throwable.printStackTrace(..)) && within(com.ximalaya.ting.android..*) ")
    public void afterPrintStackTrace(final JoinPoint joinPoint) {
        // The join point's target is the throwable that printStackTrace was called on.
        RemoteLog.getInstance().logCaughtException(joinPoint);
    }

    /**
     * The same advice under the names some woven classes call it by.
     */
    public void afterPrintException(JoinPoint joinPoint) {
        afterPrintStackTrace(joinPoint);
    }

    public void logException(JoinPoint joinPoint) {
        afterPrintStackTrace(joinPoint);
    }

    public void onPrintStackTrace(JoinPoint joinPoint) {
        afterPrintStackTrace(joinPoint);
    }

    public void onExceptionPrinted(JoinPoint joinPoint) {
        afterPrintStackTrace(joinPoint);
    }

    public void logPrintStackTrace(JoinPoint joinPoint) {
        afterPrintStackTrace(joinPoint);
    }
}
