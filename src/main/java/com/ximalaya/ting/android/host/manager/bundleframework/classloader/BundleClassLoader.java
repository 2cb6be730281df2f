/*
 * A DexClassLoader for one bundle that also copies the bundle's native libraries when they are
 * needed. It can also add more dex files to its own path list after it has been built. findLibrary
 * asks the platform first. When that gives no path, it copies the libraries through
 * Util.copyNativeLibsWhenNeed under a lock and asks again. addDexPath and addDexFilePath pick one
 * of three nested installers by SDK level. Each installer reads the loader's private pathList,
 * builds new elements with the platform's hidden factory method and has
 * ShareReflectUtil.expandFieldArray merge them into dexElements.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BundleClassLoader extends DexClassLoader {
    /**
     * Reflective handles are looked up on the first loadClass2 call and reused after that; the
     * lookup itself is not synchronized.
     */
    private Method findClassMethod;
    private Method findLoadedClassMethod;
    /**
     * Bundle metadata that gives the source apk, the library directory, the dex path and the
     * optimized directory used by every method here.
     */
    private BundleModel bundle;

    public BundleClassLoader(BundleModel bundle, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        // When ClassLoaderManager creates this loader, the parent passed in is its dispatch
        // loader.
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.bundle = bundle;
        // When the bundle asks for it, libraries are copied at construction so the first
        // findLibrary call can succeed without the slow path; a failure is only printed, and the
        // lazy copy in findLibrary remains as the fallback.
        if (bundle.copyLibsOnClassLoaderInit) {
            try {
                Util.copyNativeLibsWhenNeed(this.bundle.originApkPath, this.bundle.libraryPath, bundle.xmPatchInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes the copy-and-retry path of findLibrary, so two threads that miss a library on
     * this loader at the same time do not both copy into libraryPath.
     */
    private final Object mLock = new Object();

    @Override
    public String findLibrary(String name) {
        // Starts empty, so a platform lookup that throws falls into the copy-and-retry branch just
        // as a null result does.
        String ret = "";
        try {
            ret = super.findLibrary(name);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty covers both a null result (library not on the search path) and the
        // empty start value.
        if (TextUtils.isEmpty(ret)) {
            synchronized (mLock) {
                try {
                    Util.copyNativeLibsWhenNeed(this.bundle.originApkPath, this.bundle.libraryPath, bundle.xmPatchInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Second lookup after the copy; a non-empty path is returned at once,
                    // otherwise control falls through to the final lookup.
                    ret = super.findLibrary(name);
                    if (!TextUtils.isEmpty(ret)) {
                        return ret;
                    }
                } catch (Exception e) {
                    // A failing retry is reported to Bugly under a message naming the library,
                    // keeping the original stack trace, and then one more copy is attempted.
                    Exception wrapped = new Exception("FindLibrary: " + name + " failed. Origin message: " + e);
                    wrapped.setStackTrace(e.getStackTrace());
                    CrashReport.postCatchedException(wrapped);
                    try {
                        Util.copyNativeLibsWhenNeed(this.bundle.originApkPath, this.bundle.libraryPath, bundle.xmPatchInfo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // The final lookup is outside any try, so an exception here reaches the caller, and a
            // null result is returned as it is.
            return super.findLibrary(name);
        }
        return ret;
    }

    /**
     * Loads name through the given loader rather than this one, first by the already-loaded check
     * and then by that loader's own findClass, which bypasses loadClass and its parent delegation.
     * Reflection errors and null results from both steps are swallowed and end in
     * ClassNotFoundException.
     */
    public Class<?> loadClass2(ClassLoader classLoader, String name) throws ClassNotFoundException {
        Class<?> clazz = null;
        try {
            if (null == findLoadedClassMethod) {
                findLoadedClassMethod = ClassLoader.class.getDeclaredMethod("findLoadedClass", new Class[]{String.class});
                findLoadedClassMethod.setAccessible(true);
            }
            // Returns null when the loader has not loaded the class yet, which moves on to
            // findClass.
            clazz = (Class<?>) findLoadedClassMethod.invoke(classLoader, new Object[]{name});
        } catch (Throwable e) {
        }

        if (clazz == null) {
            try {
                if (null == findClassMethod) {
                    // Declared on ClassLoader, but Method.invoke dispatches virtually, so a
                    // subclass such as a dex loader runs its own findClass override.
                    findClassMethod = ClassLoader.class.getDeclaredMethod("findClass", new Class[]{String.class});
                    findClassMethod.setAccessible(true);
                }
                clazz = (Class<?>) findClassMethod.invoke(classLoader, new Object[]{name});
            } catch (Throwable e) {

            }
        }

        if (clazz == null) {
            throw new ClassNotFoundException("can not find class" + name);
        }

        return clazz;
    }

    /**
     * Appends the bundle's dex file to this loader's path list via reflection.
     *
     * @throws Throwable
     */
    public void addDexPath() throws Throwable {
        long time = 0;
        long endTime = 0;
        try {
            time = System.currentTimeMillis();
            // A one-element list, because the installers take a list of files; the platform writes
            // optimized output into bundle.optimizedDirectory.
            List<File> files = new ArrayList<>();
            files.add(new File(bundle.dexFilePath));
            // SDK 23 and up uses makePathElements, 19 to 22 uses makeDexElements with a
            // suppressed-exception list, and 14 to 18 uses the two-argument form; below 14 nothing
            // is installed and the method still logs a time and returns normally.
            if (Build.VERSION.SDK_INT >= 23) {
                Api23PathElementsInstaller.installPathElements(this, files, new File(bundle.optimizedDirectory));
            } else if (Build.VERSION.SDK_INT >= 19) {
                Api19DexElementsInstaller.installDexElements(this, files, new File(bundle.optimizedDirectory));
            } else if (Build.VERSION.SDK_INT >= 14) {
                Api14DexElementsInstaller.installDexElements(this, files, new File(bundle.optimizedDirectory));
            }
            endTime = System.currentTimeMillis();
            XmLogger2.c("collect_app_start_time", " BundleClassLoader  :" + bundle.bundleName + " addDexPath time :" + (endTime - time));

        } catch (Throwable e) {
            XmLogger2.c("collect_app_start_time", " BundleClassLoader  :" + bundle.bundleName + " addDexPath fail :" + e);
            // The failure is logged and rethrown, so a caller such as
            // ClassLoaderManager.installBundleApk can fall back to a plain loader.
            throw e;
        }

    }

    /**
     * Appends the given dex file to this loader's path list via reflection. (Not named addDexPath:
     * the platform's BaseDexClassLoader has a hidden addDexPath(String) that it may not override.)
     *
     * @param dexPath
     * @throws Throwable
     */
    public void addDexFilePath(String dexPath) throws Throwable {
        long time = 0;
        long endTime = 0;
        try {
            // Same steps as addDexPath, but for a file the caller supplies; the optimized
            // directory still comes from the bundle, and the log lines carry the same text.
            time = System.currentTimeMillis();
            List<File> files = new ArrayList<>();
            files.add(new File(dexPath));
            if (Build.VERSION.SDK_INT >= 23) {
                Api23PathElementsInstaller.installPathElements(this, files, new File(bundle.optimizedDirectory));
            } else if (Build.VERSION.SDK_INT >= 19) {
                Api19DexElementsInstaller.installDexElements(this, files, new File(bundle.optimizedDirectory));
            } else if (Build.VERSION.SDK_INT >= 14) {
                Api14DexElementsInstaller.installDexElements(this, files, new File(bundle.optimizedDirectory));
            }
            endTime = System.currentTimeMillis();
            XmLogger2.c("collect_app_start_time", " BundleClassLoader  :" + bundle.bundleName + " addDexPath time :" + (endTime - time));

        } catch (Throwable e) {
            XmLogger2.c("collect_app_start_time", " BundleClassLoader  :" + bundle.bundleName + " addDexPath fail :" + e);
            throw e;
        }

    }

    /**
     * Installer for SDK 14 to 18, where makeDexElements takes (ArrayList, File) and reports no
     * suppressed exceptions.
     */
    private static final class Api14DexElementsInstaller {

        private static void installDexElements(ClassLoader classLoader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            // Reads this loader's DexPathList through the private pathList field; the elements
            // built from the new files are merged into that object's dexElements array.
            Field pathListField = ShareReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            // A new ArrayList copy is passed because the reflected method's parameter type is
            // ArrayList, while callers hand in a List.
            ShareReflectUtil.expandFieldArray(dexPathList, "dexElements", makeDexElementsArray(dexPathList, new ArrayList<File>(
                    additionalClassPathEntries), optimizedDirectory));
        }

        private static Object[] makeDexElementsArray(Object dexPathList, ArrayList<File> dexFiles, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class);
            // The result is typed Object[] because the element class is not public;
            // expandFieldArray works on it reflectively.
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, dexFiles, optimizedDirectory);
        }
    }

    /**
     * Installer for SDK 19 to 22, where makeDexElements collects IOExceptions for files it cannot
     * open into a list instead of throwing them.
     */
    private static final class Api19DexElementsInstaller {

        private static void installDexElements(ClassLoader classLoader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, IOException {
            Field pathListField = ShareReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            ShareReflectUtil.expandFieldArray(dexPathList, "dexElements", invokeMakeDexElements(dexPathList, new ArrayList<File>(
                            additionalClassPathEntries), optimizedDirectory
                    , suppressedExceptions));
            // The elements are already merged at this point; only the first collected IOException
            // is logged and rethrown, and any later ones are dropped.
            if (suppressedExceptions.size() > 0) {
                Iterator<IOException> iterator = suppressedExceptions.iterator();

                if (iterator.hasNext()) {
                    IOException e = iterator.next();
                    XmLogger2.e("BundleClassLoader", "Exception in makeDexElement", e);
                    throw e;
                }
            }
        }

        private static Object[] invokeMakeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod;
            try {
                // Tries the ArrayList signature first and then the List one; each miss is logged,
                // and a second miss propagates to the caller.
                makeDexElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            } catch (NoSuchMethodException e) {
                XmLogger2.b("BundleClassLoader", "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");

                try {
                    makeDexElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makeDexElements", List.class, File.class, List.class);
                } catch (NoSuchMethodException listVariantEx) {
                    XmLogger2.b("BundleClassLoader", "NoSuchMethodException: makeDexElements(List,File,List) failure");
                    throw listVariantEx;
                }
            }

            // Method.invoke wraps any exception thrown inside the platform method in
            // InvocationTargetException.
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Installer for SDK 23 and up, where elements are built by makePathElements; the result is
     * still stored in the dexElements field.
     */
    private static final class Api23PathElementsInstaller {

        private static void installPathElements(ClassLoader classLoader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, IOException {
            Field pathListField = ShareReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            ShareReflectUtil.expandFieldArray(dexPathList, "dexElements", makePathElementsArray(dexPathList, new ArrayList<File>(
                            additionalClassPathEntries), optimizedDirectory
                    , suppressedExceptions));
            if (suppressedExceptions.size() > 0) {
                Iterator<IOException> iterator = suppressedExceptions.iterator();

                if (iterator.hasNext()) {
                    IOException e = iterator.next();
                    XmLogger2.e("BundleClassLoader", "Exception in makePathElement", e);
                    throw e;
                }
            }
        }

        private static Object[] makePathElementsArray(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod;
            try {
                // Three lookups in order: makePathElements(List,File,List), then
                // makePathElements(ArrayList,File,ArrayList), then the SDK 19 makeDexElements
                // lookup, which itself tries two signatures. NoSuchMethodException escapes only
                // when all of them fail.
                makeDexElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            } catch (NoSuchMethodException e) {
                XmLogger2.b("BundleClassLoader", "NoSuchMethodException: makePathElements(List,File,List) failure");

                try {
                    makeDexElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makePathElements", ArrayList.class, File.class, ArrayList.class);
                } catch (NoSuchMethodException arrayListVariantEx) {
                    XmLogger2.b("BundleClassLoader", "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");

                    try {
                        XmLogger2.b("BundleClassLoader", "NoSuchMethodException: try use v19 instead");
                        return Api19DexElementsInstaller.invokeMakeDexElements(dexPathList, files, optimizedDirectory, suppressedExceptions);
                    } catch (NoSuchMethodException fallbackEx) {
                        XmLogger2.b("BundleClassLoader", "NoSuchMethodException: makeDexElements(List,File,List) failure");
                        throw fallbackEx;
                    }
                }
            }

            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }
}
