package com.ximalaya.ting.android.framework.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers over a class's hierarchy.
 */
public class Utils {

    /**
     * Every interface the class and its superclasses implement, with the interfaces those extend,
     * each once, nearest first; an empty list for null.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        List<Class<?>> interfaces = new ArrayList<>();
        while (cls != null) {
            addInterfaces(cls.getInterfaces(), interfaces);
            cls = cls.getSuperclass();
        }
        return interfaces;
    }

    private static void addInterfaces(Class<?>[] found, List<Class<?>> interfaces) {
        for (Class<?> itf : found) {
            if (!interfaces.contains(itf)) {
                interfaces.add(itf);
                addInterfaces(itf.getInterfaces(), interfaces);
            }
        }
    }
}
