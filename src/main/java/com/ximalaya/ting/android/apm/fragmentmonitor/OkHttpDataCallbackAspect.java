/*
 * AspectJ aspect that counts successful data callbacks for tagged page loads. After any
 * OkHttpDataCallback.onSuccess, it reads the target's private tag field by reflection and extracts
 * the page name the same way HttpRequestCostInterceptor does. It then increments that page group's
 * loaded count. When the count reaches the group's expected count, it reports page load complete
 * and zeroes the count. The static block and aspectOf keep one instance and record any creation
 * error as the cause.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OkHttpDataCallbackAspect {

    public static OkHttpDataCallbackAspect instance = null;

    @Pointcut("execution(* com.ximalaya.ting.android.opensdk.datatrasfer.OkHttpDataCallback.onSuccess(..))")
    public void jointPoint() {
    }

    @Before("jointPoint()")
    public void beforeOkHttpSuccess(JoinPoint joinPoint) {

    }

    /**
     * After advice, so it counts only callbacks whose onSuccess returned without throwing.
     */
    @After("jointPoint()")
    public void afterOkHttpSuccess(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        Class targetCls = target.getClass();
        try {
            // getDeclaredField searches only the target's own class, so a tag field declared in a
            // superclass raises NoSuchFieldException. The catch below prints and logs that
            // exception.
            Field tagField = targetCls.getDeclaredField("tag");
            tagField.setAccessible(true);
            Object tagObj = tagField.get(joinPoint.getTarget());
            if (tagObj == null || !(tagObj instanceof String)) {
                return;
            }

            String tag = (String) tagObj;
            //埋点格式：page_load_1_XXTabActivity page_load_2_XXTabActivity
            String[] parts = tag.split("_");
            int length = parts.length;

            if (!tag.startsWith("page_load") || length < 3) {
                return;
            }

            // Example: page_load_2_Home yields Home from the fourth part, and page_load_Home
            // yields it from the third.
            String pageTag;
            if (length >= 4) {
                pageTag = parts[3];
            } else {
                pageTag = parts[2];
            }

            if (TextUtils.isEmpty(pageTag)) {
                return;
            }

            // isPageGroupFull increments the count on every call and is false when no group
            // exists. With expectedCount 2, the second success returns true. The reset below then
            // lets the next round count from zero.
            boolean pageGroupLoadFinished = PageRecordManager.getInstance().isPageGroupFull(pageTag);
            if (pageGroupLoadFinished) {
                // Finds the PageTimer by this name, which must equal the fragment's simple class
                // name.
                PageMonitor.onPageLoadComplete(pageTag);
                PageRecordManager.getInstance().resetLoadedCount(pageTag);
            }

        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                com.ximalaya.ting.android.remotelog.ExceptionLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }

    }

    /**
     * Cause attached to NoAspectBoundException when createAspect failed during class
     * initialization.
     */
    private static Throwable initError;

    /**
     * Filled by initStaticPoints in the static block before the instance is created.
     */
    private static JoinPoint.StaticPart printStackPoint = null;

    static {
        initStaticPoints();
        try {
            createAspect();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    public static OkHttpDataCallbackAspect aspectOf() {
        if (instance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.ximalaya.ting.android.apm.fragmentmonitor.OkHttpDataCallbackAspectJ", initError);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static void createAspect() {
        instance = new OkHttpDataCallbackAspect();
    }

    private static void initStaticPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OkHttpDataCallbackAspectJ.java", OkHttpDataCallbackAspect.class);

        printStackPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
    }
}
