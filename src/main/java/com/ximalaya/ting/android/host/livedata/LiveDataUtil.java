/*
 * Finds an observer registered on a LiveData by its identity hash. Reflection opens LiveData's
 * private mObservers map, and its keys are scanned for one whose System.identityHashCode matches.
 * ObserverTrackingLiveData uses this to recover the wrapper it registered for a caller's observer.
 * Null comes back for null arguments, no match or a reflection failure.
 */
package com.ximalaya.ting.android.host.livedata;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * description:访问LiveData内部的mObservers成员变量，反向获取observer
 */
public class LiveDataUtil {
    public static Observer findObserver(@NonNull LiveData liveData, @NonNull Integer hashCode){
        if (liveData == null || hashCode == null) {
            return null;
        }
        try {
            Field mObservers = LiveData.class.getDeclaredField("mObservers");
            mObservers.setAccessible(true);
            SafeIterableMap<?, ?> observersMap = (SafeIterableMap<?, ?>) mObservers.get(liveData);
            if (observersMap != null) {
                for(Object entry : observersMap){
                    Observer key = (Observer) ((Map.Entry<?, ?>)entry).getKey();
                    // Identity hashes are not guaranteed unique, so the first key with a matching
                    // value wins.
                    if(System.identityHashCode(key) == hashCode){
                        return key;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e2){
            e2.printStackTrace();
        }
        return null;
    }

}
