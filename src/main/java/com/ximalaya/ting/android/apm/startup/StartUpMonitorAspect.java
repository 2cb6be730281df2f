/*
 * Around advice that times every method execution annotated with StartUpMonitor and passes the
 * signature, start time and duration to StartUpRecorder.recordMethod. The singleton is built in
 * the static initializer. If that fails, the error is kept, and getInstance throws
 * NoAspectBoundException carrying it. Failures while recording are printed and reported to
 * LogAspect, and they do not change the intercepted method's result.
 */
package com.ximalaya.ting.android.apm.startup;

import java.util.concurrent.TimeUnit;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

@Aspect
public class StartUpMonitorAspect {
    public static StartUpMonitorAspect INSTANCE = null;
    private static Throwable initError;
    private static JoinPoint.StaticPart printPoint = null;

    public static StartUpMonitorAspect getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        // The cause is the Throwable caught in the static initializer, if there was one.
        throw new NoAspectBoundException("com.ximalaya.ting.android.apm.startup.StartUpMonitorAspect", initError);
    }

    public static boolean hasInstance() {
        return INSTANCE != null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StartUpMonitorAspect.java", StartUpMonitorAspect.class);
        printPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 54);
    }

    static {
        initJoinPoints();
        try {
            createInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    @Around("StartUpMonitorMethod()")
    public Object monitorExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        long nanoTime = System.nanoTime();
        // If the method throws, the exception propagates and nothing is recorded.
        Object proceed = joinPoint.proceed();
        long nanoTime2 = System.nanoTime();
        // Duration is truncated to whole milliseconds, so a 900-microsecond call records 0.
        long millis = TimeUnit.NANOSECONDS.toMillis(nanoTime2 - nanoTime);
        if (joinPoint.getSignature() != null) {
            try {
                boolean isFocusChange = false;
                boolean hasFocus = false;
                // onWindowFocusChanged is recorded together with its focus argument
                if (joinPoint.getSignature().toString().contains("onWindowFocusChanged")) {
                    Object[] args = joinPoint.getArgs();
                    if (args.length == 1 && (args[0] instanceof Boolean)) {
                        isFocusChange = true;
                        hasFocus = (Boolean) args[0];
                    }
                }
                if (isFocusChange) {
                    // The start time is System.nanoTime converted to milliseconds. This is a
                    // monotonic clock value rather than wall-clock time, so it compares only with
                    // other values from the same clock.
                    StartUpRecorder.recordMethod(joinPoint.getSignature().toString() + hasFocus, TimeUnit.NANOSECONDS.toMillis(nanoTime), millis);
                    XmLogger2.logInfo("StartUpMonitorAspect", joinPoint.getTarget() + "  " + joinPoint.getSignature().toString() + "   " + hasFocus);
                } else {
                    StartUpRecorder.recordMethod(joinPoint.getSignature().toString(), TimeUnit.NANOSECONDS.toMillis(nanoTime), millis);
                    XmLogger2.logInfo("StartUpMonitorAspect", joinPoint.getTarget() + "  " + joinPoint.getSignature().toString());
                }
            } catch (Throwable throwable) {
                // Recording failures are printed and LogAspect is told afterwards; the intercepted
                // method's result is still returned.
                JoinPoint printJoinPoint = Factory.makeJP(printPoint, this, throwable);
                try {
                    throwable.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printJoinPoint);
                }
            }
        }
        return proceed;
    }

    @Pointcut("execution(@com.ximalaya.ting.android.apm.startup.StartUpMonitor * *(..))")
    public void StartUpMonitorMethod() {
    }

    private static void createInstance() {
        INSTANCE = new StartUpMonitorAspect();
    }
}
