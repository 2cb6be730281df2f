/*
 * Singleton that records which class loader serves each package prefix and installs bundles at
 * runtime. Construction registers the host loader under the host package names. It then creates a
 * DispatchClassLoader and sets it by reflection as the host loader's parent, placed before the old
 * parent. installBundleApk validates a configured bundle, starts a resource install thread and
 * creates a BundleClassLoader whose parent is the dispatch loader. It then records the bundle's
 * prefixes in loaderMap and starts the bundle's IApplication. init must run before the first
 * getInstance, because the constructor passes mContext to BundleFileManager.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleFileManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassLoaderManager {

    public static final String TAG = "ClassLoaderManager";
    public static final String HOST_PACKAGE_NAME = "com.ximalaya.ting.android";
    //key 包名 value 分包加载的bundle

    public Map<String, BundleModel> loaderMap = new ConcurrentHashMap<>();

    /**
     * Created lazily by the first getInstance call, which also runs installHost and
     * installDispatch.
     */
    private static ClassLoaderManager instance;
    /**
     * Turns on the per-lookup log line in getClassLoader.
     */
    public static boolean isDebug = false;


    /**
     * Set by init; used by installDispatch during construction, and by installBundleApk for
     * SharedPreferences and for the bundle application's base context.
     */
    private static Context mContext;
    private DispatchClassLoader dispatchClassLoader; //dispatch加载器
    /**
     * Model for the host; its classLoader is the loader that loaded this class, which
     * getClassLoader returns whenever a name maps to no installed bundle.
     */
    private BundleModel hostBundleModel;

    private ClassLoaderManager() {
        hostBundleModel = new BundleModel("host_bundle", "");
        installHost();
        installDispatch();
    }

    public static ClassLoaderManager getInstance() {
        if (instance == null) {
            instance = new ClassLoaderManager();
        }
        return instance;
    }

    public static void init(Context context) {
        mContext = context;
    }


    /**
     * 例外，一些类不打包进分包中，但又是独立的模块
     *
     * @param name
     * @return 所属的分包模块，否则null(如公用类)
     */
    private BundleModel checkIfBundleModule(String name) {

        BundleModel bundleModel = null;
        // First pass: a bundle with isDl set claims the name if the name starts with any of its
        // package prefixes, and the first such bundle in Configure.bundleList order wins.
        for (BundleModel item : Configure.bundleList) {
            if (item != null && item.isDl && item.packageNameList.size() > 0) {
                for (int i = 0, len = item.packageNameList.size(); i < len; i++) {
                    if (name.startsWith(item.packageNameList.get(i))) {
                        bundleModel = item;
                        break;
                    }
                }
            }

            if (bundleModel != null) {
                return bundleModel;
            }
        }

        // Second pass, for names that contain the host package: the fifth dot-separated segment is
        // matched against bundle names. For example,
        // com.ximalaya.ting.android.search.SearchFragment gives splits[4] = search.
        if (name.contains(HOST_PACKAGE_NAME)) {
            String[] splits = name.split("\\.");
            if (splits.length > 4) {
                for (BundleModel item : Configure.bundleList) {
                    if (item != null && item.isDl && item.bundleName.equals(splits[4])) {
                        bundleModel = item;
                        break;
                    }
                }
            }
        }
        return bundleModel;
    }


    /**
     * 根据类名返回所属的bundlemodel
     *
     * @param name
     * @return
     */
    public BundleModel getBundleModule(String name) {
        // Uses only the segment rule of checkIfBundleModule's second pass, with no prefix pass and
        // no isDl filter; a name with four or fewer segments returns null.
        if (name.contains(HOST_PACKAGE_NAME)) {
            String[] splits = name.split("\\.");
            if (splits.length > 4) {
                for (BundleModel item : Configure.bundleList) {
                    if (item.bundleName.equals(splits[4])) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public ClassLoader getClassLoader(String className) throws BundleException {
        // Returns the host loader when the name belongs to no bundle, when the bundle has no
        // classLoader yet, or when the bundle is not a value in loaderMap.
        BundleModel resultModel = checkIfBundleModule(className);
        if (isDebug) {
            XmLogger2.c(TAG, "checkIfBundleModule className: " + className + " result model: " + (resultModel != null ? resultModel.bundleName : null));
        }
        if (null == resultModel) {
            return hostBundleModel.classLoader;
        } else {
            //如果是分包类，那么判断分包类是否已经加载过，如果已经加载，那么直接取分包的loader.
            for (Map.Entry<String, BundleModel> entry : loaderMap.entrySet()) {
                if (resultModel != null && resultModel.classLoader != null) {
                    if (resultModel == entry.getValue()) {
                        return resultModel.classLoader;
                    }
                }
            }
        }
        return hostBundleModel.classLoader;
    }

    /**
     * dispatch bundle
     *
     * @return
     */
    public BundleModel getDispatchBundleModel() {
        return Configure.dispatchBundleModel;
    }

    public ClassLoader getHostClassLoader() {
        return hostBundleModel.classLoader;
    }

    /**
     * 加载bundle apk文件并执行application
     */
    public void installBundleApk(final BundleModel bundleModel) throws BundleException {
        // Every check runs before any work is done: a null model, a model without isDl, an empty
        // dex path, package list or application class name, and a model missing from
        // Configure.bundleList each throw BundleException.
        if (null == bundleModel) {
            throw new BundleException("", "bundleModel is not null");
        }
        XmLogger2.c(TAG, "installBundleApk for:" + bundleModel.bundleName);
        if (!bundleModel.isDl) {
            throw new BundleException(bundleModel.bundleName, "bundleModel is not dl modle", BundleException.NOT_DL_BUNDLE_MODULE);
        }

        if (TextUtils.isEmpty(bundleModel.dexFilePath) || bundleModel.packageNameList.isEmpty()
                || TextUtils.isEmpty(bundleModel.applicationClassName)) {
            throw new BundleException("", "bundleModel is not valid");
        }
        if (!Configure.bundleList.contains(bundleModel)) {
            throw new BundleException(bundleModel.bundleName, "install not configure bundlemodel");
        }

        //复制并加载资源
        Thread install = new Thread(new BundleInstallTask(this, bundleModel));
        // Resource copying runs on its own thread alongside the class loader creation below, and
        // this method does not wait for it.
        install.start();
        if (bundleModel.bundleName.equals(Configure.mainBundleModel.bundleName)) {
            XmLogger2.c("BundleInstallTime", "BundleInstallTime install resource first= " + (System.currentTimeMillis() - BundleInfoManager.startTime));
        }

        //create classloader
        boolean needDoDex2Oat = false;
        long preDexSize = 0L;

        // Per-bundle preferences record whether the installDex path succeeded and the size of the
        // dex file at that time.
        SharedPreferences sp = mContext.getSharedPreferences(bundleModel.bundleName, Context.MODE_MULTI_PROCESS);
        try {
            preDexSize = sp.getLong("dexfilesize", 0L);
            needDoDex2Oat = sp.getBoolean("ifdex2oat", false);

            File dex = new File(bundleModel.dexFilePath);
            // For example, a stored ifdex2oat of true and a dexfilesize of 1048576, with the
            // current file also 1048576 bytes, keep needDoDex2Oat true; any other size or a read
            // error makes it false.
            if (needDoDex2Oat && preDexSize == dex.length()) { //需要执行dex2oat&&oat成功了，执行oat优化模式,加载速度快
                needDoDex2Oat = true;
            } else {
                needDoDex2Oat = false;
            }
        } catch (Throwable e) {
            needDoDex2Oat = false;
        }
        //如果没有classloader,那么给JVM分配
        if (null == bundleModel.classLoader) {
            // Without a system OTA, the loader is built directly on the dex path. After an OTA
            // with no recorded success, installDex runs and the dex is attached through
            // addDexPath, and success is then stored. After an OTA with a recorded same-size
            // success, the direct constructor is used.
            if (!DexInstaller.isSystemOTA()) {
                XmLogger2.c(TAG, "not needDoDex2Oat");
                long time = System.currentTimeMillis();
                bundleModel.classLoader = new BundleClassLoader(bundleModel, bundleModel.dexFilePath,
                        bundleModel.optimizedDirectory, bundleModel.libraryPath, dispatchClassLoader);
                XmLogger2.c(TAG, "new BundleClassLoader for bundle: " + bundleModel.bundleName + "total time: " + (System.currentTimeMillis() - time));

            } else if (!needDoDex2Oat) {
                XmLogger2.c(TAG, "needDoDex2Oat");
                try {
                    long time = System.currentTimeMillis();
                    DexInstaller.installDex(bundleModel);
                    // The empty dexPath means the dex enters only through addDexPath; any failure
                    // in installDex or addDexPath is caught below and replaced by a plain loader
                    // on dexFilePath.
                    bundleModel.classLoader = new BundleClassLoader(bundleModel, "",
                            bundleModel.optimizedDirectory, bundleModel.libraryPath, dispatchClassLoader);
                    ((BundleClassLoader) bundleModel.classLoader).addDexPath();

                    XmLogger2.c(TAG, "new BundleClassLoader for bundle: " + bundleModel.bundleName + "total time: " + (System.currentTimeMillis() - time));
                    File dex = new File(bundleModel.dexFilePath);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("ifdex2oat", true);
                    editor.putLong("dexfilesize", dex.length());
                    // commit writes synchronously, so the flag and size are on disk before the
                    // application class is loaded.
                    editor.commit();
                } catch (Throwable e) {
                    bundleModel.classLoader = new BundleClassLoader(bundleModel, bundleModel.dexFilePath,
                            bundleModel.optimizedDirectory, bundleModel.libraryPath, dispatchClassLoader);
                }
            } else {
                bundleModel.classLoader = new BundleClassLoader(bundleModel, bundleModel.dexFilePath,
                        bundleModel.optimizedDirectory, bundleModel.libraryPath, dispatchClassLoader);
            }
        }
        // getClassLoader looks for the bundle among loaderMap's values, so registering these
        // prefixes is what makes the bundle count as installed.
        for (String str : bundleModel.packageNameList) {
            loaderMap.put(str, bundleModel);
        }
        if (bundleModel.bundleName.equals(Configure.mainBundleModel.bundleName)) {
            XmLogger2.c("BundleInstallTime", "BundleInstallTime install dex= " + (System.currentTimeMillis() - BundleInfoManager.startTime));
        }

        try {
            // Class.forName(String) resolves through the loader of ClassLoaderManager, which is
            // the host loader, and not directly through bundleModel.classLoader.
            Class cls = Class.forName(bundleModel.applicationClassName);
            IApplication application = (IApplication) cls.newInstance();
            if (bundleModel.bundleName.equals(Configure.mainBundleModel.bundleName)) {
                XmLogger2.c("BundleInstallTime", "BundleInstallTime call app newInstance= " + (System.currentTimeMillis() - BundleInfoManager.startTime));
            }
            // The lifecycle order is attachBaseContext, onCreate, then initApp, and the
            // application is stored only after all three succeed.
            application.attachBaseContext(mContext);
            if (bundleModel.bundleName.equals(Configure.mainBundleModel.bundleName)) {
                XmLogger2.c("BundleInstallTime", "BundleInstallTime call app attach= " + (System.currentTimeMillis() - BundleInfoManager.startTime));
            }
            application.onCreate();
            application.initApp();
            if (bundleModel.bundleName.equals(Configure.mainBundleModel.bundleName)) {
                XmLogger2.c("BundleInstallTime", "BundleInstallTime call app onCreate= " + (System.currentTimeMillis() - BundleInfoManager.startTime));
            }
            bundleModel.application = application;

        } catch (Exception e) {
            // On any failure, both the bundle's patch and the bundle itself are scheduled for
            // revert, and a BundleException carrying the cause's message is thrown.
            Throwable etCause = e.getCause();
            String causeMessage = "";
            if (etCause != null) {
                causeMessage = etCause.getMessage();
            }
            BundleInfoManager.getInstanse().scheduleRevertPluginPatch(BaseApplication.getMyApplicationContext(), bundleModel);
            BundleInfoManager.getInstanse().scheduleRevertPlugin(BaseApplication.getMyApplicationContext(), bundleModel);
            throw new BundleException(bundleModel.bundleName, " is install failure! " + e.toString() + " causeMessage:" + causeMessage, e);
        }
    }

    /**
     * 安装dispatch加载器，并设为宿主加载器的parent
     */
    public void installDispatch() {
        ClassLoader hosLoader = ClassLoaderManager.class.getClassLoader();
        // The dispatch bundle's paths are initialized first, because its dexRootDir,
        // optimizedDirectory and libraryPath are read just below.
        BundleFileManager.getInstance(mContext).initPathForBundle(Configure.dispatchBundleModel);
        // The dispatch loader takes the host loader's old parent as its own parent, so delegation
        // from the host goes to the dispatch loader and then to that old parent.
        dispatchClassLoader = new DispatchClassLoader(
                Configure.dispatchBundleModel.dexRootDir,
                Configure.dispatchBundleModel.optimizedDirectory,
                Configure.dispatchBundleModel.libraryPath,
                hosLoader.getParent());

        try {
            // Writes the private parent field of java.lang.ClassLoader; if that fails, only a log
            // line is written and the host's delegation stays as it was.
            Field parent = ClassLoader.class.getDeclaredField("parent");
            parent.setAccessible(true);
            parent.set(hosLoader, dispatchClassLoader);
        } catch (Exception e) {
            XmLogger2.b("DispatchClassLoader", e.toString());
        }
    }


    /**
     * 安装宿主bundle
     */
    public void installHost() {
        ClassLoader hosLoader = ClassLoaderManager.class.getClassLoader();
        // The host package and android.support.v4.app are both mapped to the host model in
        // loaderMap.
        hostBundleModel.packageNameList.add(HOST_PACKAGE_NAME);
        hostBundleModel.packageNameList.add("android.support.v4.app");

        hostBundleModel.classLoader = hosLoader;
        for (String str : hostBundleModel.packageNameList) {
            loaderMap.put(str, hostBundleModel);
        }
    }
}
