package com.ximalaya.ting.android.live.ktv.manager;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The count of music symbols the user holds in the KTV room, given to the registered observers
 * whenever it is set or refreshed. Null means the count is not known (observers hide it).
 */
public class KtvMusicSymbolManager {

    private static final KtvMusicSymbolManager INSTANCE = new KtvMusicSymbolManager();
    private static final MutableLiveData<Integer> COUNT = new MutableLiveData<>();

    public static KtvMusicSymbolManager getInstance() {
        return INSTANCE;
    }

    public static void registerObserver(Observer<Integer> observer) {
        if (observer != null) {
            COUNT.observeForever(observer);
        }
    }

    public static void unregisterObserver(Observer<Integer> observer) {
        if (observer != null) {
            COUNT.removeObserver(observer);
        }
    }

    public void setCount(Integer count) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            COUNT.setValue(count);
        } else {
            COUNT.postValue(count);
        }
    }

    /**
     * Hands the current count to the observers again.
     */
    public void refresh() {
        setCount(COUNT.getValue());
    }

    void reset() {
        setCount(null);
    }
}
