/*
 * Looks up shared services in the RouterServiceManager singleton. Four getters register a default
 * implementation class on a miss and then look the service up again, so later callers get the
 * instance the router now holds. getAbcManager and getCcbManager only query, and they return
 * whatever the router has, which may be null. Each call goes back to the router, and no instance
 * is cached here.
 */
package com.ximalaya.ting.android.host.util;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.framework.manager.StoragePathManager;
import com.ximalaya.ting.android.framework.manager.history.HistoryManagerForMain;
import com.ximalaya.ting.android.host.manager.download.DownloadServiceImpl;
import com.ximalaya.ting.android.host.manager.weikeplay.WeikeDownloadUrlServiceImpl;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.abcpay.IAbcManager;
import com.ximalaya.ting.android.routeservice.service.ccbpay.ICcbManager;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.routeservice.service.weikedownloadurl.IWeikeDownloadUrlForPlayService;

public class ServiceLocator {

    /**
     * The non-null promise depends on the router producing an instance once DownloadServiceImpl is
     * registered; the second lookup is returned without another check.
     */
    @NonNull
    public static IDownloadService getDownloadService() {
        IDownloadService downloadService = RouterServiceManager.getInstance().getService(IDownloadService.class);
        if (downloadService == null) {
            // registerService is given a class, not an instance, so the router builds the object;
            // the repeated getService is what obtains it.
            RouterServiceManager.getInstance().registerService(IDownloadService.class, DownloadServiceImpl.class);
            downloadService = RouterServiceManager.getInstance().getService(IDownloadService.class);
        }
        return downloadService;
    }

    public static IHistoryManagerForMain getHistoryManager() {
        IHistoryManagerForMain historyManagerForMain = RouterServiceManager.getInstance().getService(IHistoryManagerForMain.class);
        if (historyManagerForMain == null) {
            // Same register-on-miss pattern with HistoryManagerForMain as the default; unlike the
            // download getter, there is no non-null annotation, so callers should still expect
            // null if registration produces nothing.
            RouterServiceManager.getInstance().registerService(IHistoryManagerForMain.class, HistoryManagerForMain.class);
            historyManagerForMain = RouterServiceManager.getInstance().getService(IHistoryManagerForMain.class);
        }
        return historyManagerForMain;
    }

    /**
     * No fallback registration: this returns null unless other code has already registered an
     * IAbcManager with the router.
     */
    public static IAbcManager getAbcManager() {
        return RouterServiceManager.getInstance().getService(IAbcManager.class);
    }

    /**
     * Like getAbcManager: a plain lookup with no default, so it returns null until something
     * registers an ICcbManager.
     */
    public static ICcbManager getCcbManager() {
        return RouterServiceManager.getInstance().getService(ICcbManager.class);
    }

    public static IStoragePathManager getStoragePathManager() {
        IStoragePathManager storagePathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
        if (storagePathManager == null) {
            // Registers StoragePathManager on a miss; after the first successful registration,
            // later calls take the first branch.
            RouterServiceManager.getInstance().registerService(IStoragePathManager.class, StoragePathManager.class);
            storagePathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
        }
        return storagePathManager;
    }

    public static IWeikeDownloadUrlForPlayService getWeikeDownloadUrlService() {
        IWeikeDownloadUrlForPlayService weikeDownloadUrlService = RouterServiceManager.getInstance().getService(IWeikeDownloadUrlForPlayService.class);
        if (weikeDownloadUrlService == null) {
            // Registers WeikeDownloadUrlServiceImpl on a miss, following the same two-lookup
            // pattern as the other defaulting getters.
            RouterServiceManager.getInstance().registerService(IWeikeDownloadUrlForPlayService.class, WeikeDownloadUrlServiceImpl.class);
            weikeDownloadUrlService = RouterServiceManager.getInstance().getService(IWeikeDownloadUrlForPlayService.class);
        }
        return weikeDownloadUrlService;
    }
}
