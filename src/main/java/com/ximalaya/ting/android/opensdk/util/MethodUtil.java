/*
 * Static reflection helpers that find a method by name and exact parameter types and call it,
 * returning its result boxed as Object, or null when the target returns void. Lookup failures
 * surface as NoSuchMethodException, and anything the target method throws arrives wrapped in
 * InvocationTargetException.
 */
package com.ximalaya.ting.android.opensdk.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * java反射帮助类
 */
public class MethodUtil {

    /**
     * Looks only at methods declared on the runtime class of object itself, whatever their access,
     * so an inherited method is not found; setAccessible(true) lets a private one be invoked.
     */
    public static Object invokeDeclaredMethod(Object object, String methodName, Object[] paramValues, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        parameterTypes = BaseUtil.nullToEmpty(parameterTypes);
        paramValues = BaseUtil.nullToEmpty(paramValues);
        Method method = object.getClass().getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: " +
                    methodName + "() on object: " + object.getClass().getName());
        }

        return method.invoke(object, paramValues);
    }

    /**
     * Unlike invokeDeclaredMethod, getMethod sees public methods only but includes inherited ones,
     * so a superclass's public method is reachable.
     */
    public static Object invokeMethod(Object object, String methodName, Object[] paramValues, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        parameterTypes = BaseUtil.nullToEmpty(parameterTypes);
        paramValues = BaseUtil.nullToEmpty(paramValues);
        Method m = object.getClass().getMethod(methodName,parameterTypes);
        if (m == null) {
            throw new NoSuchMethodException("No such accessible method: " +
                    methodName + "() on object: " + object.getClass().getName());
        }
        return m.invoke(object, paramValues);
    }

    /***
     * 调用公有静态方法
     */
    public static Object invokeStaticMethod(Class clazz, String methodName, Object[] paramValues, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // A null class yields null without any lookup, which a caller cannot tell apart from a
        // void static method's null result.
        if (clazz == null) {
            return null;
        }
        parameterTypes = BaseUtil.nullToEmpty(parameterTypes);
        paramValues = BaseUtil.nullToEmpty(paramValues);
        Method m = clazz.getMethod(methodName, parameterTypes);
        if (m == null) {
            throw new NoSuchMethodException("No such accessible method: " +
                    methodName + "() on object: " + clazz.getName());
        }
        return m.invoke(null, paramValues);
    }
}
