/*
 * Collects personal events, parses each JSON payload with the collector whose key matches the
 * event name, and forwards it to PersonalPostManager for upload. It is a singleton whose public
 * entry points are synchronized. start builds a worker HandlerThread plus the data store and the
 * IP, version, storage-state and post managers, but only in the main process or a player process;
 * stop quits the thread. Events that arrive while the monitor is disabled, or that fail to post,
 * are kept in ModelQueue, which holds one capped list per collector. start replays those lists
 * once the post manager exists. MonitorDataProvider reads versions, IPs and storage state back
 * through the package-level getters.
 */
package com.ximalaya.ting.android.personalevent;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;
import com.ximalaya.ting.android.personalevent.manager.appstart.AppStartManager;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersionManager;
import com.ximalaya.ting.android.personalevent.manager.behavior.BehaviorManager;
import com.ximalaya.ting.android.personalevent.manager.crash.CrashManager;
import com.ximalaya.ting.android.personalevent.manager.freeflow.DownloadableFreeFlowManager;
import com.ximalaya.ting.android.personalevent.manager.freeflow.FreeFlowManager;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.ip.IpManager;
import com.ximalaya.ting.android.personalevent.manager.listenrecord.ListenEventManager;
import com.ximalaya.ting.android.personalevent.manager.location.LocationManager2;
import com.ximalaya.ting.android.personalevent.manager.playerror.PlayErrorManager;
import com.ximalaya.ting.android.personalevent.manager.searchrecord.SearchRecordManager;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageStateManager;
import com.ximalaya.ting.android.personalevent.model.PlayErrorModel;
import com.ximalaya.ting.android.personalevent.storage.PersonalDataStore;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApmPersonalEventMonitor {

    private final static String TAG = "ApmPersonalEventMonitor";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    private volatile static ApmPersonalEventMonitor instance = null;

    private AppVersionManager appVersionManager;
    private IpManager ipManager;
    private StorageStateManager storageStateManager;

    private HandlerThread workerThread;
    private Handler workerHandler;

    /**
     * True only between a start in an eligible process and the next stop; the getters and
     * postPersonalData check it.
     */
    private boolean enabled;

    /**
     * Keeps one doubly linked list per collector, indexed like managers: models holds each newest
     * record, tails the oldest, and counts the lengths.
     */
    private static class ModelQueue {

        EventRecord[] models;
        EventRecord[] tails;
        /**
         * Maximum number of records per collector; setLimit keeps it at least 1.
         */
        int limit = 5;
        int[] counts;

        public void setLimit(int limit) {
            this.limit = Math.max(1, limit);
        }

        public ModelQueue(int managerCount, int limit) {
            setLimit(limit);
            models = new EventRecord[managerCount];
            tails = new EventRecord[managerCount];
            counts = new int[managerCount];
        }

        private void clearAt(int index) {
            // An index past the collector count is ignored here, in push, and gives null in
            // headAt.
            if (index >= models.length) {
                return;
            }
            models[index] = null;
            tails[index] = null;
            counts[index] = 0;
        }

        private EventRecord headAt(int index) {
            if (index >= models.length) {
                return null;
            }
            return models[index];
        }

        //先进先出的队列
        private void push(int index, EventRecord pre) {
            if (index >= models.length) {
                return;
            }
            if (pre == null) {
                return;
            }
            EventRecord head = headAt(index);
            if (head == null) {
                models[index] = pre;
                tails[index] = pre;
                counts[index] = 1;
                return;
            }

            // Evicts from the tail until a slot is free. For example, with limit 5 and count 5,
            // one record is unlinked and the count drops to 4, then the new head brings it back to
            // 5.
            while (counts[index] >= limit || tails[index] == null) {
                EventRecord tail = tails[index];
                tails[index] = tails[index].pre;
                tails[index].next = null;
                tail.pre = null;
                counts[index]--;
            }

            // The new record becomes the head; next points toward older records and pre toward
            // newer ones.
            head.pre = pre;
            pre.next = head;
            models[index] = pre;
            counts[index]++;
        }

        //清理空队列，全部为空时返回true
        private boolean trim() {
            // Resets the bookkeeping of each empty slot it passes; the first non-empty slot ends
            // the scan with false.
            boolean done = true;
            for (int i = 0; i < models.length; i++) {
                if (models[i] == null) {
                    tails[i] = null;
                    counts[i] = 0;
                    continue;
                }
                done = false;
                break;
            }
            return done;
        }
    }

    /**
     * A collector's position in this list is also its ModelQueue index; start relies on
     * postManager.getCollectors() using the same order when it replays the cache.
     */
    private List<CachedEventManager<?>> managers;
    private PersonalPostManager postManager;
    /**
     * Null until a post fails or an event arrives while disabled; set back to null once trim
     * reports it empty.
     */
    private ModelQueue cache;
    /**
     * Capacity given to each new ModelQueue; setCacheSize also updates a live queue.
     */
    private int cacheSize = 5;
    /**
     * Gson is held weakly and rebuilt after it is collected, so an idle monitor does not keep the
     * parser alive.
     */
    private Reference<Gson> gsonRef;
    private PersonalDataStore dataStore;
    private PlayErrorModel playErrorModel;

    /**
     * The order of registration here fixes each collector's cache index.
     */
    private ApmPersonalEventMonitor() {
        managers = new ArrayList<>();
        managers.add(new AppStartManager());
        managers.add(new BehaviorManager());
        managers.add(new CrashManager());
        managers.add(new FreeFlowManager());
        managers.add(new DownloadableFreeFlowManager());
        managers.add(new ListenEventManager());
        managers.add(new LocationManager2());
        managers.add(new PlayErrorManager());
        managers.add(new SearchRecordManager());
    }

    /**
     * The three getters feed MonitorDataProvider and return null while disabled or before start
     * has created the backing manager.
     */
    final List<AppVersion> getAppVersions() {
        if (!enabled) {
            return null;
        }
        if (appVersionManager != null) {
            return appVersionManager.getVersions();
        }
        return null;
    }

    final List<IP> getIps() {
        if (!enabled) {
            return null;
        }
        if (ipManager != null) {
            return ipManager.getIps();
        }
        return null;
    }

    final StorageModel getStorageState() {
        if (!enabled) {
            return null;
        }
        if (storageStateManager != null) {
            return storageStateManager.getStorageModel();
        }
        return null;
    }

    /**
     * Dropping an empty queue lets the next failure start a fresh one sized by the current
     * cacheSize.
     */
    private void clearCacheIfDone() {
        if (cache == null) {
            return;
        }
        if (cache.trim()) {
            cache = null;
        }
    }

    public static ApmPersonalEventMonitor getInstance() {
        if (instance == null) {
            synchronized (ApmPersonalEventMonitor.class) {
                if (instance == null) {
                    instance = new ApmPersonalEventMonitor();
                }
            }
        }
        return instance;
    }

    public synchronized void postPersonalData(String eventName, String data) {
        XmLogger2.log(TAG, "postPersonalData "+eventName+"  "+data);
        CachedEventManager cachedManager = null;
        int index = 0;
        // Every collector is scanned, so when two keys are the same the later one wins.
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).key.equals(eventName)) {
                cachedManager = managers.get(i);
                index = i;
            }
        }
        if (cachedManager == null) {
            return;
        }

        // Parse errors are printed and swallowed; a null result ends the call without queuing
        // anything.
        EventRecord meta = null;
        try {
            if (gsonRef == null || gsonRef.get() == null) {
                gsonRef = new WeakReference<>(new Gson());
            }
            meta = (EventRecord) gsonRef.get().fromJson(data, cachedManager.type);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (meta == null) {
            return;
        }
        // An existing queue records the event before the post attempt, so it holds the latest
        // records for each collector whatever the outcome.
        if (cache != null) {
            //排队仓库
            cache.push(index, meta);
        }
        // Posting is skipped while disabled. On failure with no queue yet, a new queue holding
        // just this event is created. On success only this collector's slot is cleared, and the
        // queue is dropped when nothing remains.
        if (!enabled || !cachedManager.postEvent(postManager, meta)) {
            if (cache == null) {
                cache = new ModelQueue(managers.size(), cacheSize);
                //补偿仓库-原则:发送成功就删除
                cache.push(index, meta);
            }
        } else {
            if (cache != null) {
                cache.clearAt(index);
                clearCacheIfDone();
            }
        }
    }

    public synchronized void start(Context context, IModuleLogger logger, boolean saveOnStop) {

        // A repeated call while running returns at once.
        if (enabled) {
            return;
        }

        // Only the main process or one whose name contains "player" gets managers; any other
        // process still gets a worker thread but stays disabled.
        boolean canProcess = shouldEnable(context);

        workerThread = new HandlerThread("get_person_data");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // Order matters: dataStore is made first because the IP and version managers take it, and
        // all of them share workerHandler.
        if (dataStore == null && canProcess) {
            dataStore = new PersonalDataStore(context);
        }

        if (ipManager == null && canProcess) {
            ipManager = new IpManager(dataStore, context, workerHandler, canProcess);
        }

        if (appVersionManager == null && canProcess) {
            appVersionManager = new AppVersionManager(context, dataStore, workerHandler);
        }

        if (storageStateManager == null && canProcess) {
            storageStateManager = new StorageStateManager(context);
            storageStateManager.startUpdate(workerHandler);
        }

        if (postManager == null && canProcess) {
            postManager = new PersonalPostManager(context, workerHandler, logger, managers);
            postManager.setDataProvider(new MonitorDataProvider(this));
            // Replays the newest cached record of each collector. A successful post clears that
            // collector's whole slot, dropping its older queued records as well.
            if (cache != null) {
                List managers = postManager.getCollectors();
                for (int i = 0; i < managers.size(); i++) {
                    if (((CachedEventManager) managers.get(i)).postEvent(postManager, cache.headAt(i))) {
                        cache.clearAt(i);
                        clearCacheIfDone();
                    }
                }
            }
            // Only the main process schedules uploads here; a player process collects events
            // without triggering one.
            if(ProcessUtil.isMainProcess(context)){
                postManager.scheduleUploadIfDue();
            }
        }
        // Stays false in a process that is neither main nor player.
        enabled = canProcess;
    }

    public synchronized void stop() {
        if (!enabled) {
            return;
        }
        // Only the thread and handler are discarded; the manager fields stay set, so a later start
        // does not rebuild them.
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
        enabled = false;
        // The cache outlives stop unless it is already empty, so events posted while stopped are
        // queued for the next start.
        clearCacheIfDone();
    }

    private boolean shouldEnable(Context context) {
        return ProcessUtil.isMainProcess(context) || isPlayerProcess(context);
    }

    public static boolean isPlayerProcess(Context context) {
        String processName = ProcessUtil.getProcessName(context);
        // A missing or empty process name counts as not a player process.
        return !TextUtils.isEmpty(processName) && processName.contains("player");
    }

    public void onData(String data) {
    }

    /**
     * A live queue floors the size at 1, but cacheSize stores the raw value until the next new
     * queue applies the same floor.
     */
    public synchronized void setCacheSize(int size) {
        cacheSize = size;
        if (cache != null) {
            cache.setLimit(size);
        }
    }

    public synchronized PlayErrorModel getPlayError() {
        if (playErrorModel != null) {
            return playErrorModel;
        }
        return null;
    }
}
