/*
 * Wraps LayoutInflater.inflate calls through AspectJ to time each inflation of a layout resource.
 * The aspect is a singleton built in the static initializer. aspectOf, which woven code uses to
 * reach it, returns that instance or throws if construction failed. Each matched call runs with
 * its own arguments. If it returns a view and its first argument is a non-zero Integer, the view
 * is tagged with that id, and LayoutInflateMonitor receives the view, the id and the elapsed
 * uptime in milliseconds.
 */
package com.ximalaya.commonaspectj;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LayoutInflaterAspect {
    String tag = "LayoutInflaterAgent";

    public static LayoutInflaterAspect instance = null;

    /**
     * Holds the failure from the static initializer so NoAspectBoundException can carry it as its
     * cause.
     */
    private static Throwable initError;

    public static LayoutInflaterAspect aspectOf() {
        return getInstance();
    }

    public static LayoutInflaterAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ximalaya.commonaspectj.LayoutInflaterAgent", initError);
        }
        return instance;
    }

    public static boolean isInstalled() {
        return instance != null;
    }

    private static void createInstance() {
        instance = new LayoutInflaterAspect(); // Create the singleton
    }

    static {
        try {
            createInstance(); // When class is loaded on AJC run-time create the instance
        } catch (Throwable e2) {
            initError = e2;
        }
    }

    /**
     * Matches public View-returning inflate calls on LayoutInflater or its subclasses, except
     * calls made from androidx.fragment code.
     */
    @Around("call(public android.view.View android.view.LayoutInflater+.inflate(..)) && target(android.view.LayoutInflater) && !within(androidx.fragment..*)")
    public Object aroundInflate(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            long time = SystemClock.uptimeMillis();
            Object result = joinPoint.proceed(joinPoint.getArgs());
            View resultView = null;
            int elementId = 0;
            if (result instanceof View) {
                resultView = (View) result;

                // Example: inflate(layoutResId, parent) has an Integer first argument and is
                // reported, while inflate(XmlPullParser, parent) leaves elementId at 0 and is not.
                if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0) {
                    Object obj = joinPoint.getArgs()[0];
                    if (obj instanceof Integer) {
                        elementId = (int) obj;
                    }
                }
            }
            // The elapsed time is read after the tag is set but before any listener runs.
            if (resultView != null && elementId != 0) {
                resultView.setTag(R.id.common_key_mark_inflate_layout_name, elementId);
                LayoutInflateMonitor.notifyInflated(resultView, elementId, SystemClock.uptimeMillis() - time);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * {@link #aroundInflate} for callers that handle no checked exception: a checked one comes
     * wrapped in a RuntimeException.
     */
    public Object inflate(ProceedingJoinPoint joinPoint) {
        try {
            return aroundInflate(joinPoint);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same as {@link #inflate(ProceedingJoinPoint)}, under the name some woven classes call.
     */
    public Object aspectLayoutInflate(ProceedingJoinPoint joinPoint) {
        return inflate(joinPoint);
    }
}
