/*
 * Base for repos that cache components in memory: a map keyed by component id, created on the
 * first put, backs lookup, removal, listing and clearing for subclasses. Calls made before any put
 * find no map and return null or do nothing. The map has no locking of its own.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import com.ximalaya.ting.android.hybridview.compmanager.CompRepo;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MemoryCompRepo implements CompRepo {
    private Map<String, Component> cache;

    /**
     * 缓存中获取组件，如果组件无法在缓存中找到，则返回null。
     */
    protected Component getComponent(String id) {
        return cache == null ? null : cache.get(id);
    }

    /**
     * 从缓存中删除组件
     */
    protected void removeComponent(String id) {
        if (cache != null) {
            cache.remove(id);
        }
    }

    /**
     * 获取缓存中的所有组件
     */
    protected List<Component> getAllComponents() {
        List<Component> array = null;
        // Returns null rather than an empty list when nothing is cached; otherwise it returns a
        // new list in map order.
        if (this.cache != null && !this.cache.isEmpty()) {
            array = new ArrayList<Component>(this.cache.size());
            for (Component com : this.cache.values()) {
                array.add(com);
            }
        }
        return array;
    }

    /**
     * 清除缓存中的所有组建
     * 
     */
    protected void clearComponents() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    /**
     * 缓存组件
     */
    protected void putComponent(Component component) {
        if (component == null) {
            return;
        }
        if (cache == null) {
            cache = new HashMap<String, Component>();
        }
        // A component with the same id replaces the earlier entry.
        cache.put(component.getComponentId(), component);
    }

    protected void putComponents(List<Component> components) {
        // Null or empty input leaves the cache untouched, and putComponent skips null entries.
        if (components != null && !components.isEmpty()) {
            for (Component component : components) {
                putComponent(component);
            }
        }
    }

}
