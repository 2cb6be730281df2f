/*
 * Routes APM monitor data into a persistent key-value cache and keeps per-event records there. A
 * lazily created singleton owns a background HandlerThread. init resolves an ObservableCache
 * through ServiceManager, and putCache installs a caller-supplied ICache as its delegate.
 * dispatchData sends appData maps through recordEventData, which either writes a timestamp:id
 * string at once (type 0) or posts a CacheDispatchTask (types 1 and 2); all other monitors are
 * posted as a CacheWriteTask. Nothing is stored until init or putCache has resolved the cache.
 * SPCache is the default store and is backed by SharedPreferences.
 */
package com.ximalaya.ting.android.apm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apm.data.PersonalEvent;
import com.ximalaya.ting.android.apmbase.service.ICache;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.apmbase.service.ServiceManager;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataCacheManager {

    private static final String TAG = "APM: DataCacheManager";
    private static final String CACHE_NAME = "apm_data_cache";
    /**
     * Set by the first init. Later init calls only refresh playerMode.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The shared store that every write goes to. It stays null until init or putCache resolves it,
     * and dispatchData and the save methods return early while it is null.
     */
    ObservableCache cache;
    WeakReference<Gson> gsonRef;
    /**
     * Bound to the apm_data_manager thread, so posted tasks run one after another off the caller's
     * thread.
     */
    private Handler handler;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static DataCacheManager instance;
    /**
     * True only when init last ran in the main process or in a process whose name contains player.
     * recordEventData drops everything otherwise.
     */
    private boolean playerMode = false;

    private WeakReference<Context> contextRef;

    static {
        // Registers PersonalDataCache as the provider class for an ObservableCache named
        // apm_data_cache. This happens before the lookup in init runs.
        ServiceManager.getInstance().registerProvider(
                ObservableCache.class, new ServiceManager.ServiceDescriptor(CACHE_NAME, PersonalDataCache.class)
        );
    }

    private DataCacheManager() {
        // The thread is started before the Handler is created, because getLooper only returns a
        // looper for a started thread.
        HandlerThread handlerThread = new HandlerThread("apm_data_manager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private boolean isPlayerActive(Context context) {
        return ProcessUtil.isMainProcess(context) || isPlayerProcess(context);
    }

    private static boolean isPlayerProcess(Context context) {
        String name = ProcessUtil.getProcessName(context);
        // A null or empty process name never counts. Any name containing player matches, for
        // example com.example:player.
        return !TextUtils.isEmpty(name) && name.contains("player");
    }

    /**
     * playerMode is recomputed on every call, including repeated ones, while the cache lookup
     * happens only once. The Context is held weakly so the singleton does not keep it alive.
     */
    synchronized void init(Context context) {
        this.playerMode = isPlayerActive(context);
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        contextRef = new WeakReference<>(context);
        if (cache == null) {
            cache = ServiceManager.getInstance().getServiceOrCreate(
                    ObservableCache.class, CACHE_NAME, context
            );
        }
        // Falls back to building the cache directly and publishing it under the same name, so
        // later ServiceManager lookups return this instance.
        if (cache == null) {
            cache = new ObservableCache(context);
            ServiceManager.getInstance().putService(
                    ObservableCache.class, CACHE_NAME, cache
            );
        }

    }

    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs init first so the cache exists, then makes the caller's ICache the delegate behind the
     * ObservableCache. The second lookup only runs if the cache is still null after init, for
     * example when init had already run earlier.
     */
    public synchronized <T extends ICache> void putCache(T delegate, Context context) {
        init(context);
        if (cache == null) {
            cache = ServiceManager.getInstance()
                    .getServiceOrCreate(ObservableCache.class, CACHE_NAME, contextRef.get());
        }
        if (cache != null) {
            cache.setDelegate(delegate);
        }
    }

    void dispatchData(String monitor, Map<String, Object> data) {
        // Data is dropped with a log line when no cache exists yet. It is dropped silently for an
        // empty monitor or an empty map.
        if (cache == null) {
            XmLogger2.log(TAG, "the apm cache is empty, please initialize!");
            return;
        }
        if (TextUtils.isEmpty(monitor)) {
            return;
        }
        if (data == null || data.size() <= 0) {
            return;
        }
        // An appData map carries key (the name of a PersonalEvent constant), data, time and extra.
        // An unknown or non-String key makes valueOf or the cast throw; the exception is caught
        // and the map is logged.
        if ("appData".equalsIgnoreCase(monitor)) {
            // 专门处理应用上报的数据
            try {
                PersonalEvent event = PersonalEvent.valueOf((String) data.get("key"));
                recordEventData(event, data.get("data"), data.get("time"), data.get("extra"));
            } catch (Exception e) {
                XmLogger2.log(TAG, String.format("don't support this data: %s", data.toString()));
            }
            return;
        }
        // Every other monitor is written on the worker thread. The same map reference is passed to
        // the task.
        handler.post(new CacheWriteTask(this, monitor, data));
    }

    /**
     * 记录 Event 类型数据
     */
    void recordEventData(PersonalEvent event, Object name, Object time, Object extra) {
        if (!playerMode) {
            return;
        }
        if (event != null && name != null && time != null
                && name instanceof String && time instanceof Long) {
            if (extra instanceof String) {
                recordEventWithExtra(event, (String) name, (Long) time, (String) extra);
            } else {
                recordEventTime(event, (String) name, (Long) time);
            }
        }
    }

    void recordEventTime(PersonalEvent event, String name, long time) {
        // 存在不放 extra 的情况，走另外一个接口
        if (event.getType() == 2) {
            return;
        }
        recordEventWithExtra(event, name, time, "");
    }

    void recordEventWithExtra(PersonalEvent event, String name, long time,
                              String extra) {
        if (event == null) {
            return;
        }
        // Type 0 keeps only the latest timestamp:id per event name and writes it on the calling
        // thread. Types 1 and 2 are posted to the worker thread. Any other type is ignored.
        switch (event.getType()) {
            case 0:
                try {
                    saveTimedEntry(event.name(), name, time);
                } catch (Exception e) {
                    // A failed write removes the stored value for this event name.
                    cache.clearString(event.name());
                }
                break;
            case 1:
            case 2:
                if (handler == null) {
                    return;
                }
                handler.post(new CacheDispatchTask(
                        this, event, time, name, extra
                ));
                break;
            default:
                break;
        }
    }

    /**
     * Stores time:id under the key; for example, time 1700 and id abc give 1700:abc. The write is
     * skipped when exactly that string is already stored.
     */
    void saveTimedEntry(String cacheKey, String id, long currentTime) {
        if (cache == null || id == null || id.isEmpty()) {
            return;
        }
        // This local string shadows the field, which is why the store is reached through
        // this.cache.
        String cache = this.cache.getString(cacheKey);
        TimedCacheEntry entry = new TimedCacheEntry(currentTime, id);
        if (!cache.isEmpty() && cache.equals(entry.toString())) {
            return;
        }
        // 存储
        this.cache.putString(cacheKey, entry.toString());
    }

    /**
     * Keeps a string set under cacheKey with at most maxSize serialized entries. It returns early
     * when the exact new string is already stored. Unparsable items are collected in invalidKeys,
     * and the new value is added to a working copy. If the copy then exceeds maxSize, a priority
     * queue ordered by ReverseEntryComparator picks the surplus items to remove. The stored set is
     * changed through clearStringSet and then appendStringSet, not replaced in one write.
     */
    void saveSortedEntries(String cacheKey, int maxSize, CacheEntry entryObj, CacheEntry parser) {
        if (cache == null) {
            return;
        }
        if (entryObj == null || entryObj.key == null || entryObj.key.isEmpty()) {
            // 出错了
            return;
        }
        // Changes a HashSet copy so the set returned by the cache is left as it is.
        Set<String> items = new HashSet<>(cache.getStringSet(cacheKey));
        // set 包含新增
        if (items.contains(entryObj.toString())) {
            return;
        }
        CacheEntry part;
        Set<String> invalidKeys = new HashSet<>();
        // 清除异常数据
        for (String item : items) {
            // parser is reused: each parse overwrites its fields and returns either parser itself
            // or the shared EMPTY sentinel, so == is enough to detect failure.
            part = parser.parse(item);
            if (part == CacheEntry.EMPTY) {
                invalidKeys.add(item);
                continue;
            }
            // 合并重复记录
            if (entryObj.equals(parser)) {
                invalidKeys.add(item);
                entryObj.merge(parser);
            }
        }
        String newValue = entryObj.toString();
        // 移除 Set 中的数据
        items.removeAll(invalidKeys);
        // 重新添加新值
        items.add(newValue);
        // When the set fits, only invalid items are removed and the new value is appended.
        if (items.size() <= maxSize) {
            cache.clearStringSet(cacheKey, invalidKeys);
            cache.appendStringSet(cacheKey, newValue);
            return;
        }
        // For example, maxSize 3 with four items after the add gives collectCount 1, so exactly
        // one stored item is chosen for removal.
        int collectCount = items.size() - maxSize;
        PriorityQueue<CacheEntry> queue = new PriorityQueue<>(collectCount, new ReverseEntryComparator(this));
        CacheEntry copy;
        for (String item : items) {
            if (queue.size() < collectCount) {
                // Each parsed item is copied before it is queued, because the next parse
                // overwrites the shared parser.
                copy = parser.parse(item).copy();
                queue.offer(copy);
                continue;
            }
            // Once the queue is full, the head is compared with the current item's timestamp,
            // which parser holds after its parse.
            CacheEntry polled = queue.peek();
            if (polled == null) {
                queue.poll();
                continue;
            }
            copy = parser.parse(item).copy();

            // 队列中的时间戳比要插入的时间戳小，抛弃本条数据
            if (polled.getTimestamp() < parser.getTimestamp()) {
                continue;
            }
            queue.poll();
            // 维护一个固定大小的堆
            queue.offer(copy);
        }
        // The entries left in the queue, at most collectCount of them, are added to invalidKeys in
        // serialized form.
        for (int i = 0; i < collectCount; i++) {
            part = queue.poll();
            if (part == null) {
                continue;
            }
            invalidKeys.add(part.toString());
        }
        // Clearing before appending means the new value survives even if an identical string was
        // among the removed ones.
        cache.clearStringSet(cacheKey, invalidKeys);
        cache.appendStringSet(cacheKey, newValue);
    }

    /**
     * ObservableCache whose delegate is fetched from ServiceManager under
     * apm_personal_data_cache_default. setDelegate republishes each new delegate and its class
     * under that name, so later lookups return it.
     */
    public static class PersonalDataCache extends ObservableCache {

        public PersonalDataCache() {
            // The no-argument form passes a null Context to the delegate lookup.
            this(null);
        }

        public PersonalDataCache(Context context) {
            ICache delegate = ServiceManager.getInstance().getServiceOrCreate(
                    ICache.class, DEFAULT_CACHE_NAME, context
            );
            if (delegate != null) {
                this.setDelegate(delegate);
            }
        }

        @Override
        public void setDelegate(ICache delegate) {
            super.setDelegate(delegate);
            ServiceManager.getInstance().registerProvider(
                    ICache.class, new ServiceManager.ServiceDescriptor(DEFAULT_CACHE_NAME,
                            delegate.getClass())
            );
            ServiceManager.getInstance().putService(ICache.class, DEFAULT_CACHE_NAME, delegate);
        }

        private static final String DEFAULT_CACHE_NAME = "apm_personal_data_cache_default";

        static {
            // Makes SPCache the registered class for the default name until setDelegate registers
            // the class of another delegate.
            ServiceManager.getInstance().registerProvider(
                    ICache.class, new ServiceManager.ServiceDescriptor(
                            DEFAULT_CACHE_NAME, SPCache.class
                    )
            );
        }
    }

    @Keep
    public static class SPCache implements ICache {
        private SharedPreferences sharedPreferences;
        /**
         * Static map of one lock object per key, shared by all SPCache instances. The lock guards
         * each read, copy and write of a string set.
         */
        private static final Map<String, Object> LOCKS = new ConcurrentHashMap<>();

        private Object getLock(String key) {
            Object lock = LOCKS.get(key);
            if (lock == null) {
                lock = new Object();
                LOCKS.put(key, lock);
            }
            return lock;
        }

        /**
         * Leaves sharedPreferences null, so an instance built this way stores nothing.
         */
        public SPCache() {
        }

        public SPCache(Context context) {
            if (context == null) {
                return;
            }
            sharedPreferences = context.getSharedPreferences(
                    isPlayerProcess(context) ? CACHE_NAME + "_player" : CACHE_NAME,
                    Context.MODE_PRIVATE
            );
        }

        @Override
        public void appendStringSet(String key, String val) {
            if (sharedPreferences == null) {
                return;
            }
            try {
                synchronized (getLock(key)) {
                    Set<String> newSet = sharedPreferences.getStringSet(key, new HashSet<>());
                    if (newSet == null) {
                        newSet = new HashSet<>();
                    }
                    // 复制一份，保证不会互相影响导致数据找不齐
                    newSet = new HashSet<>(newSet);
                    newSet.add(val);
                    sharedPreferences.edit()
                            .putStringSet(key, newSet)
                            .apply();
                }
            } catch (Exception e) {
                // On any failure the whole set for the key is removed, not just the new value.
                sharedPreferences.edit().remove(key).apply();
            }
        }

        @Override
        public void clearString(String key) {
            if (sharedPreferences == null) {
                return;
            }
            try {
                sharedPreferences.edit().remove(key).apply();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void clearStringSet(String key) {
            // A null dump removes the key entirely.
            clearStringSet(key, null);
        }

        @Override
        public String getString(String key) {
            if (sharedPreferences == null) {
                return "";
            }
            try {
                return sharedPreferences.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public Set<String> getStringSet(String key) {
            if (sharedPreferences == null) {
                return new HashSet<>();
            }
            try {
                synchronized (getLock(key)) {
                    // Returns the set held by SharedPreferences, which must not be changed in
                    // place. saveSortedEntries copies it before changing it.
                    return sharedPreferences.getStringSet(key, new HashSet<>());
                }
            } catch (Exception e) {
                return new HashSet<>();
            }

        }

        @Override
        public void putString(String key, String val) {
            if (sharedPreferences == null) {
                return;
            }
            try {
                sharedPreferences.edit()
                        .putString(key, val)
                        .apply();
            } catch (Exception e) {
                sharedPreferences.edit().remove(key).apply();
            }
        }

        @Override
        public void putStringSet(String key, Set<String> val) {
            if (sharedPreferences == null) {
                return;
            }
            try {
                synchronized (getLock(key)) {
                    sharedPreferences.edit()
                            .putStringSet(key, val)
                            .apply();
                }
            } catch (Exception e) {
                sharedPreferences.edit().remove(key).apply();
            }
        }

        @Override
        public void clearStringSet(String key, Set<String> dump) {
            if (sharedPreferences == null) {
                return;
            }
            try {
                synchronized (getLock(key)) {
                    if (dump == null) {
                        sharedPreferences.edit().remove(key).apply();
                        return;
                    }
                    // Otherwise only the given strings are removed, from a copy that then replaces
                    // the stored set.
                    Set<String> newSet = sharedPreferences.getStringSet(key, new HashSet<>());
                    if (newSet != null) {
                        newSet = new HashSet<>(newSet);
                        newSet.removeAll(dump);
                        sharedPreferences.edit().putStringSet(key, newSet).apply();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Base class for entries stored as strings. equals and hashCode use only key, while compareTo
     * orders by timestamp, so two entries can be equal by key and still compare as different. One
     * instance is reused as a parser for many strings.
     */
    abstract static class CacheEntry implements Comparable<CacheEntry> {
        static final String SEPARATOR = ":";
        String key;
        long timestamp;

        long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CacheEntry entry = (CacheEntry) obj;
            return key != null ? key.equals(entry.key) : entry.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public int compareTo(CacheEntry o) {
            return this.getTimestamp() < o.getTimestamp() ? -1 :
                    this.getTimestamp() == o.getTimestamp() ? 0 : 1;
        }

        /**
         * Fills this object from item and returns this, or returns EMPTY when item cannot be read.
         */
        abstract CacheEntry parse(String item);

        // 调用 equals 之后
        abstract void merge(CacheEntry parser);

        /**
         * Shared failure sentinel. Callers test for it with ==.
         */
        static final CacheEntry EMPTY = new EmptyEntry();

        abstract CacheEntry copy();

        @Override
        public abstract String toString();
    }

    /**
     * Entry stored as timestamp:key and split at the first colon, so the key may itself contain
     * colons; for example, 12:a:b parses to timestamp 12 and key a:b.
     */
    static class TimedCacheEntry extends CacheEntry {
        private static final String SEPARATOR2 = ":";
        private transient String rawValue;

        @Override
        CacheEntry parse(String item) {
            if (item == null || item.isEmpty()) {
                return CacheEntry.EMPTY;
            }
            // rawValue is kept so toString returns the text exactly as it was read. It is set even
            // when parsing then fails.
            this.rawValue = item;
            int index = item.indexOf(SEPARATOR);
            if (index == -1) {
                return CacheEntry.EMPTY;
            }
            try {
                this.timestamp = Long.parseLong(item.substring(0, index));
                this.key = item.substring(index + 1);
            } catch (Exception e) {
                return CacheEntry.EMPTY;
            }
            return this;
        }

        @Override
        public String toString() {
            // Entries built by the constructor have no rawValue and format as timestamp:key.
            // Parsed entries return the text they were read from.
            if (rawValue == null && key != null) {
                return timestamp + SEPARATOR + key;
            }
            return rawValue == null ? "" : rawValue;
        }

        @Override
        void merge(CacheEntry parser) {
            // Merging keeps the later of the two timestamps.
            if (parser.getTimestamp() > timestamp) {
                timestamp = parser.getTimestamp();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TimedCacheEntry.class != o.getClass()) return false;
            CacheEntry entry = (CacheEntry) o;
            return key != null ? key.equals(entry.key) : entry.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        TimedCacheEntry() {
            // Starts with timestamp 0 and an empty key, ready for parse.
            this(0, "");
        }

        @Override
        CacheEntry copy() {
            // The copy carries timestamp and rawValue, so its serialized form and its timestamp
            // order match the original.
            TimedCacheEntry entry = new TimedCacheEntry();
            entry.timestamp = timestamp;
            entry.rawValue = rawValue;
            return entry;
        }

        TimedCacheEntry(long timestamp, String key) {
            this.key = key;
            this.timestamp = timestamp;
        }
    }

    /**
     * Entry stored as ids;extras:key, where ids and extras are comma-joined lists and the first id
     * is the entry's timestamp. A newly built entry with timestamp 100, extras x and key k
     * serializes as 100;x:k.
     */
    static class SetCacheEntry extends CacheEntry {

        private String ids;
        private String baseExtras;
        private String extras;
        private transient String serialized;
        private static final String FIELD_SEPARATOR = ";";
        private static final String ITEM_SEPARATOR = ",";

        @Override
        synchronized CacheEntry parse(String item) {
            if (item == null || item.isEmpty()) {
                return CacheEntry.EMPTY;
            }
            serialized = item;
            int index = item.indexOf(FIELD_SEPARATOR);
            if (index == -1) {
                return CacheEntry.EMPTY;
            }
            try {
                this.ids = item.substring(0, index);
                this.extras = item.substring(index + 1, item.indexOf(SEPARATOR, index));
                this.key = item.substring(item.indexOf(SEPARATOR) + 1);
                if (!item.contains(ITEM_SEPARATOR)) {
                    this.timestamp = Long.parseLong(item.substring(0, item.indexOf(FIELD_SEPARATOR)));
                    this.baseExtras = item.substring(index + 1, item.indexOf(SEPARATOR));
                } else {
                    this.timestamp = Long.parseLong(item.substring(0, item.indexOf(ITEM_SEPARATOR)));
                    this.baseExtras = item.substring(index + 1, item.indexOf(ITEM_SEPARATOR, index));
                }
                if (timestamp <= 0 || key == null || key.isEmpty()) return CacheEntry.EMPTY;
            } catch (Exception e) {
                return CacheEntry.EMPTY;
            }
            return this;
        }

        /**
         * Merges only another SetCacheEntry with the same key and a non-empty string form. The
         * later entry's ids and extras go first, and the merged timestamp is the larger one; for
         * example, 100;a:k merged with 200;b:k gives 200,100;b,a:k. If the other entry has null
         * ids, its ids and extras are set to empty and nothing is merged.
         */
        synchronized void merge(CacheEntry parser) {
            if (!(parser instanceof SetCacheEntry)) {
                return;
            }
            if (parser.toString().isEmpty()) {
                return;
            }
            if (!this.equals(parser)) {
                return;
            }
            boolean updated = true;
            if (ids == null) {
                ids = "" + timestamp;
            }
            if (extras == null) {
                extras = baseExtras == null ? "" : baseExtras;
            }
            if (((SetCacheEntry) parser).ids == null) {
                updated = false;
                ((SetCacheEntry) parser).ids = "";
            }
            if (!updated || ((SetCacheEntry) parser).extras == null) {
                ((SetCacheEntry) parser).extras = "";
            }
            if (!updated) return;
            if (this.timestamp > ((SetCacheEntry) parser).timestamp) {
                this.ids += ITEM_SEPARATOR + ((SetCacheEntry) parser).ids;
                this.extras += ITEM_SEPARATOR + ((SetCacheEntry) parser).extras;
            } else {
                this.timestamp = ((SetCacheEntry) parser).timestamp;
                this.ids = ((SetCacheEntry) parser).ids + ITEM_SEPARATOR + this.ids;
                this.extras = ((SetCacheEntry) parser).extras + ITEM_SEPARATOR + this.extras;
            }
            // Rebuilds the stored string so toString reflects the merge.
            serialized = ids + FIELD_SEPARATOR + extras + SEPARATOR + key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || SetCacheEntry.class != o.getClass()) return false;
            SetCacheEntry entry = (SetCacheEntry) o;
            return key != null ? key.equals(entry.key) : entry.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        public SetCacheEntry() {

        }

        @Override
        public synchronized String toString() {
            // A string saved by parse or merge is returned first. Otherwise baseExtras, a positive
            // timestamp and a non-empty key are needed, or the result is empty.
            if (serialized != null) {
                return serialized;
            }
            if (baseExtras == null || timestamp <= 0 || key == null || key.isEmpty())
                return "";
            if (ids == null) {
                ids = "" + timestamp;
            }
            if (extras == null) {
                extras = baseExtras;
            }
            serialized = ids + FIELD_SEPARATOR + extras + SEPARATOR + key;
            return serialized;
        }

        public SetCacheEntry(long timestamp, String key, String extras) {
            this.key = key;
            this.timestamp = timestamp;
            this.baseExtras = extras;
            this.ids = "" + this.timestamp;
            this.extras = this.baseExtras;
        }

        @Override
        CacheEntry copy() {
            // The copy holds only timestamp and serialized, so its toString and its timestamp
            // order match the original.
            SetCacheEntry entry = new SetCacheEntry();
            entry.timestamp = this.timestamp;
            entry.serialized = this.serialized;
            return entry;
        }

    }

}
