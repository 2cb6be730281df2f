/*
 * The static block resolves every member once, when the class is first used. Each lookup catches
 * any Throwable and yields null, so a member this system lacks cannot break class loading. The
 * Hacked wrappers throw NoSuchMethodException or NoSuchFieldException only when a missing member
 * is used, so callers can test getMethod() or getField() for null to choose the variant that
 * exists. The three addAssetPathNative entries are the same name looked up with different
 * parameters, and each is found or not on its own.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.hack;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The framework's hidden AssetManager members that adding a bundle's resources needs, looked up
 * once. A member this system lacks stays null (or, for methods, has a null getMethod()).
 */
public class AtlasHacks {
    public static HackedClass StringBlock;
    public static HackedConstructor StringBlock_constructor;
    public static HackedField AssetManager_mStringBlocks;
    public static HackedMethod AssetManager_addAssetPath;
    public static HackedMethod AssetManager_addAssetPathNative;
    public static HackedMethod AssetManager_addAssetPathNative24;
    public static HackedMethod AssetManager_addAssetPathNativeSamSung;
    public static HackedMethod AssetManager_ensureStringBlocks;
    public static HackedMethod AssetManager_getStringBlockCount;
    public static HackedMethod AssetManager_getNativeStringBlock;
    public static HackedMethod AssetManager_getResourceIdentifier;
    public static HackedField<Resources> LoadedApk_mResources;

    static {
        // Holds null when the class is absent; findConstructor checks for that, so the constructor
        // wrapper then holds null too.
        StringBlock = new HackedClass(findClass("android.content.res.StringBlock"));
        StringBlock_constructor = new HackedConstructor(findConstructor(StringBlock.getmClass(), long.class, boolean.class));
        AssetManager_mStringBlocks = new HackedField(findField(AssetManager.class, "mStringBlocks"));
        AssetManager_addAssetPath = new HackedMethod(findMethod(AssetManager.class, "addAssetPath", String.class));
        AssetManager_addAssetPathNative = new HackedMethod(findMethod(AssetManager.class, "addAssetPathNative", String.class));
        // Looked up with (String, boolean) parameters, apart from the (String) and (String, int)
        // forms.
        AssetManager_addAssetPathNative24 = new HackedMethod(findMethod(AssetManager.class, "addAssetPathNative", String.class, boolean.class));
        AssetManager_addAssetPathNativeSamSung = new HackedMethod(findMethod(AssetManager.class, "addAssetPathNative", String.class, int.class));
        AssetManager_ensureStringBlocks = new HackedMethod(findMethod(AssetManager.class, "ensureStringBlocks"));
        AssetManager_getStringBlockCount = new HackedMethod(findMethod(AssetManager.class, "getStringBlockCount"));
        AssetManager_getNativeStringBlock = new HackedMethod(findMethod(AssetManager.class, "getNativeStringBlock", int.class));
        AssetManager_getResourceIdentifier = new HackedMethod(findMethod(AssetManager.class, "getResourceIdentifier",
                String.class, String.class, String.class));
        // When LoadedApk cannot be found, the mResources wrapper holds null and its get and set
        // throw.
        Class<?> loadedApk = findClass("android.app.LoadedApk");
        LoadedApk_mResources = new HackedField<>(loadedApk == null ? null : findField(loadedApk, "mResources"));
    }

    /**
     * Catching Throwable also takes in linkage errors, which would otherwise fail the static block
     * and make the whole class unusable.
     */
    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * getDeclaredMethod sees only members declared on clazz itself, not inherited ones.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * clazz is null when the StringBlock class was not found.
     */
    private static Constructor<?> findConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor;
        } catch (Throwable e) {
            return null;
        }
    }

    public static class HackedClass {
        private final Class<?> mClass;

        HackedClass(Class<?> clazz) {
            mClass = clazz;
        }

        public Class<?> getmClass() {
            return mClass;
        }
    }

    public static class HackedMethod {
        private final Method mMethod;

        HackedMethod(Method method) {
            mMethod = method;
        }

        public Method getMethod() {
            return mMethod;
        }

        /**
         * Pass null as receiver for a static method; an exception from the target arrives wrapped
         * in InvocationTargetException.
         */
        public Object invoke(Object receiver, Object... args) throws Exception {
            if (mMethod == null) {
                throw new NoSuchMethodException("hidden method missing on this system");
            }
            return mMethod.invoke(receiver, args);
        }
    }

    public static class HackedField<T> {
        private final Field mField;

        HackedField(Field field) {
            mField = field;
        }

        public Field getField() {
            return mField;
        }

        /**
         * The cast is unchecked, so a wrong T shows up as a ClassCastException only where the
         * caller uses the value.
         */
        @SuppressWarnings("unchecked")
        public T get(Object receiver) throws Exception {
            if (mField == null) {
                throw new NoSuchFieldException("hidden field missing on this system");
            }
            return (T) mField.get(receiver);
        }

        public void set(Object receiver, Object value) throws Exception {
            if (mField == null) {
                throw new NoSuchFieldException("hidden field missing on this system");
            }
            mField.set(receiver, value);
        }
    }

    public static class HackedConstructor {
        private final Constructor<?> mConstructor;

        HackedConstructor(Constructor<?> constructor) {
            mConstructor = constructor;
        }

        /**
         * Arguments must match the looked-up parameters; for StringBlock that is a Long and a
         * Boolean.
         */
        public Object getInstance(Object... args) throws Exception {
            if (mConstructor == null) {
                throw new NoSuchMethodException("hidden constructor missing on this system");
            }
            return mConstructor.newInstance(args);
        }
    }
}
