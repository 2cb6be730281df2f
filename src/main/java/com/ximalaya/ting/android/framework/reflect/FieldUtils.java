/*
 * Reads and writes a field by name on an object, searching its class and then each superclass. The
 * name-based readField and writeField both resolve through getField and throw
 * IllegalArgumentException when nothing in the chain declares the name.
 */
package com.ximalaya.ting.android.framework.reflect;

import java.lang.reflect.Field;

/**
 * Reading and writing fields by name through reflection, the class's own or its superclasses'.
 */
public class FieldUtils {
    /**
     * The field of the class or of a superclass, made accessible; null when there is none.
     */
    public static Field getField(Class<?> cls, String name) {
        // getDeclaredField sees fields of any visibility but only those this class declares, so
        // each miss climbs one superclass; the nearest declaration wins.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
            }
        }
        return null;
    }

    public static Object readField(Field field, Object target) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object readField(Object target, String name) throws IllegalAccessException {
        return readField(target, name, true);
    }

    public static Object readField(Object target, String name, boolean forceAccess) throws IllegalAccessException {
        // target must not be null, since its runtime class is where the search starts.
        Field field = getField(target.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
        }
        return field.get(target);
    }

    public static void writeField(Object target, String name, Object value) throws IllegalAccessException {
        Field field = getField(target.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
        }
        field.set(target, value);
    }
}
