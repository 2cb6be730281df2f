/*
 * Resolves a component id and page name to a page to open, checking in turn a debug entry, a
 * component already opened, the package on disk, a differing in-memory entry and an asset entry.
 * Each outcome goes to LoadingStateCallback with one of the power-of-two FLAG constants. Some
 * branches report first and then continue into loadOrFetch, so one load can produce more than one
 * callback. loadOrFetch syncs the in-memory entry when ComponentManager has one and otherwise
 * calls HybridApi.refresh first. ComponentLoaderSyncListener handles the asset-sync path and calls
 * back into loadOrFetch.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.compmanager.sync.CompSyncExecutor;

public class ComponentLoader {
    private static final String TAG = "srcomp";
    /**
     * Package-private because ComponentLoaderSyncListener reads it through the loader.
     */
    ComponentManager compManager = ComponentManager.getInstance();
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_8192 = 8192;
    public static final int FLAG_16384 = 16384;
    public static final int FLAG_32768 = 32768;
    Handler handler;

    public @interface LoaderState {
    }

    public interface LoadingStateCallback {
        /**
         * The component and page may be null. The state is one of the FLAG values, and the last
         * three numbers are -1 or 0 when load reports directly.
         */
        void onCallback(Component component, CompPage compPage, @LoaderState int i, int i2, long j, long j2);
    }

    public interface ResultCallback {
        void onError(int i, String str);

        void onSuccess(Component component, CompPage compPage, boolean z);

        void onSyncing(int i, long j, long j2);

        void onSyncingAndExistOldComp(Component component, CompPage compPage, int i, long j, long j2);
    }

    public void load(String compId, String compPage, final LoadingStateCallback callback) {
        Component comp;
        Component comp2;
        Component comp1;
        this.handler = new Handler(Looper.getMainLooper());
        // Both arguments must be non-empty; otherwise an IllegalArgumentException is thrown.
        if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(compPage)) {
            throw new IllegalArgumentException("compid or comppage is null");
        }
        // When HybridEnv.shouldRemoveCacheZip is true, a debug entry wins outright and is reported
        // with FLAG_1, even if the page lookup returns null.
        if (HybridEnv.shouldRemoveCacheZip()) {
            comp = compManager.getDebugComp(compId);
            if (comp != null) {
                callback.onCallback(comp, comp.getPage(compPage), FLAG_1, -1, -1, -1);
                return;
            }
        }
        // Looks up the file entry (comp2), the memory entry (comp1) and the asset entry (comp);
        // the branches below compare them.
        comp2 = compManager.getFileComp(compId);
        comp1 = compManager.getMemoryComp(compId);
        comp = compManager.getAssetComp(compId);
        // For an already-opened component, a missing page gives FLAG_8 with a null page and stops
        // here. A page that exists on disk with loaded config gives FLAG_1. Otherwise the disk
        // package is removed and control falls through to loadOrFetch.
        if (compManager.hasComp(compId)) {
            Log.i(TAG, "\u7ec4\u4ef6\u5df2\u7ecf\u6253\u5f00\u8fc7!");
            Component cached = compManager.getCached(compId);
            CompPage compPage2 = cached.getPage(compPage);
            if (compPage2 == null) {
                Log.i(TAG, "page \u9875\u9762\u4e22\u5931!");
                callback.onCallback(cached, compPage2, FLAG_8, -1, -1, -1);
                return;
            } else if (compPage2.exists() && cached.isConfigLoaded()) {
                Log.i(TAG, "page \u9875\u9762\u5b58\u5728\u76f4\u63a5\u8fdb\u5165\uff01");
                callback.onCallback(cached, compPage2, FLAG_1, -1, -1, -1);
                return;
            } else {
                Log.i(TAG, "page\u6216\u8005comp \u6587\u4ef6\u635f\u574f\u4e86\uff0c\u5220\u9664\u672c\u5730\u7ec4\u4ef6\uff0c\u91cd\u65b0\u4e0b\u8f7d\u7ec4\u4ef6\u5305\uff01");
                compManager.removeFileComp(compId);
            }
        } else if (comp1 == null || comp1.equals(comp2)) {
            if (comp2 != null) {
                Log.i(TAG, "\u7ec4\u4ef6\u6ca1\u6709\u6253\u5f00\u8fc7\u4e14\u6ca1\u6709\u6b63\u5728\u540c\u6b65\u64cd\u4f5c!");
                CompPage compPage3 = comp2.getPage(compPage);
                if (compPage3 == null) {
                    Log.i(TAG, "\u7ec4\u4ef6\u6ca1\u6709\u6253\u5f00\u8fc7 \u7ec4\u4ef6\u672c\u5730\u5b58\u5728\uff0cpage\u4e22\u5931,\u5220\u9664\u7ec4\u4ef6\u5305\u91cd\u65b0\u4e0b\u8f7d");
                    compManager.removeFileComp(compId);
                } else if (compPage3.exists() && comp2.isConfigLoaded()) {
                    if (HybridEnv.shouldRemoveCacheZip()) {
                        Log.i(TAG, "\u7ec4\u4ef6\u672c\u5730\u5b58\u5728\uff0c\u76f4\u63a5\u8fdb\u5165\u7ec4\u4ef6" + compPage3.getPath());
                    }
                    // The return value is discarded; the call is made before reporting.
                    compManager.getComp(compId);
                    callback.onCallback(comp2, compPage3, FLAG_1, -1, -1, -1);
                    return;
                } else {
                    Log.i(TAG, "page\u6216\u8005comp \u6587\u4ef6\u635f\u574f\u4e86\uff0c\u5220\u9664\u672c\u5730\u7ec4\u4ef6\uff0c\u91cd\u65b0\u4e0b\u8f7d\u7ec4\u4ef6\u5305\uff01");
                    compManager.removeFileComp(compId);
                }
            } else if (comp != null) {
                ComponentManager.getInstance().sync3(compId, new ComponentLoaderSyncListener(this, compPage, callback));
                return;
            }
        } else if (comp2 == null || comp1.isForceUpdate()) {
            callback.onCallback(null, null, FLAG_2, 0, 0, 0);
        } else {
            // Otherwise the disk copy serves as the old version. A missing page gives FLAG_2 and
            // loading continues. An intact page and config give FLAG_512, then loadOrFetch keeps
            // that copy as the fallback. A page listed in config but absent on disk reaches
            // loadOrFetch with no callback.
            CompPage compPage4 = comp2.getPage(compPage);
            if (compPage4 == null) {
                callback.onCallback(null, null, FLAG_2, 0, 0, 0);
            } else if (comp2.isConfigLoaded() && compPage4.exists()) {
                Log.i(TAG, "\u6709\u5386\u53f2\u7248\u672c\u53ef\u4ee5\u76f4\u63a5\u8fdb\u5165\u5386\u53f2\u7248\u672c!");
                callback.onCallback(comp2, compPage4, FLAG_512, 0, 0, 0);
                loadOrFetch(compId, compPage, callback, comp2, compPage4);
                return;
            }
        }
        // Every branch that did not return ends here, with no old component or page.
        loadOrFetch(compId, compPage, callback, null, null);
    }

    /**
     * With a memory entry the sync starts at once. Without one, HybridApi.refresh runs first and
     * ComponentRefreshListener receives the same arguments, including the old component and page.
     */
    final void loadOrFetch(final String compId, final String compPage, final LoadingStateCallback callback, Component oldComp, CompPage oldPage) {
        if (ComponentManager.getInstance().getMemoryComp(compId) != null) {
            syncAndLoad(compId, compPage, callback, oldComp, oldPage);
        } else {
            HybridApi.refresh(new ComponentRefreshListener(this, callback, compId, compPage, oldComp, oldPage));
        }
    }

    /**
     * Reads the memory entry again itself rather than taking it from the caller, and reports
     * FLAG_32 if it is missing. Otherwise ComponentSyncListener receives the result together with
     * the old component and page.
     */
    final void syncAndLoad(final String compId, final String compPage, final LoadingStateCallback callback, Component oldComp, CompPage oldPage) {
        Component newComp = ComponentManager.getInstance().getMemoryComp(compId);
        if (newComp == null) {
            callback.onCallback(null, null, FLAG_32, -1, -1, -1);
            return;
        }
        CompSyncExecutor.getInstance().syncComponent(newComp, new ComponentSyncListener(this, callback, compPage, oldComp, oldPage), true);
    }
}
