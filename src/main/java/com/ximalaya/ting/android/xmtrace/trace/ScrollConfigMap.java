/*
 * Groups the loaded scroll configs by page id, several per page in the order they were put, inside
 * concurrent collections. A null page id answers false or null instead of reaching the
 * ConcurrentHashMap, which rejects null keys.
 */
package com.ximalaya.ting.android.xmtrace.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scroll configs of the loaded trace config, by page id.
 */
public class ScrollConfigMap<T> {
    private final Map<String, List<T>> map = new ConcurrentHashMap<>();

    public boolean contains(String pageId) {
        return pageId != null && map.containsKey(pageId);
    }

    public List<T> get(String pageId) {
        return pageId == null ? null : map.get(pageId);
    }

    /**
     * Null ids or configs are dropped; a page's first config creates its list, later ones append
     * to it, equal configs included.
     */
    public void put(String pageId, T config) {
        if (pageId == null || config == null) return;
        List<T> list = map.get(pageId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(pageId, list);
        }
        list.add(config);
    }

    public void clear() {
        map.clear();
    }
}
