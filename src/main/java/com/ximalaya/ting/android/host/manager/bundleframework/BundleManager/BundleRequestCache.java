/*
 * Caches remote plugin and patch info fetched by one merged request and answers lookups by bundle
 * package name from that cache. The singleton reads two settings from shared preferences: whether
 * to use the merged path, and the refresh period in minutes, which is at least 10. startWork
 * schedules loadAllPluginAndPatchInfo on a single-thread executor. mergePluginAndPatch fills the
 * two maps, and doAfterUpdated drains callbacks queued while mIsUpdating was true. Each queued
 * lookup also posts a 10 second timeout, which answers it from whatever is cached if it is still
 * pending. In old-request mode every lookup goes straight to its own per-package network call
 * instead.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BundleRequestCache {
    private static final String TAG = "BundleRequestCache";
    private static final String APP_PACKAGE_NAME = "com.ximalaya.ting.android";
    /**
     * Lower bound, in minutes, for the refresh period; a smaller stored value is raised to it.
     */
    private static final int MIN_FLUSH_INTERVAL = 10;
    private static final int MSG_GET_PLUGIN_TIME_OUT = 0;
    private static final int MSG_GET_PATCH_TIME_OUT = 1;
    /**
     * 10 000 ms, how long a queued lookup waits before the timeout handler answers it from the
     * current cache.
     */
    private static final long FETCH_TIME_OUT = TimeUnit.SECONDS.toMillis(10);
    /**
     * Static and set only by the constructor, true when "use_merged_request" is stored as false;
     * it turns off scheduling and makes each lookup issue its own request.
     */
    private static boolean useOldRequest = false;
    private final TimeOutHandler mTimeOutHandler = new TimeOutHandler();
    private ScheduledFuture mTimer;
    private int mFlushInterval = MIN_FLUSH_INTERVAL;
    /**
     * One worker thread, so scheduled flush runs never execute at the same time.
     */
    private ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(1, new FlushThreadFactory(this));
    /**
     * Set true when a load starts; while it is true, lookups are queued rather than answered at
     * once.
     */
    volatile boolean mIsUpdating = false;
    /**
     * Keyed by bundle package name; merges overwrite entries but never clear the map, so a bundle
     * missing from a newer response keeps its older model.
     */
    private final Map<String, PluginInfoModel> mRemotePluginInfoList = new ArrayMap<>();
    /**
     * Pending plugin lookups per package; the lists are CopyOnWriteArrayList, so callbacks can be
     * removed while the list is being iterated.
     */
    private final Map<String, List<IDataCallBack<PluginInfoModel>>> mPluginRequestMap = new ArrayMap<>();
    /**
     * Patches grouped by the package name of the plugin they refer to; rebuilt from scratch on
     * each merge.
     */
    private final Map<String, List<PluginInfoModel>> mRemotePatchInfoList = new ArrayMap<>();
    private final Map<String, List<IDataCallBack<List<PluginInfoModel>>>> mPatchRequestMap = new ArrayMap<>();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final BundleRequestCache INSTANCE = new BundleRequestCache();
    }

    public static BundleRequestCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The preferences file name includes the app version code, so after an upgrade the defaults
     * apply (merged mode, 10 minutes) until new values are written.
     */
    private BundleRequestCache() {
        ConfigureCenter.getInstance().registerConfigFetchCallback(new ConfigUpdateCallback(this));
        SharedPreferences sharedPreferences = BaseApplication.getMyApplicationContext()
                .getSharedPreferences("plugin_share_file" + DeviceUtil.getAppVersionCode(BaseApplication.getMyApplicationContext()), Context.MODE_MULTI_PROCESS);
        // The default is true, so a missing key means merged mode.
        useOldRequest = !sharedPreferences.getBoolean("use_merged_request", true);
        mFlushInterval = sharedPreferences.getInt("flush_cache_interval", 10);
        if (mFlushInterval < MIN_FLUSH_INTERVAL) {
            mFlushInterval = MIN_FLUSH_INTERVAL;
        }
    }

    /**
     * Does nothing outside the main process or in old mode. A previous timer is cancelled first so
     * repeated calls don't stack schedules; the first load runs immediately, then every
     * mFlushInterval minutes.
     */
    public void startWork(Context context) {
        if (!ProcessUtil.isMainProcess(context)) {
            return;
        }
        if (useOldRequest) {
            return;
        }
        // 按mFlushInterval分钟定期更新Bundle信息
        if (mTimer != null) {
            mTimer.cancel(true);
        }
        mTimer = mExecutorService.scheduleAtFixedRate(new FlushCacheTask(), 0, mFlushInterval, TimeUnit.MINUTES);
    }

    /**
     * Cancels with interrupt but keeps the executor, so a later startWork can schedule again.
     */
    public void shutdown() {
        if (useOldRequest) {
            return;
        }
        if (mTimer != null && !mTimer.isCancelled()) {
            mTimer.cancel(true);
        }
        mTimer = null;
    }

    public static boolean isUseOldRequest() {
        return useOldRequest;
    }

    /**
     * Skips the call if a load is already in flight. The flag stays set after this returns, so
     * lookups keep queueing until the flag is cleared.
     */
    private void loadAllPluginAndPatchInfo() {
        if (mIsUpdating) {
            return;
        }
        mIsUpdating = true;
        Map<String, String> param = new HashMap<>();
        param.put("appVersion", DeviceUtil.getVersionFour(BaseApplication.getMyApplicationContext()));
        param.put("packageName", APP_PACKAGE_NAME);
        CommonRequestM.getInstanse().getPluginAndPatchInfo(param, new BundleUpdateCallback(this));
    }

    /**
     * Answers every queued lookup with the fresh cache entry, which is null when the package is
     * absent. Removing each callback inside the for-each is allowed because the
     * CopyOnWriteArrayList iterator walks a snapshot. Emptied lists stay in the map.
     */
    final void doAfterUpdated() {
        //更新完所有插件信息，处理队列回调
        for (Map.Entry<String, List<IDataCallBack<PluginInfoModel>>> entry : mPluginRequestMap.entrySet()) {
            final List<IDataCallBack<PluginInfoModel>> callbacks = entry.getValue();
            if (callbacks == null) {
                continue;
            }
            String packageName = entry.getKey();
            PluginInfoModel pair = mRemotePluginInfoList.get(packageName);
            for (IDataCallBack<PluginInfoModel> cb : callbacks) {
                if (cb != null) {
                    cb.onSuccess(pair);
                }
                callbacks.remove(cb);
            }
        }
        for (Map.Entry<String, List<IDataCallBack<List<PluginInfoModel>>>> entry : mPatchRequestMap.entrySet()) {
            final List<IDataCallBack<List<PluginInfoModel>>> callbacks = entry.getValue();
            if (callbacks == null) {
                continue;
            }
            String packageName = entry.getKey();
            List<PluginInfoModel> patchList = mRemotePatchInfoList.get(packageName);
            for (IDataCallBack<List<PluginInfoModel>> cb : callbacks) {
                if (cb != null) {
                    cb.onSuccess(patchList);
                }
                callbacks.remove(cb);
            }
        }
    }

    /**
     * host的包名为com.ximalaya.ting.android,
     * 其他插件包名由com.ximalaya.ting.android+插件名组成,例如opensdk插件的包名为com.ximalaya.ting.android + "." + opensdk
     */
    private String getBundlePackageName(PluginInfoModel info) {
        // Null info maps to "", so a patch whose refPatchId matches no plugin in the response is
        // stored under the empty key.
        if (info == null) {
            return "";
        }
        if ("host".equals(info.getBundleName())) {
            return APP_PACKAGE_NAME;
        }
        return APP_PACKAGE_NAME + "." + info.getBundleName();
    }

    /**
     * Both lists are iterated directly and must be non-null. Example: a plugin with id 7 and
     * bundle "opensdk", plus a patch with refPatchId 7, puts the patch under
     * com.ximalaya.ting.android.opensdk.
     */
    final void mergePluginAndPatch(List<PluginInfoModel> pluginList, List<PluginInfoModel> patchList) {
        // 更新最新的PluginInfoModel存储
        SimpleArrayMap<Object, PluginInfoModel> pluginInfoModelMap = new ArrayMap<>();
        for (PluginInfoModel model : pluginList) {
            mRemotePluginInfoList.put(getBundlePackageName(model), model);
            pluginInfoModelMap.put(model.getId(), model);
        }

        // 将patchList根据bundle包名合并存储
        mRemotePatchInfoList.clear();
        for (PluginInfoModel patch : patchList) {
            String bundlePackageName = getBundlePackageName(pluginInfoModelMap.get(patch.getRefPatchId()));
            List<PluginInfoModel> patchListModel = mRemotePatchInfoList.get(bundlePackageName);
            if (patchListModel == null) {
                patchListModel = new Vector<>();
            }
            patchListModel.add(patch);
            mRemotePatchInfoList.put(bundlePackageName, patchListModel);
        }
    }

    /**
     * An empty package name returns without ever calling the callback. Otherwise the lookup goes
     * direct in old mode, is queued with a timeout while updating, or is answered at once from the
     * cache.
     */
    public synchronized void getPluginInfo(String packageName, IDataCallBack<PluginInfoModel> callback) {
        // 获取PluginInfo
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (useOldRequest) {
            Map<String, String> map = new HashMap<>();
            map.put("packageName", packageName);
            map.put("appVersion", DeviceUtil.getVersionFour(BaseApplication.getMyApplicationContext()));
            CommonRequestM.getInstanse().getLastestPluginInfoList(map, callback);
            return;
        }
        if (mIsUpdating) { //正在更新，放入请求队列中
            List<IDataCallBack<PluginInfoModel>> callbacks = mPluginRequestMap.get(packageName);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArrayList<>();
            }
            callbacks.add(callback);
            // Put back every time because the list may have just been created.
            mPluginRequestMap.put(packageName, callbacks);
            //加入超时处理
            Message message = mTimeOutHandler.obtainMessage(MSG_GET_PLUGIN_TIME_OUT);
            PluginTimeOutMessage pluginTimeOutMessage = new PluginTimeOutMessage();
            pluginTimeOutMessage.callback = callback;
            pluginTimeOutMessage.packageName = packageName;
            message.obj = pluginTimeOutMessage;
            // The message carries both the callback and the package, so the timeout removes
            // exactly this callback from its package's queue.
            mTimeOutHandler.sendMessageDelayed(message, FETCH_TIME_OUT);
            return;
        }
        // Answered synchronously on the caller's thread; the value may be null if the package was
        // never cached.
        performPluginInfoCallback(packageName, callback);
    }

    /**
     * Same flow as getPluginInfo, but returns the patch list grouped under the package name.
     */
    public synchronized void getPatchInfo(String packageName, IDataCallBack<List<PluginInfoModel>> callback) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (useOldRequest) {
            Map<String, String> param = new HashMap<>();
            param.put("packageName", packageName);
            param.put("appVersion", DeviceUtil.getVersionFour(BaseApplication.getMyApplicationContext()));
            CommonRequestM.getInstanse().getLastPatchInfo(param, callback);
            return;
        }
        if (mIsUpdating) { //正在更新，放入队列
            List<IDataCallBack<List<PluginInfoModel>>> callbacks = mPatchRequestMap.get(packageName);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArrayList<>();
            }
            callbacks.add(callback);
            mPatchRequestMap.put(packageName, callbacks);
            //加入超时处理
            Message message = mTimeOutHandler.obtainMessage(MSG_GET_PATCH_TIME_OUT);
            PatchTimeOutMessage patchTimeOutMessage = new PatchTimeOutMessage();
            patchTimeOutMessage.callback = callback;
            patchTimeOutMessage.packageName = packageName;
            message.obj = patchTimeOutMessage;
            mTimeOutHandler.sendMessageDelayed(message, FETCH_TIME_OUT);
            return;
        }
        performPatchInfoCallback(packageName, callback);
    }

    /**
     * onSuccess is called even when nothing is cached, with null as the value.
     */
    private synchronized void performPluginInfoCallback(String packageName, IDataCallBack<PluginInfoModel> callback) {
        PluginInfoModel pluginInfoModel = mRemotePluginInfoList.get(packageName);
        if (callback != null) {
            callback.onSuccess(pluginInfoModel);
        }
    }

    private synchronized void performPatchInfoCallback(String packageName, IDataCallBack<List<PluginInfoModel>> callback) {
        List<PluginInfoModel> patchList = mRemotePatchInfoList.get(packageName);
        if (callback != null) {
            callback.onSuccess(patchList);
        }
    }

    private class FlushCacheTask implements Runnable {

        @Override
        public void run() {
            XmLogger2.log(TAG, "FlushCacheTask run");
            loadAllPluginAndPatchInfo();
        }

    }

    private class PluginTimeOutMessage {
        IDataCallBack<PluginInfoModel> callback;
        String packageName;
    }

    private class PatchTimeOutMessage {
        IDataCallBack<List<PluginInfoModel>> callback;
        String packageName;
    }

    /**
     * remove returns true only while the callback is still queued, so a lookup already answered by
     * doAfterUpdated is not answered twice. For example, if the update finishes after 4 s, the 10
     * s timeout finds nothing to remove and does nothing.
     */
    private void handlePluginTimeOut(PluginTimeOutMessage message) {
        synchronized (mPluginRequestMap) {
            List<IDataCallBack<PluginInfoModel>> list = mPluginRequestMap.get(message.packageName);
            if (list != null) {
                if (list.remove(message.callback)) {
                    performPluginInfoCallback(message.packageName, message.callback);
                }
            }
        }
    }

    /**
     * Mirrors handlePluginTimeOut: answers the patch lookup from the cache only if it is still
     * queued.
     */
    private void handlePatchTimeOut(PatchTimeOutMessage message) {
        synchronized (mPatchRequestMap) {
            List<IDataCallBack<List<PluginInfoModel>>> list = mPatchRequestMap.get(message.packageName);
            if (list != null) {
                if (list.remove(message.callback)) {
                    performPatchInfoCallback(message.packageName, message.callback);
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance, so timeouts run on that thread.
     */
    private class TimeOutHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_PATCH_TIME_OUT: {
                    if (msg.obj instanceof PatchTimeOutMessage) {
                        handlePatchTimeOut((PatchTimeOutMessage) msg.obj);
                    }
                    break;
                }
                case MSG_GET_PLUGIN_TIME_OUT: {
                    if (msg.obj instanceof PluginTimeOutMessage) {
                        handlePluginTimeOut((PluginTimeOutMessage) msg.obj);
                    }
                    break;
                }
            }
        }
    }
}
