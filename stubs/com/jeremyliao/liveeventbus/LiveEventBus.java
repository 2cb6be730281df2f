// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): one androidx LiveData channel per key.
package com.jeremyliao.liveeventbus;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<Object>> channels = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {
        private final MutableLiveData<T> liveData = new MutableLiveData<>();

        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(value);
            } else {
                liveData.postValue(value);
            }
        }

        public void observe(LifecycleOwner owner, Observer<T> observer) {
            liveData.observe(owner, observer);
        }

        public void observeForever(Observer<T> observer) {
            liveData.observeForever(observer);
        }

        public void removeObserver(Observer<T> observer) {
            liveData.removeObserver(observer);
        }
    }
}
