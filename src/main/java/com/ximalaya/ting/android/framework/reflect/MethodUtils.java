package com.ximalaya.ting.android.framework.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calling methods by name through reflection.
 */
public class MethodUtils {
    /**
     * Calls the class's static method of that name that takes the arguments given.
     */
    public static Object invokeStaticMethod(Class<?> cls, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    try {
                        return method.invoke(null, args);
                    } catch (IllegalArgumentException e) {
                        // arguments do not fit this overload; keep looking
                    }
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
