/*
 * Reflectively sets the static disableHooks flag on the Xposed bridge class when the system class
 * loader can load it, tests whether a named method carries the native modifier, and scans this
 * process's memory map for mapped .so or .jar paths containing a given substring. Each method is
 * static and independent, and caught failures are printed and end in no change or false.
 */
package com.ximalaya.ting.android.xmriskdatacollector.hook;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public class XposedUtils {
    private final static String TAG = XposedUtils.class.getSimpleName();

    public static void disableXposedHooks() {
        try {
            // If the class cannot be loaded, the ClassNotFoundException is printed and nothing is
            // changed.
            Class<?> bridgeClazz = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            Field disableHooks = bridgeClazz.getDeclaredField("disableHooks");
            disableHooks.setAccessible(true);
            // A null target works only because the field is read as static.
            disableHooks.set(null, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断传入的class中指定的method是否是native方法
     *
     * @param className      class的名字
     * @param methodName     方法的名字
     * @param parameterTypes 入参列表
     * @return methodName是否是native方法
     */
    public static boolean isNative(String className, String methodName, Class... parameterTypes) {
        try {
            Class clazz = Class.forName(className);
            // Only methods declared on this class with exactly these parameter types match, not
            // inherited ones, and a mismatch throws and is caught, so the result is false.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (Modifier.isNative(method.getModifiers())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Xposed的jni_hook特征检测
     */
    public static boolean isXposedHook(String str) {
        BufferedReader bufferedReader = null;
        try {
            int pid = android.os.Process.myPid();
            // A set keeps one entry per path, since a library is usually mapped in several
            // regions.
            Set<String> libraries = new HashSet<>();
            String fileName = "/proc/" + pid + "/maps";
            bufferedReader = new BufferedReader(new FileReader(fileName));
            String mLine;
            while ((mLine = bufferedReader.readLine()) != null) {
                // Only lines ending in .so or .jar are kept, so anonymous mappings are skipped.
                if (mLine.endsWith(".so") || mLine.endsWith(".jar")) {
                    int n = mLine.lastIndexOf(" ");
                    // The path is taken as the text after the last space, so "... 00000
                    // /system/lib/libc.so" yields "/system/lib/libc.so".
                    libraries.add(mLine.substring(n + 1));
                }
            }

            for (String library : libraries) {
                if (library.contains(str)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is null when opening the maps file failed, so there is nothing to close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
