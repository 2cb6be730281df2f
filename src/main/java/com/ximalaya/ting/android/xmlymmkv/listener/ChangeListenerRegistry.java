/*
 * Holds three process-wide, string-keyed listener maps behind a lazily created singleton. The
 * getters hand out the live HashMaps, so callers add and remove listeners on them directly, and
 * nothing here synchronizes access to those maps.
 */
package com.ximalaya.ting.android.xmlymmkv.listener;

import java.util.HashMap;
import java.util.Map;

public class ChangeListenerRegistry {
    //region 成员变量
    private Map<String, OnChangeEvent> firstListeners = new HashMap<>();
    private Map<String, OnChangeEvent> secondListeners = new HashMap<>();
    private Map<String, OnChangeEvent> thirdListeners = new HashMap<>();
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance, and the
     * second check under the lock stops two threads from creating two instances.
     */
    private static volatile ChangeListenerRegistry instance;
    //endregion

    private ChangeListenerRegistry() {
    }

    public static ChangeListenerRegistry getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ChangeListenerRegistry.class) {
            if (instance == null) {
                instance = new ChangeListenerRegistry();
            }
            return instance;
        }
    }

    public Map<String, OnChangeEvent> getSecondListeners() {
        return secondListeners;
    }

    public Map<String, OnChangeEvent> getFirstListeners() {
        return firstListeners;
    }

    public Map<String, OnChangeEvent> getThirdListeners() {
        return thirdListeners;
    }
}
