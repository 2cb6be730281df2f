/*
 * Reads fields of the application's generated R$styleable class by reflection, building the class
 * name from the context's package name. Both lookups follow the same shape. Any throwable (missing
 * class, missing field, a value of the wrong type for the cast) is caught and its stack trace
 * printed. The remote-log aspect is then notified through a prebuilt join point, and a sentinel is
 * returned: -1 for the id, null for the array.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.content.Context;

import java.lang.reflect.Field;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通过反射查找应用 R$styleable 中属性的工具类
 */
public class StyleableLookup {

    /**
     * Join-point descriptors for the two printStackTrace calls, built once in the static
     * initializer and paired with the caught throwable at each failure.
     */
    private static JoinPoint.StaticPart intLookupPoint =  null;
    private static JoinPoint.StaticPart arrayLookupPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Styleable.java", StyleableLookup.class);
        arrayLookupPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 27);
        intLookupPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 49);
    }

    /**
     * 通过反射读取 R$styleable 中的整型属性 id
     *
     * @param context    应用Context
     * @param fieldName  属性名
     * @return           id，查找失败时返回 -1
     */
    public static int getStyleableId(Context context, String fieldName) {
        String clzName = context.getPackageName() + ".R$styleable";
        try {
            Class<?> clazz = Class.forName(clzName);
            Field field = clazz.getField(fieldName);
            if (field != null) {
                // The field is static, so a null receiver is passed. An int[] field fails this
                // Integer cast with ClassCastException, which lands in the catch and yields -1.
                return (Integer) field.get(null);
            }
        } catch (Throwable throwable) {
            JoinPoint joinPoint = Factory.makeJP(intLookupPoint, null, throwable);
            try {
                // The finally block makes the log aspect see the failure even if printing the
                // trace throws.
                throwable.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return -1;
    }

    /**
     * 通过反射读取 R$styleable 中的属性数组
     *
     * @param context       上下文
     * @param fieldName     属性名
     * @return              属性数组，查找失败时返回 null
     */
    public static final int[] getStyleableArray(Context context, String fieldName) {
        String clzName = context.getPackageName() + ".R$styleable";
        try {
            Class<?> clazz = Class.forName(clzName);
            Field field = clazz.getField(fieldName);
            if (field != null) {
                // An int field fails this int[] cast and falls through to return null.
                return (int[]) field.get(null);
            }
        } catch (Throwable throwable) {
            JoinPoint joinPoint = Factory.makeJP(arrayLookupPoint, null, throwable);
            try {
                throwable.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }
}
