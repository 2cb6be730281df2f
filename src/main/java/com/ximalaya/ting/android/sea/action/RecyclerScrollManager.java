/*
 * Process-wide registry that passes scroll events to listeners grouped by an arbitrary owner key
 * and records a scrolling flag per long id. Callers add listeners under a key, then notify with
 * that same key. A key's set stays in the map after it empties; only clearAll drops it.
 */
package com.ximalaya.ting.android.sea.action;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.sea.interfaces.IRecyclerScrollListener;

import java.util.HashSet;
import java.util.Iterator;

public class RecyclerScrollManager {
    protected ArrayMap<Object, HashSet<IRecyclerScrollListener>> listeners = new ArrayMap<>();
    protected ArrayMap<Long, Boolean> states = new ArrayMap<>();

    public static RecyclerScrollManager getInstance() {
        return Holder.instance;
    }

    public void setState(long artisId, boolean isScrolling) {
        states.put(artisId, isScrolling);
    }

    public void clearStates() {
        states.clear();
    }


    /**
     * Ids never set, or cleared, read as not scrolling.
     */
    public boolean getState(long artisId) {
        Boolean isScrolling = states.get(artisId);
        return isScrolling != null ? isScrolling : false;
    }

    public void removeListener(Object obj, IRecyclerScrollListener listener) {
        HashSet<IRecyclerScrollListener> set = listeners.get(obj);
        if (set != null) {
            set.remove(listener);
        }
    }

    public void addListener(Object obj, IRecyclerScrollListener listener) {
        HashSet<IRecyclerScrollListener> set = listeners.get(obj);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(obj, set);
        }
        set.add(listener);
    }

    /**
     * HashSet order is unspecified, so which listeners still hear a state change after one
     * intercepts is not fixed.
     */
    public void notifyScrollStateChange(Object obj, int stateType) {
        HashSet<IRecyclerScrollListener> set = listeners.get(obj);
        if (set != null && set.size() > 0) {
            Iterator<IRecyclerScrollListener> iterator = set.iterator();
            while (iterator.hasNext()) {
                boolean needIntercept = iterator.next().onScrollStateChange(stateType);
                if (needIntercept) {//某一个listener处理了（可能是业务需要，拦截了），则不再继续通知其他的listener
                    return;
                }

            }
        }
    }

    /**
     * Every listener in the set hears each dy, with no interception, unlike state changes.
     */
    public void notifyScroll(Object obj, int dy) {
        HashSet<IRecyclerScrollListener> set = listeners.get(obj);
        if (set != null && set.size() > 0) {
            for (IRecyclerScrollListener listener : set) {
                listener.onScroll(dy);
            }
        }
    }

    public void clearAll() {
        listeners.clear();
        states.clear();
    }

    protected RecyclerScrollManager() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * creates it only once.
     */
    private static final class Holder {
        private static final RecyclerScrollManager instance = new RecyclerScrollManager();
    }
}
