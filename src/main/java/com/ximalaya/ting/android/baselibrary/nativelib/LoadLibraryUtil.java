/*
 * Loads a native library through System.loadLibrary, first making sure the library can be found
 * when the class loader's findLibrary reports no path for it. In that case it puts the app-private
 * copy directory on the loader's native search path by reflection. It then extracts into that
 * directory one copy of each library from the APK's lib/ entries, chosen to suit the running
 * process's bitness. prependLibraryDirectory chooses among three reflection routes and swallows
 * their failures, so loading is still attempted. Exceptions along the way are printed and reported
 * to RemoteLogAspect, using the static join points built at the end of the class.
 */
package com.ximalaya.ting.android.baselibrary.nativelib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadLibraryUtil {

    /**
     * Name passed to Context.getDir for the private directory that extracted libraries are copied
     * into and that is added to the native search path.
     */
    public static final String LIBRARY_COPY_DIR = "library_copy";

    /**
     * Fallback names accepted by isAbiSupported for a 64-bit process when the system's own 64-bit
     * list lacks the ABI.
     */
    static List<String> ABI_64_LIST = new Abi64List();

    /**
     * Same fallback, used for a 32-bit process.
     */
    static List<String> ABI_32_LIST = new Abi32List();

    /**
     * Works on the DexPathList behind the context's PathClassLoader, and only on releases above
     * Lollipop; on 21 and below it does nothing. It appends the copy directory to
     * systemNativeLibraryDirectories and nativeLibraryDirectories, both read as List<File>. If the
     * Element constructor taking (File, boolean, File, DexFile) exists, it also replaces
     * nativeLibraryPathElements with a new array that starts with an element for the copy
     * directory. It is called only after addNativeLibraryDir has thrown.
     */
    private static void addNativeLibraryPathElements(Context ctx)
            throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PathClassLoader classLoader = (PathClassLoader) ctx.getClassLoader();
            String classPath = "dalvik.system.DexPathList$Element";
            Class<?> versionNClass = Class.forName(classPath);
            Object dexPathList = getPathList(classLoader);

            Constructor<?> constructor = null;
            try {
                // A missing constructor is swallowed: constructor stays null and only the two
                // directory lists are changed below.
                constructor =
                        versionNClass.getConstructor(File.class, boolean.class, File.class,
                                DexFile.class);
            } catch (NoSuchMethodException e) {

            }

            Field sysNativeLibDirField =
                    dexPathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
            Field nativeLibDirField =
                    dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
            Field nativeLibPathElementsField =
                    dexPathList.getClass().getDeclaredField("nativeLibraryPathElements");

            sysNativeLibDirField.setAccessible(true);
            nativeLibDirField.setAccessible(true);
            nativeLibPathElementsField.setAccessible(true);

            List<File> sysNativeLibDirList = (List<File>) sysNativeLibDirField.get(dexPathList);
            List<File> nativeLibDirList = (List<File>) nativeLibDirField.get(dexPathList);
            Object[] nativeLibPathElements =
                    (Object[]) nativeLibPathElementsField.get(dexPathList);
            // One slot larger than the current elements, to hold the copy directory's element in
            // front of them.
            Object dirElement = Array.newInstance(versionNClass, nativeLibPathElements.length + 1);

            // register the copy directory as a native library directory
            sysNativeLibDirList.add(ctx.getDir("library_copy", Context.MODE_PRIVATE));
            nativeLibDirList.add(ctx.getDir("library_copy", Context.MODE_PRIVATE));
            sysNativeLibDirField.set(dexPathList, sysNativeLibDirList);
            nativeLibDirField.set(dexPathList, nativeLibDirList);

            // prepend a path element for the copy directory
            if (constructor != null) {
                // If the element cannot be created, the exception is dropped. The old
                // nativeLibraryPathElements array then stays in place, while the two lists already
                // hold the copy directory.
                try {
                    Object element = constructor.newInstance(
                            new File(ctx.getDir("library_copy", Context.MODE_PRIVATE)
                                    .getAbsolutePath()), true, null, null);
                    Array.set(dirElement, 0, element);

                    // Shifts the old elements up by one. With 2 old elements, index 1 gets old 0
                    // and index 2 gets old 1, for 3 in all.
                    for (int i = 1; i < nativeLibPathElements.length + 1; i++) {
                        Array.set(dirElement, i, nativeLibPathElements[i - 1]);
                    }
                    nativeLibPathElementsField.set(dexPathList, dirElement);
                } catch (InstantiationException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
    }

    /**
     * Route for runtimes without BaseDexClassLoader. It prepends the copy directory's absolute
     * path to the String[] in the loader's mLibPaths field: old paths {a, b} become {copyDir, a,
     * b}, so the copy directory is searched first.
     */
    private static void addLibPaths(Context context) throws NoSuchFieldException, IllegalAccessException {
        PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
        Class<?> class_PathClassLoader = classLoader.getClass();
        Field field_mLibPaths = class_PathClassLoader.getDeclaredField("mLibPaths");
        field_mLibPaths.setAccessible(true);
        String[] oldPaths = (String[]) field_mLibPaths.get(classLoader);
        Object newPaths = Array.newInstance(String.class, oldPaths.length + 1);
        Array.set(newPaths, 0, context.getDir(LIBRARY_COPY_DIR, Context.MODE_PRIVATE).getAbsolutePath());

        for (int i = 1; i < oldPaths.length + 1; ++i) {
            Array.set(newPaths, i, oldPaths[i - 1]);
        }
        field_mLibPaths.set(classLoader, (String[]) newPaths);
    }

    /**
     * Tries addNativeLibraryDir first, and addNativeLibraryPathElements if that throws. When
     * BaseDexClassLoader is absent it uses addLibPaths instead. Every exception is swallowed, so
     * loadLibrary goes on to extract and load even if the directory could not be registered.
     */
    private static void prependLibraryDirectory(Context context) {
        if (hasBaseDexClassLoader()) {
            try {
                addNativeLibraryDir(context);
            } catch (Exception e) {
                try {
                    addNativeLibraryPathElements(context);
                } catch (Exception e1) {
                }
            }
        } else {
            try {
                addLibPaths(context);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Load our native library.
     *
     * @param libName e.g. "svga" loads libsvga.so.
     */
    public static void loadLibrary(Context context, String libName) {
        // Any Throwable raised in this block is printed, reported, and followed by one more
        // System.loadLibrary below. That includes an UnsatisfiedLinkError from the first
        // System.loadLibrary.
        try {
            // With a null context or no class loader, nothing is extracted and control falls
            // straight to the final System.loadLibrary.
            if (context != null) {
                ClassLoader classLoader = LoadLibraryUtil.class.getClassLoader();
                if (classLoader != null) {
                    // findLibrary is protected on ClassLoader, so it is reached by reflection.
                    // TextUtils.isEmpty treats both a null and an empty result as not found.
                    Method findLibraryMethod =
                            ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                    findLibraryMethod.setAccessible(true);
                    Object pathObject = findLibraryMethod.invoke(classLoader, libName);

                    // Registration comes before extraction because the files only need to be in
                    // place by the time System.loadLibrary runs.
                    if (TextUtils.isEmpty((String) pathObject)) {
                        prependLibraryDirectory(context);
                        // Copy the libraries out of the APK

                        extractLibs(context.getPackageResourcePath(),
                                context.getDir(LIBRARY_COPY_DIR, Context.MODE_PRIVATE).getAbsolutePath());
                    }
                    System.loadLibrary(libName);
                    return;
                }
            }
        } catch (Throwable t) {
            JoinPoint joinPoint = Factory.makeJP(THROWABLE_TRACE_POINT, null, t);
            try {
                t.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().logException(joinPoint);
            }
        }

        // Reached after a caught failure or with a null context or loader. An error thrown here is
        // not caught and reaches the caller.
        System.loadLibrary(libName);
    }

    /**
     * Asks dalvik.system.VMRuntime by reflection whether the current process is 64-bit. It answers
     * false below Lollipop, on any reflection failure, or if the result is not a Boolean, which
     * sends findMatchingLib to the 32-bit lists.
     */
    private static boolean is64Bit() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return false;

            Class<?> clazz = Class.forName("dalvik.system.VMRuntime");

            Method m_getRuntime = clazz.getDeclaredMethod("getRuntime");
            Object runtime = m_getRuntime.invoke(null);

            Method m_is64Bit = clazz.getDeclaredMethod("is64Bit");
            Object resultObject = m_is64Bit.invoke(runtime);
            if (resultObject instanceof Boolean) {
                return (Boolean) resultObject;
            }

        } catch (Throwable t) {

        }
        return false;
    }

    public static void extractLibs(String apkPath, String destPath) throws Exception {
        ZipFile zipFile = null;
        // the logged join point of the close call depends on whether extraction completed
        JoinPoint.StaticPart zipClosePoint = FILE_CLOSE_FAIL_POINT;
        try {
            zipFile = new ZipFile(apkPath);

            String libDir = "lib/";
            Map<String, ZipEntry> libMap = new HashMap<>();
            // Maps a bare file name to every full entry name carrying it. The TreeSet keeps them
            // in string order, so "lib/arm64-v8a/libsvga.so" comes before
            // "lib/armeabi-v7a/libsvga.so" and is tried first.
            Map<String, Set<String>> libListMap = new HashMap<>(1);
            for (Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
                 entryEnumeration.hasMoreElements();) {
                ZipEntry zipEntry = (ZipEntry) entryEnumeration.nextElement();
                String entryName = zipEntry.getName();
                if (entryName.contains("../")) {
                    // skip entries that could point outside the archive's lib folder
                } else if (entryName.startsWith(libDir) && !zipEntry.isDirectory()) {
                    libMap.put(entryName, zipEntry);

                    // The last path segment, e.g. "libsvga.so" for "lib/arm64-v8a/libsvga.so",
                    // which is also the output file's name.
                    String key = new File(entryName).getName();
                    Set<String> set = libListMap.get(key);
                    if (null == set) {
                        set = new TreeSet<>();
                        libListMap.put(key, set);
                    }
                    set.add(entryName);
                }
            }

            for (String key : libListMap.keySet()) {
                String entryName = findMatchingLib(libListMap.get(key), key);
                if (null != entryName) {
                    ZipEntry zipEntry = libMap.get(entryName);
                    File file = new File(destPath, key);
                    // Skips the copy when the existing file's length equals the entry's
                    // uncompressed size. A shorter file left by an earlier failed copy has a
                    // different length, so it is copied again.
                    if (!file.exists() || zipEntry.getSize() != file.length()) {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        // the logged join points of the close calls depend on how the copy ended
                        JoinPoint.StaticPart inputClosePoint = CLOSE_INPUT_ERROR_POINT;
                        JoinPoint.StaticPart streamClosePoint = CLOSE_STREAM_ERROR_POINT;
                        try {
                            is = zipFile.getInputStream(libMap.get(entryName));
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[8192];
                            int count;
                            while (true) {
                                count = is.read(buffer);
                                if (count == -1) {
                                    break; // EOF reached
                                }
                                fos.write(buffer, 0, count);
                            }

                            // Flush and fsync so the bytes are on disk before System.loadLibrary
                            // opens the file.
                            fos.flush();
                            fos.getFD().sync();
                            inputClosePoint = CLOSE_INPUT_POINT;
                            streamClosePoint = CLOSE_STREAM_POINT;
                        } catch (Exception e) {
                            // A failed copy is printed and reported but not rethrown, so the loop
                            // continues with the next library.
                            JoinPoint joinPoint = Factory.makeJP(WRITE_ERROR_POINT, null, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                RemoteLogAspect.aspectOf().logException(joinPoint);
                            }
                            inputClosePoint = CLOSE_INPUT_FINALLY_POINT;
                            streamClosePoint = CLOSE_STREAM_FINALLY_POINT;
                        } finally {
                            // Each stream is closed separately, so a failing input close still
                            // lets the output stream close. Close errors are only reported.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception e) {
                                    JoinPoint joinPoint = Factory.makeJP(inputClosePoint, null, e);
                                    try {
                                        e.printStackTrace();
                                    } finally {
                                        RemoteLogAspect.aspectOf().logException(joinPoint);
                                    }
                                }
                            }

                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    JoinPoint joinPoint = Factory.makeJP(streamClosePoint, null, e);
                                    try {
                                        e.printStackTrace();
                                    } finally {
                                        RemoteLogAspect.aspectOf().logException(joinPoint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when both passes finish without an exception escaping.
            zipClosePoint = FILE_CLOSE_POINT;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(zipClosePoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().logException(joinPoint);
                    }
                }
            }
        }
    }

    /**
     * True when dalvik.system.BaseDexClassLoader can be loaded. prependLibraryDirectory uses this
     * to choose between the DexPathList routes and addLibPaths.
     */
    private static boolean hasBaseDexClassLoader() {
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Prepends the copy directory to the DexPathList's nativeLibraryDirectories, read as File[]:
     * {a, b} becomes {copyDir, a, b}. If the field holds another type, the cast throws, and
     * prependLibraryDirectory falls back to addNativeLibraryPathElements, which reads the same
     * field as a List<File>.
     */
    private static void addNativeLibraryDir(Context ctx) throws Exception {
        Field nativeLibraryDirsField = null;
        PathClassLoader classLoader = (PathClassLoader) ctx.getClassLoader();
        Object dexPathList = getPathList(classLoader);
        nativeLibraryDirsField = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
        nativeLibraryDirsField.setAccessible(true);
        Object newPaths = Array.newInstance(File.class,
                ((File[]) nativeLibraryDirsField.get(dexPathList)).length + 1);
        Array.set(newPaths, 0, ctx.getDir(LIBRARY_COPY_DIR, Context.MODE_PRIVATE));
        File[] nativeLibraryDirs = (File[]) nativeLibraryDirsField.get(dexPathList);
        for (int i = 1; i < nativeLibraryDirs.length + 1; ++i) {
            Array.set(newPaths, i, nativeLibraryDirs[i - 1]);
        }

        nativeLibraryDirsField.set(dexPathList, (File[]) newPaths);
    }

    /**
     * pathList is declared on BaseDexClassLoader, so the field is looked up on that class.
     * getDeclaredField on the PathClassLoader subclass would not see it.
     */
    private static Object getPathList(Object baseDexClassLoader)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        return getFieldValue(
                baseDexClassLoader,
                Class.forName("dalvik.system.BaseDexClassLoader"),
                "pathList");
    }

    /**
     * Reads a field declared on clazz from obj, whatever its access modifier.
     */
    private static Object getFieldValue(Object obj, Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * Returns the first entry, in the set's sorted order, whose ABI directory is supported for the
     * process's bitness. It returns null for a null or empty set, or when nothing matches. The ABI
     * is the path minus the leading "lib/" and the trailing "/" plus file name:
     * "lib/armeabi-v7a/libsvga.so" with key "libsvga.so" gives "armeabi-v7a".
     */
    private static String findMatchingLib(Set<String> libList, String key) {
        if (null != libList && libList.size() > 0) {
            if (is64Bit()) {
                for (String path : libList) {
                    String abi = path.replaceFirst("lib/", "").replace("/" + key, "");
                    if (!TextUtils.isEmpty(abi)) {
                        if (isAbiSupported(true, CpuAbi.SUPPORTED_64_BIT_ABIS, abi)) {
                            return path;
                        }
                    }
                }
            } else {
                for (String path : libList) {
                    String abi = path.replaceFirst("lib/", "").replace("/" + key, "");
                    if (!TextUtils.isEmpty(abi)) {
                        if (isAbiSupported(false, (String[]) CpuAbi.SUPPORTED_32_BIT_ABIS, abi)) {
                            return path;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * An ABI passes if it is in systemAbis, a check skipped when that array is null or empty.
     * Otherwise it passes only if it is in ABI_64_LIST when is64Bit is true, or in ABI_32_LIST
     * when it is false. So "x86_64" passes for a 64-bit process even if the device's list lacks
     * it.
     */
    static boolean isAbiSupported(boolean is64Bit,
                                  String[] systemAbis, String checkedAbi) {
        if (null != systemAbis && systemAbis.length > 0) {
            for (String abi : systemAbis) {
                if (abi.equals(checkedAbi)) {
                    return true;
                }
            }
        }

        if (is64Bit) {
            for (String abi : ABI_64_LIST) {
                if (abi.equals(checkedAbi)) {
                    return true;
                }
            }
        } else {
            for (String abi : ABI_32_LIST) {
                if (abi.equals(checkedAbi)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Static descriptors of the report sites, passed with each caught exception to Factory.makeJP
     * before RemoteLogAspect.logException. All are assigned once by the static block below.
     */
    private static final JoinPoint.StaticPart THROWABLE_TRACE_POINT;
    private static final JoinPoint.StaticPart CLOSE_INPUT_POINT;
    private static final JoinPoint.StaticPart CLOSE_STREAM_POINT;
    private static final JoinPoint.StaticPart WRITE_ERROR_POINT;
    private static final JoinPoint.StaticPart CLOSE_INPUT_FINALLY_POINT;
    private static final JoinPoint.StaticPart CLOSE_STREAM_FINALLY_POINT;
    private static final JoinPoint.StaticPart CLOSE_INPUT_ERROR_POINT;
    private static final JoinPoint.StaticPart CLOSE_STREAM_ERROR_POINT;
    private static final JoinPoint.StaticPart FILE_CLOSE_POINT;
    private static final JoinPoint.StaticPart FILE_CLOSE_FAIL_POINT;

    static {
        // Runs at class initialization, after the ABI list fields, so every join point exists
        // before any method of the class can use one.
        Factory factory = new Factory("LoadLibraryUtil.java", LoadLibraryUtil.class);
        THROWABLE_TRACE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 57);
        CLOSE_INPUT_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 117);
        CLOSE_STREAM_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 124);
        WRITE_ERROR_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 111);
        CLOSE_INPUT_FINALLY_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 117);
        CLOSE_STREAM_FINALLY_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 124);
        CLOSE_INPUT_ERROR_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 117);
        CLOSE_STREAM_ERROR_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 124);
        FILE_CLOSE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 136);
        FILE_CLOSE_FAIL_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 136);
    }
}
