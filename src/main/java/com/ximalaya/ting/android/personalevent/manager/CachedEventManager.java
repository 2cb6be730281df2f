/*
 * Stores events of one record type in a shared key-value cache under a fixed key and turns stored
 * lines back into objects. Subclasses implement reset and fillModel and read data through loadOne,
 * loadAll or loadLatest. Each stored line is a time, a ':' and a payload, and parseEvent chooses
 * among a single-field form, a registered converter and plain JSON. loadAll and loadLatest keep
 * the raw strings they read in pendingKeys for clearStrings, so a load should come before a clear.
 */
package com.ximalaya.ting.android.personalevent.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.apmbase.service.ServiceManager;
import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.PersonalPostManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CachedEventManager<T extends EventRecord> {
    /**
     * mode is only stored here; the two-argument constructor sets it to MODE_NORMAL (0).
     */
    public static final int MODE_LIMITED = 1;
    public static final int MODE_NORMAL = 0;
    protected ObservableCache cache;
    private WeakReference<ObservableCache> cacheRef;
    public int mode;
    public String key;
    public Class<T> type;
    /**
     * Raw strings read by the last loadAll or loadLatest; null before any load and after
     * clearStrings.
     */
    protected Set<String> pendingKeys;


    public abstract void reset(Context context);

    public abstract boolean fillModel(Context context, PersonalEventModel personalEventModel);

    public void onManagerAttached(PersonalPostManager manager, Context context) {
    }

    public void onEventAttached(T event, PersonalEventModel model) {
    }

    public CachedEventManager(String str, Class<T> cls) {
        this(str, cls, 0);
    }

    String getKey() {
        return this.key;
    }

    /**
     * Passes the strings from the last load, or null when none were read, then drops the set so a
     * later clear cannot reuse an old one.
     */
    protected void clearStrings(Context context) {
        Set hashSet = this.pendingKeys;
        if (hashSet == null || hashSet.isEmpty()) {
            getCache(context).clearStringSet(getKey(), null);
        } else {
            getCache(context).clearStringSet(getKey(), this.pendingKeys);
        }
        this.pendingKeys = null;
    }

    protected void clearKey(Context context) {
        getCache(context).clearString(getKey());
    }

    protected ObservableCache getCache(Context context) {
        if (this.cache != null) {
            return this.cache;
        }
        // The result is stored even when null, so each call retries the service lookup until it
        // succeeds.
        this.cache = ServiceManager.getInstance().getServiceOrCreate(ObservableCache.class, "apm_data_cache", context);
        if (this.cache != null) {
            return this.cache;
        }
        // fall back to a locally held cache when the service is unavailable
        if (this.cacheRef == null || this.cacheRef.get() == null) {
            this.cacheRef = new WeakReference(new ObservableCache());
        }
        return (ObservableCache) this.cacheRef.get();
    }

    public T loadOne(Context context) {
        // Returns null when nothing is stored or the line cannot be parsed, because parseEvent
        // catches every failure.
        return parseEvent(new Gson(), getCache(context).getString(getKey()), this.type);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CachedEventManager<?> other = (CachedEventManager) obj;
        if (this.key != null) {
            if (!this.key.equals(other.key)) {
                return false;
            }
        } else if (other.key != null) {
            return false;
        }
        if (this.type != null) {
            z = this.type.equals(other.type);
        } else if (other.type != null) {
            z = false;
        }
        return z;
    }

    protected List<T> loadAll(Context context) {
        List<T> events = new ArrayList();
        Gson json = new Gson();
        // Copies the stored set into pendingKeys; strings that fail to parse are left out of the
        // result but stay in pendingKeys.
        this.pendingKeys = new HashSet(getCache(context).getStringSet(getKey()));
        if (this.pendingKeys.isEmpty()) {
            return events;
        }
        for (String one : this.pendingKeys) {
            T event = parseEvent(json, one, this.type);
            if (event != null) {
                events.add(event);
            }
        }
        return events;
    }

    protected String getRaw(Context context) {
        return getCache(context).getString(getKey()) != null ? getCache(context).getString(getKey()) : "";
    }

    @Override
    public int hashCode() {
        int i;
        int hashCode;
        if (this.key != null) {
            i = this.key.hashCode();
        } else {
            i = 0;
        }
        i *= 31;
        if (this.type != null) {
            hashCode = this.type.hashCode();
        } else {
            hashCode = 0;
        }
        return i + hashCode;
    }

    protected CachedEventManager(String str, Class<T> cls, int i) {
        this.key = str;
        this.type = cls;
        this.mode = i;
    }

    public boolean postEvent(PersonalPostManager personalPostManager, EventRecord event) {
        boolean z = false;
        if (personalPostManager == null || event == null) {
            return z;
        }
        if (this.type.isInstance(event)) {
            return personalPostManager.postData(this.type.cast(event));
        }
        return personalPostManager.postData(personalPostManager.findNextOfType(this.type, event));
    }

    protected List<T> loadLatest(Context context, int limit) {
        // This set keeps insertion order. An event equal to one already present is removed and
        // added again, which moves it to the end.
        LinkedHashSet<T> set = new LinkedHashSet<>();
        Gson json = new Gson();
        this.pendingKeys = new HashSet(getCache(context).getStringSet(getKey()));
        if (this.pendingKeys.isEmpty()) {
            return new ArrayList();
        }
        for (String one : this.pendingKeys) {
            T event = parseEvent(json, one, this.type);
            if (event != null) {
                if (set.contains(event)) {
                    set.remove(event);
                    set.add(event);
                } else {
                    set.add(event);
                }
            }
        }
        // Drops the first size-limit entries in set order. With 5 events and limit 3, removeCount
        // is 2, so entries 3 to 5 are returned; a limit of 5 or more returns all of them.
        int removeCount = set.size() - limit;
        if (removeCount <= 0) {
            return new ArrayList<>(set);
        }
        List<T> result = new ArrayList(limit);
        for (T on : set) {
            if (removeCount > 0) {
                removeCount--;
            } else {
                result.add(on);
            }
        }
        return result;
    }

    /**
     * The first block handles classes whose direct interfaces carry SingleString. The annotated
     * field gets the text after the first ':' and time gets the text before it, so '120:45' gives
     * '45' and '120'.
     */
    public T parseEvent(Gson gson, String line, Class<T> cls) {
        try {
            boolean isSingleString = false;
            for (Class<?> interfaceClass : cls.getInterfaces()) {
                if (interfaceClass.getAnnotation(GsonProvider.SingleString.class) != null) {
                    isSingleString = true;
                    break;
                }
            }
            // The single-field path is skipped only for registered types whose line is non-empty
            // and does not start with '{'.
            if (isSingleString && !GsonProvider.isPlainValue(cls, line)) {
                for (Field f : cls.getDeclaredFields()) {
                    if (f.getAnnotation(GsonProvider.SingleString.class) != null) {
                        T result = cls.newInstance();
                        f.setAccessible(true);
                        // With no ':', the field gets the whole line, then substring(0, -1) throws
                        // and the partly filled object is dropped in favour of the generic path.
                        f.set(result, line.substring(line.indexOf(":") + 1));
                        result.time = line.substring(0, line.indexOf(":"));
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the generic parsing below
        }
        try {
            T extra = GsonProvider.parseExtra(cls, line);
            if (extra != null) {
                return extra;
            }
            T result2 = gson.fromJson(line.substring(line.indexOf(":") + 1), cls);
            // The annotation is read from the manager's own type, not from cls.
            if (this.type.getAnnotation(GsonProvider.WithoutTime.class) == null) {
                result2.time = line.substring(0, line.indexOf(":"));
            }
            return result2;
        } catch (Throwable th) {
            return null;
        }
    }
}
