package com.ximalaya.ting.android.host.manager.bundleframework.model;

import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XMPatchInfo;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One bundle: its names and files, the id ranges of its fragments and activities, and its state
 * once installed. Configure holds one per bundle.
 */
public class BundleModel {
    public String bundleName;
    public String soFileName;
    public String dexFileName;
    public String patchBundleName;
    public String packageName;
    public String applicationClassName;
    public String version;
    public String localVersion;
    public String summary;
    public String bundleLoadModel;
    public float size;
    public long lastUpdateTime;

    public int minFid;
    public int maxFid;
    public int minAid;
    public int maxAid;

    public boolean isDl;
    public boolean buildIn;
    public boolean preDownloadNotBuildBundle;
    public boolean copyLibsOnClassLoaderInit;
    public volatile boolean hasGenerateBundleFile;
    public volatile boolean inGenerateBundleFile;
    public volatile boolean isDownloading;
    /** A downloaded patch of this bundle was verified and copied to patchDexFilePath. */
    public boolean hasPatch;
    /** 0: none; 1 or 2: which of the two patch folders is in use. */
    public int usePatchDir;

    public List<String> packageNameList = new ArrayList<>();
    public List<String> resourcePrefixList = new ArrayList<>();

    public String downloadDirectory;
    /** Where the bundle's new file is being downloaded to. */
    public String downloadPath;
    /** The version the server offers. */
    public String remoteVersion;
    public String dexRootDir;
    public String dexFilePath;
    public String patchDexFilePath;
    public String soFilePath;
    public String patchSoFilePath;
    public String originApkPath;
    public String resourceFilePath;
    public String optimizedDirectory;
    public String libraryPath;

    public PluginInfoModel pluginInfoModel;
    public PluginInfoModel patchPluginInfoModel;
    public transient XMPatchInfo xmPatchInfo;
    public transient ClassLoader classLoader;
    public transient IApplication application;

    public BundleModel() {
    }

    public BundleModel(String bundleName, String soFileName) {
        this.bundleName = bundleName;
        this.soFileName = soFileName;
    }
}
