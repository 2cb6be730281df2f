// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): one androidx LiveData channel per key. observe hears
// only what is posted after it registers; observeSticky also gets the last value posted before.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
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

    public static <T> Observable<T> get(String key, Class<T> type) {
        return get(key);
    }

    public static final class Observable<T> {
        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();
        private int version;

        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                liveData.setValue(value);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        public void observe(LifecycleOwner owner, Observer<T> observer) {
            // Delivery here is plain LiveData's: the observer hears values only while its owner is
            // at least started, and of several posts made while it is stopped only the last
            // arrives. LiveEventBus by default keeps lifecycle observers active from creation, so
            // its observers do not wait for the owner to start.
            liveData.observe(owner, wrap(observer));
        }

        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            liveData.observe(owner, observer);
        }

        public void observeForever(Observer<T> observer) {
            liveData.observeForever(wrap(observer));
        }

        public void removeObserver(Observer<T> observer) {
            Observer<T> wrapper = wrappers.remove(observer);
            liveData.removeObserver(wrapper != null ? wrapper : observer);
        }

        /** Passes on only the values posted after the observer registered. */
        private Observer<T> wrap(final Observer<T> observer) {
            final int startVersion = version;
            Observer<T> wrapper = new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    if (version > startVersion) {
                        observer.onChanged(value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }
}
