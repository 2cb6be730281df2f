/*
 * A LiveData that wraps each observer so it gets each setValue at most once and, unless allowNull
 * is set, never sees null. Observers are keyed by identity hash. dispatchPending holds a per-key
 * flag that setValue resets and the wrapper sets before delivering. Lifecycle wrappers are found
 * again through their hashes in wrapperHashes, while forever wrappers are stored directly in
 * foreverWrappers.
 */
package com.ximalaya.ting.android.host.livedata;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description:带生命周期的LiveData实现
 * 每个observer都有数据分发锁，保证每次setValue只分发一次；可选择是否分发空数据
 */
public class ObserverTrackingLiveData<T> extends LiveData<T> {
    /**
     * Checked both in setValue and in each wrapper; PublicLiveData.Builder sets it.
     */
    protected boolean allowNull = false;
    private final ConcurrentHashMap<Integer, Boolean> dispatchPending = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> wrapperHashes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Observer> foreverWrappers = new ConcurrentHashMap<>();

    /**
     * On first registration the flag starts true, so the stored value that LiveData replays to a
     * newly active observer is skipped. Only values set afterwards get through.
     */
    private Observer<T> wrapObserver(@NonNull Observer observer, @NonNull Integer hashCode){
        return o -> {
                if(!dispatchPending.get(hashCode)) {
                    dispatchPending.put(hashCode, true);
                    if(o != null || allowNull){
                        observer.onChanged(o);
                    }
                }
        };
    }

    @Override
    public void observe(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<? super T> observer) {
        if(lifecycleOwner instanceof Fragment){
            // Fragment observers are bound to the view lifecycle when a view exists, so they stop
            // with the view rather than the fragment.
            LifecycleOwner viewOwner = ((Fragment) lifecycleOwner).getViewLifecycleOwnerLiveData().getValue();
            if(viewOwner != null){
                lifecycleOwner=viewOwner;
            }
        }

        observeTracked(System.identityHashCode(observer), lifecycleOwner, observer);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        observeForeverTracked(System.identityHashCode(observer), observer);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Integer hashCode = System.identityHashCode(observer);
        Observer wrap = foreverWrappers.remove(hashCode);
        // Lifecycle wrappers are not kept as objects, so the wrapper is looked up in LiveData's
        // own map by its recorded hash.
        if(wrap == null && wrapperHashes.containsKey(hashCode)){
            wrap = LiveDataUtil.findObserver(this, wrapperHashes.remove(hashCode));
        }

        if (wrap != null) {
            //必须是被hook过的observer，才能同步清理分发锁；
            dispatchPending.remove(hashCode);
        }
        // If no wrapper was found, the caller's own observer is passed on.
        super.removeObserver(wrap != null ? wrap : observer);
    }

    @Override
    protected void setValue(T value) {
        if (value == null && !allowNull) {
            //禁止分发空数据.
            return;
        }
        //重置所有的宿主数据分发锁通过循环，效率比较低下，尽量避免设置空event
        for(Map.Entry<Integer, Boolean> entry : dispatchPending.entrySet()){
            entry.setValue(false);
        }
        super.setValue(value);
    }

    private void observeTracked(@NonNull Integer hashCode, @NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer){
        if(dispatchPending.get(hashCode) == null){
            dispatchPending.put(hashCode, true);
        }

        Observer<T> wrap ;
        if(wrapperHashes.get(hashCode) == null){
           wrap = wrapObserver(observer, hashCode);
           wrapperHashes.put(hashCode, System.identityHashCode(wrap));
        } else {
            // Re-observing the same observer reuses the wrapper still registered with LiveData. A
            // new wrapper is made only when the old one is no longer in the map.
            wrap = LiveDataUtil.findObserver(this, wrapperHashes.get(hashCode));
            if (wrap == null) {
                wrap = wrapObserver(observer, hashCode);
                wrapperHashes.put(hashCode, System.identityHashCode(wrap));
            }
        }

        super.observe(owner, wrap);
    }

    private void observeForeverTracked(@NonNull Integer hashCode, @NonNull Observer<? super T> observer){
        if(dispatchPending.get(hashCode) == null){
            dispatchPending.put(hashCode, true);
        }

        Observer wrap = foreverWrappers.get(hashCode);
        if(wrap == null){
            wrap = wrapObserver(observer, hashCode);
            foreverWrappers.put(hashCode, wrap);
        }
        super.observeForever(wrap);
    }

    /**
     * 直接设置live data空数据，不重置分发锁，已订阅的observer不会收到该次空数据
     */
    public void clearValue() {
        super.setValue(null);
    }
}
