/*
 * Process-wide singleton that fronts DownloadService for APK downloads. Calls go to the bound
 * service when it is connected. Otherwise most of them request a bind and then queue their
 * listener, start the download through a startService intent, or return a default. Downloads tied
 * to an ad id go into a URL-to-id map, which is stored as JSON in shared preferences and restored
 * when the singleton is built. The manager also listens to service callbacks, and after a
 * successful download it registers a package receiver so a later install of that APK can be traced
 * back to its URL.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.DownLoadCancelListener;
import com.ximalaya.ting.android.framework.manager.IDownloadServiceStatueListener;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadServiceManage implements IDownloadServiceStatueListener {

    /**
     * Written by DownloadServiceConnection and checked together with service in isServiceReady.
     */
    boolean bound = false;
    @Nullable
    DownloadService service;
    /**
     * Maps download URL to ad id; filled by recordStatus, merged from the saved
     * "download_ad_mapping" JSON, and re-saved in full on every change.
     */
    Map<String,Integer> statusMap = new HashMap<>();

    /**
     * Set only by bindDownloadService; rebinds from isServiceReady and cleanDownloadedDirs both
     * depend on it.
     */
    private Context appContext;
    private InstalledReceiver installedReceiver;
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    /**
     * Cancel listener given while unbound; flushPendingListeners hands it to the service and
     * clears it, so only the most recent one survives.
     */
    private DownLoadCancelListener cancelListener = null;
    /**
     * Listeners added while unbound; addListener refuses duplicates and flushPendingListeners
     * empties the list after replaying it.
     */
    private List<IDownloadServiceStatueListener> pendingListeners = new CopyOnWriteArrayList<>();
    /**
     * Package name read from each downloaded APK, mapped to its download URL, so InstalledReceiver
     * can tell which URL got installed.
     */
    private Map<String,String> packageToUrl = new HashMap<>();

    /**
     * The restore is asynchronous: StatusMapCallback merges the parsed map later, so URLs recorded
     * before then are kept unless the saved data has the same URL.
     */
    private DownloadServiceManage() {
        //恢复下载记录
        String content = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("download_ad_mapping");
        if (!TextUtils.isEmpty(content)){
            new AsyncGson<Map<String,Integer>>().fromJson(content, new IntMapTypeToken(this).getType(), new StatusMapCallback(this));
        }
    }

    /**
     * Holder idiom: the singleton, and the preference read in its constructor, are created on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static DownloadServiceManage instance = new DownloadServiceManage();
    }
    /**
     * Serializes the whole statusMap off the calling thread and passes the JSON to
     * SaveAdMappingCallback.
     */
    private void saveDownloadStatus() {
        new AsyncGson<Map<String,Integer>>().toJson(statusMap,new SaveAdMappingCallback(this));
    }
    public static DownloadServiceManage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Clears queued listeners and unregisters the install receiver, leaving the service binding
     * alone. The receiver field is nulled only if unregistering succeeds, and the next successful
     * download registers a new one.
     */
    public static void release() {
        if (SingletonHolder.instance != null && SingletonHolder.instance.pendingListeners != null) {
            SingletonHolder.instance.pendingListeners.clear();
        }
        if (SingletonHolder.instance != null && SingletonHolder.instance.installedReceiver != null) {
            try {
                BaseApplication.getMyApplicationContext().unregisterReceiver(SingletonHolder.instance.installedReceiver);
                SingletonHolder.instance.installedReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when connected. Otherwise it requests a bind as a side effect and still
     * returns false, because the connection arrives later through DownloadServiceConnection.
     */
    private boolean isServiceReady() {
        if (bound && service != null) {
            return true;
        } else {
            bindDownloadService(appContext);
        }
        return false;
    }

    public void bindDownloadService(Context context) {
        if (context == null) {
            return;
        }
        // Binds through the application context, which is also kept for later rebinds and for
        // cleanDownloadedDirs.
        appContext = context.getApplicationContext();
        appContext.bindService(new Intent(appContext, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindDownloadService(Context context) {
        try {
            if (bound) {
                context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onServiceConnected once service is set. It registers each queued listener and
     * tells it the bind succeeded, then empties the queue and hands over any pending cancel
     * listener.
     */
    final void flushPendingListeners() {
        for (int i = 0; i < pendingListeners.size(); i++) {
            if (service != null) {
                service.addDownloadStatueListener(pendingListeners.get(i));
            }
            pendingListeners.get(i).onServiceBindSuccess();
        }
        pendingListeners.clear();
        if (cancelListener != null) {
            if (service != null) {
                service.setDownLoadCancelListener(cancelListener);
            }
            cancelListener = null;
        }

    }

    public void startDownloadWithStatus(String url,int status){
        String fileName = getFileNameFromUrl(url);
        downloadWithNetworkCheck(url, fileName, 0,status);
    }

    /**
     * An explicit startService intent works whether or not the manager is bound. The extras mark
     * the file as a game APK with an automatic install prompt and carry the type. A positive adId
     * is recorded against the URL, and a bind is requested if not bound.
     */
    final void startDownloadService(String url, String fileName, int type, int adId) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        if (context != null) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("download_url", url);
            intent.putExtra("isAutoNotifyInstall", true);
            if (!TextUtils.isEmpty(fileName)) {
                intent.putExtra("file_name", fileName);
            }
            intent.putExtra(DownloadService.IS_GAME_APK, true);
            intent.putExtra(DownloadService.DOWNLOAD_TYPE, type);
            context.startService(intent);
            if (adId>0){
                recordStatus(url,adId);
            }
            if (!bound) {
                bindDownloadService(context);
            }
        }
    }

    private String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "" + System.currentTimeMillis();
        }
        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (urlObj == null) {
            return "" + System.currentTimeMillis();
        }
        String fileName = new File(urlObj.getPath()).getName();
        if (TextUtils.isEmpty(fileName)) {
            return "" + System.currentTimeMillis();
        }
        if (fileName.length() > 50) {
            fileName = fileName.substring(0, 50);
        }
        return fileName;
    }

    /**
     * While unbound the download still starts, through startDownloadWithStatus and its
     * startService intent; isServiceReady has already asked for a bind.
     */
    public void startDownload(String url) {
        if (!isServiceReady()) {
            startDownloadWithStatus(url,0);
            return;
        }
        if (service != null) {
            service.startDownload(url);
        }
    }

    /**
     * Remove, pause and isDowning act only on a connected service; while unbound they do nothing
     * or report false.
     */
    public void removeDownload(String url) {
        if (!isServiceReady()) {
            return;
        }
        if (service != null) {
            service.removeDownload(url);
        }
    }

    public void pauseDownload(String url) {
        if (!isServiceReady()) {
            return;
        }
        if (service != null) {
            service.pauseDownload(url);
        }
    }

    public boolean isDowning(String url) {
        if (!isServiceReady()) {
            return false;
        }
        if (service != null) {
            return service.isDowning(url);
        }
        return false;
    }

    /**
     * While unbound the listener is queued once and gets onServiceBindSuccess when the flush runs;
     * when connected it is registered and notified at once.
     */
    public void addListener(IDownloadServiceStatueListener listener) {
        if (!isServiceReady()) {
            if (!pendingListeners.contains(listener)) {
                pendingListeners.add(listener);
            }
            return;
        }
        if (service != null) {
            service.addDownloadStatueListener(listener);
        }
        if (bound) {
            if (listener != null) {
                listener.onServiceBindSuccess();
            }
        }
    }

    /**
     * Removes from wherever the listener is held: the pending queue while unbound, the service
     * once bound.
     */
    public void removeListener(IDownloadServiceStatueListener listener) {
        if (!isServiceReady()) {
            pendingListeners.remove(listener);
            return;
        }
        if (service != null) {
            service.removeDownloadStatueListener(listener);
        }
    }

    /**
     * Returns 3 while unbound, which getButtonText shows as the download-now label.
     */
    public int getDownloadStatus(String url) {
        if (!isServiceReady()) {
            return 3;
        }
        if (service != null) {
            return service.getStatueByUrl(url);
        }
        return 3;
    }

    public void setCancelListener(DownLoadCancelListener cancelListener) {
        if (!isServiceReady()) {
            this.cancelListener = cancelListener;
            return;
        }
        if (service != null) {
            service.setDownLoadCancelListener(cancelListener);
        }
    }

    /**
     * Maps status codes to labels: 0 downloaded, 1 pause, 2 retry, 3 download now, 8 continue. Any
     * other code keeps the download-now default.
     */
    public String getButtonText(String url) {
        String ret = "立即下载";
        int status = getDownloadStatus(url);
        switch (status) {
            case 0:
                ret = "已下载";
                break;
            case 1:
                ret = "暂停下载";
                break;
            case 2:
                ret = "重试";
                break;
            case 3:
                ret = "立即下载";
                break;
            case 8:
                ret = "继续下载";
                break;
        }
        return ret;
    }

    /**
     * Empty URLs are ignored. If DownloadTools says a confirmation dialog is needed, the start
     * goes to StartDownloadCallback with the same arguments. Otherwise the URL is percent-decoded
     * as UTF-8 and started at once, e.g. a%20b.apk becomes a b.apk.
     */
    public void downloadWithNetworkCheck(String url, String fileName, int type, int adId) {
        if (TextUtils.isEmpty(url)) return;
        if (DownloadTools.downloadNeedRequestDialog()) {
            DownloadTools.confirmEnableNetworkWithoutWifiForGameApkDown(
                    new StartDownloadCallback(this, url, fileName, type, adId), null);
        } else {
            try {
                startDownloadService(URLDecoder.decode(url, "utf-8"), fileName, type, adId);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binding and the reload thread run independently, so loading saved tasks does not wait for
     * the connection.
     */
    public void checkDownAll(Context context) {
        context.bindService(new Intent(context, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        new CheckDownAllThread(this, "DownloadServiceManage-checkDownAll", context).start();
    }

    /**
     * Runs on CheckDownAllThread and reads the saved list under "download_task_his"; unparseable
     * or empty history ends here. The tasks are posted in UnfinishedTaskDialogRunnable to the main
     * thread, and only on Wi-Fi.
     */
    public void loadAndResumeTasks(Context context) {
        List<DownloadService.DownloadTask> tasks = null;
        Type type = new DownloadTaskListType(this).getType();
        String json = SharedPreferencesUtil.getInstance(context).getString("download_task_his");
        try {
            tasks = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tasks == null || tasks.size() == 0) {
                return;
            }

            if (NetworkType.isConnectedToWifi(context)) {
                ThreadManager.postToMain(new UnfinishedTaskDialogRunnable(this, tasks, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network nothing happens. On mobile data DownloadTools asks first and
     * ResumeDownloadCallback receives the tasks; on any other connection they start right away.
     */
    public void resumeTasks(Context context, List<DownloadService.DownloadTask> tasks) {
        if (tasks == null) return;
        if (NetworkType.isConnectedToNetwork(context)) {
            if (NetworkType.isConnectedToMobile(context)) {
                DownloadTools.confirmEnableNetworkWithoutWifiForGameApkDown(
                        new ResumeDownloadCallback(this, tasks), null);
            } else {
                startTaskList(tasks);
            }
        }
    }

    /**
     * Skips null tasks and empty URLs; each task restarts with type 0 and ad id 0, so resumed
     * downloads record no ad mapping.
     */
    void startTaskList(List<DownloadService.DownloadTask> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                String url = list.get(i).url;
                if (!TextUtils.isEmpty(url)) {
                    startDownloadTask(url, list.get(i).name, 0);
                }
            }
        }
    }

    private void startDownloadTask(String url, String fileName, int adId) {
        startDownloadService(url, fileName, 0, adId);
    }

    @Nullable
    public DownloadService getService() {
        return service;
    }

    @Nullable
    public Map<String, Integer> getDownloadProgressMap() {
        return service != null ? service.getPrecentMap() : null;
    }

    /**
     * Acts only when the MIME type is the APK type or the URL contains ".apk". Unlike
     * downloadWithNetworkCheck it shows no network prompt, does not decode the URL, requests no
     * bind and sets no game-APK or type extras.
     */
    public void downloadApkIfNeeded(Context context, String url, String contentDisposition,
                                    String mimetype,int adId) {
        if (!"application/vnd.android.package-archive".equals(mimetype) &&
                !url.contains(".apk")) {
            return;
        }
        try {
            String fileName = "";
            if (!TextUtils.isEmpty(contentDisposition)) {
                // Example: in attachment; filename="my%20app.apk" the second part matches. The
                // text after the 10-character marker, minus the closing quote, is my%20app.apk,
                // which decodes to my app.apk. getName keeps only the last path segment, and "."
                // or ".." becomes an empty name.
                String[] values = contentDisposition.split(";");
                for (String value : values) {
                    if (value.contains("filename=\"")) {
                        fileName = value.substring(value.indexOf("filename=\"") + 10, value.length() - 1);
                        fileName = URLDecoder.decode(fileName, "utf-8");
                        fileName = new File(fileName).getName();
                        if (".".equals(fileName) || "..".equals(fileName)) {
                            fileName = "";
                        }
                        break;
                    }
                }
            }

            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("download_url", url);
            intent.putExtra("file_name", fileName);
            intent.putExtra("isAutoNotifyInstall", true);
            context.getApplicationContext().startService(intent);
            if (adId>0){
                recordStatus(url,adId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Reads through appContext, so it relies on an earlier bindDownloadService call. A missing or
     * unparseable "downloaded_already" map removes the key outright.
     */
    public void cleanDownloadedDirs() {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(appContext);
        String json = util.getString("downloaded_already");
        Map<String, String> ret = null;
        if (!TextUtils.isEmpty(json)) {
            Type type = new StringMapTypeToken(this).getType();
            try {
                ret = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ret == null || ret.entrySet() == null) {
            util.removeByKey("downloaded_already");
            return;
        }
        // entries whose directory was deleted are dropped, the rest are saved again
        Iterator<Map.Entry<String, String>> it = ret.entrySet().iterator();
        while (it.hasNext()) {
            String filePath = it.next().getValue();
            if (FileUtil.deleteDir(filePath)) {
                it.remove();
            }
        }
        // Saved asynchronously by SaveStringCallback under the same key, so a map with every entry
        // deleted is written back as empty rather than removed.
        new AsyncGson<Map<String, String>>().toJson(ret, new SaveStringCallback(this, util));
    }


    /**
     * Each service callback forwards its URL to onStatusChanged with its own code: start 1,
     * success 2, pause 3, remove 4; InstalledReceiver uses 5.
     */
    @Override
    public void onRemoveCallBack(String url) {
        onStatusChanged(url, 4);
    }

    /**
     * Reads the package name from the archive at fileDir and maps it to the URL. If the file
     * cannot be parsed, getPackageArchiveInfo returns null and the catch ends this block. The
     * router update has its own try, so it still runs.
     */
    @Override
    public void onDownloadSuccessCallBack(String url, String fileDir) {
        onStatusChanged(url, 2);

        try {

            XmLogger2.log((Object) "DownloadServiceManage : downloadSuccess 1 ");
            PackageManager manager = BaseApplication.getMyApplicationContext().getPackageManager();
            PackageInfo packageInfo = manager.getPackageArchiveInfo(fileDir, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            packageToUrl.put(appInfo.packageName,url);

            XmLogger2.log((Object) ("DownloadServiceManage : downloadSuccess 2 " + appInfo.packageName));

            // Registered once for the whole app and shared by all later downloads until release
            // unregisters it.
            if (installedReceiver == null){
                InstalledReceiver receiver = new InstalledReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                filter.setPriority(1000);
                BaseApplication.getMyApplicationContext().registerReceiver(receiver,filter);
                installedReceiver = receiver;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Router.getMainActionRouter().getFunctionAction().putAdStateManagerAlearDownloadMap(url, fileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartCallBack(String url) {
        onStatusChanged(url, 1);
    }

    @Override
    public void onPauseCallBack(String url) {
        onStatusChanged(url, 3);
    }

    @Override
    public void onServiceBindSuccess() {

    }

    @Override
    public void onDownloadErrorCallBack(String url) {

    }

    private void onStatusChanged(String url, int newStatus) {
    }

    private void recordStatus(String url,int adId){
        if (statusMap == null && adId>0){
            return;
        }

        statusMap.put(url,adId);
        saveDownloadStatus();
    }



    /**
     * The broadcast data is a package: URI whose scheme-specific part is the package name, e.g.
     * package:com.example.app gives com.example.app. Only packages in packageToUrl produce a
     * status change.
     */
    public class InstalledReceiver extends BroadcastReceiver {

        public InstalledReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
                if (intent.getData() == null){
                    return;
                }
                String packageName = intent.getData().getSchemeSpecificPart();

                if (packageToUrl.get(packageName) != null){
                    onStatusChanged(packageToUrl.get(packageName), 5);
                }
            }
        }
    }

}
