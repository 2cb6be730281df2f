/*
 * Process-wide registry that starts preloads early and hands their results to whoever fetches them
 * later. register stores a preloader under an id, gives it that id and calls load. The preloader
 * reports back through notifySuccess or notifyError, which cache a success in results and pass
 * either outcome to a callback that fetch left waiting. fetch answers at once from results, from
 * the preloader's own error or data, or otherwise parks its callback until the notification
 * arrives. release removes everything kept for an id.
 */
package com.ximalaya.ting.android.host.manager.preload;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.LiveLog;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

/**
 * 数据预加载管理器。
 */
public class PreLoadManager {

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and class
     * initialization makes that creation thread-safe.
     */
    private static final class Holder {
        private static final PreLoadManager INSTANCE = new PreLoadManager();
    }

    public static PreLoadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 数据预加载器（预加载数据，注册预加载对象）
     * Key：唯一标识
     * Value：数据预加载器
     */
    private final ArrayMap<Long, ICommonPreLoader> preLoaders = new ArrayMap<>();

    /**
     * 等待预加载结果的回调
     * Key：唯一标识
     * Value：回调
     */
    private final ArrayMap<Long, IDataCallBack> callbacks = new ArrayMap<>();

    /**
     * 预加载得到的数据结果
     * Key：唯一标识
     * Value：数据
     */
    private final ArrayMap<Long, Object> results = new ArrayMap<>();

    /**
     * Each small remove/put helper locks only the map it changes.
     */
    private void removeCallback(long preLoadId) {
        synchronized (callbacks) {
            callbacks.remove(preLoadId);
        }
    }

    private void removePreLoader(long preLoadId) {
        synchronized (preLoaders) {
            preLoaders.remove(preLoadId);
        }
    }

    private void removeResult(long preLoadId) {
        synchronized (results) {
            results.remove(preLoadId);
        }
    }

    private void putCallback(long preLoadId, IDataCallBack callBack) {
        synchronized (callbacks) {
            callbacks.put(preLoadId, callBack);
        }
    }

    /**
     * Drops every preloader, waiting callback and cached result for all ids at once.
     */
    public void clear() {
        if (callbacks != null) {
            callbacks.clear();
        }
        if (preLoaders != null) {
            preLoaders.clear();
        }
        if (results != null) {
            results.clear();
        }
    }

    public <T> IDataCallBack<T> getCallback(long preLoadId) {
        LiveLog.debug("wait observe preLoadId " + preLoadId);
        LiveLog.debug("wait observe          " + callbacks);
        synchronized (callbacks) {
            return callbacks.get(preLoadId);
        }
    }

    public <T> ICommonPreLoader<T> getPreLoader(long preLoadId) {
        synchronized (preLoaders) {
            return (ICommonPreLoader<T>) preLoaders.get(preLoadId);
        }
    }

    /**
     * 保存预加载得到的数据
     *
     * @param preLoadId 唯一标识
     * @param result    数据
     */
    public <T> void putResult(long preLoadId, T result) {
        synchronized (results) {
            results.put(preLoadId, result);
        }
    }


    /**
     * 发现回调，则通知callback
     */

    public <T> void notifySuccess(long preLoadId, T result) {
        // The result is cached before the callback lookup, so a fetch that comes after this point
        // finds it in results even when no callback was parked.
        putResult(preLoadId, result);
        IDataCallBack<T> observe = getCallback(preLoadId);
        //有回调才会回调
        if (observe != null) {
            LiveLog.debug("**** request success  callback and a observe found " + observe);
            observe.onSuccess(result);
        }
    }


    /**
     * 发现回调，则通知callback
     */

    public <T> void notifyError(long preLoadId, int code, String message) {
        // Errors are not cached here; fetch learns about them from the preloader's isError
        // instead.
        IDataCallBack<T> observe = getCallback(preLoadId);
        //有回调才会回调
        if (observe != null) {
            LiveLog.debug("**** request error  callback and a observe found " + observe);
            observe.onError(code, message);
        }
    }

    /**
     * Registers under a newly generated id and starts loading; a null preloader gets -1.
     */
    public <T> long register(ICommonPreLoader<T> preLoader) {

        if (preLoader == null) {
            return -1;
        }
        // The id is drawn before the duplicate check, so registering an already known preloader
        // still uses up one id.
        long id = IdGenerator.nextId();
        synchronized (preLoaders) {
            // Identity scan: registering the same preloader object again returns its existing id
            // and does not call load a second time.
            for (Map.Entry<Long, ICommonPreLoader> entry : preLoaders.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    ICommonPreLoader commonPreLoader = entry.getValue();
                    if (commonPreLoader == preLoader) {
                        if (entry.getKey() != null) {
                            return entry.getKey();
                        }
                        return -1;
                    }

                }
            }
            // The id is set on the preloader before load runs, so its notifications are filed
            // under this id.
            preLoaders.put(id, preLoader);
            preLoader.setPreLoadId(id);
        }
        // load runs after the lock is released, so a slow load does not hold up other
        // registrations or lookups.
        preLoader.load();
        return id;
    }

    /**
     * 注册预加载器，预加载数据时候需要传preLoadId。
     *
     * @param preLoadId  唯一id
     * @param preLoader  加载器
     * @param <T>        数据类型
     */
    public <T> long register(long preLoadId, ICommonPreLoader<T> preLoader) {
        // An id already in use throws in debug builds and returns -1 otherwise; the new preloader
        // is neither stored nor loaded.
        if (preLoaders.containsKey(preLoadId)) {
            if (ConstantsOpenSdk.isDebug) {
                ICommonPreLoader preLoader1 = getPreLoader(preLoadId);
                throw new RuntimeException("preLoad id " + preLoadId + " has relative to anther preLoader " + preLoader1);
            }
            return -1;
        }
        if (preLoader == null) {
            return -1;
        }
        synchronized (preLoaders) {
            preLoaders.put(preLoadId, preLoader);
            preLoader.setPreLoadId(preLoadId);
        }
        // Returns the caller's id unchanged once the preloader is stored and loading.
        preLoader.load();
        LiveLog.debug(" *********   preLoaders " + preLoaders);
        return preLoadId;
    }

    /**
     * 根据preLoadId 获取本地缓存数据
     *
     * @param uniqueId 唯一标识
     */

    public <T> T getResult(Long uniqueId) {

        synchronized (results) {
            return (T) results.get(uniqueId);
        }
    }


    /**
     * 获取并使用预加载的数据，开发者请根据实际情况 拿到数据后释放数据。
     *
     * @param uniqueId   preLoadId
     * @param dataCallBack 回调
     */
    public <T> void fetch(long uniqueId, IDataCallBack<T> dataCallBack) {
        // A null callback changes no state.
        if (dataCallBack == null) {
            return;
        }

        Object result;
        boolean hasResult;
        // Value and containsKey are read under one lock, so a stored null result still counts as
        // found.
        synchronized (results) {
            result = results.get(uniqueId);
            hasResult = results.containsKey(uniqueId);
        }

        // A cached success is delivered on the caller's thread. The result stays in results until
        // release, so repeated fetches get it again, while the preloader entry is dropped.
        if (hasResult) {
            LiveLog.debug(" *********   hahahahaha find preload object " + result);
            dataCallBack.onSuccess((T) result);
            removePreLoader(uniqueId);
            return;
        }

        // With neither a cached result nor a preloader, for example an id never registered or
        // already released, the callback gets error code -1.
        ICommonPreLoader preLoader = getPreLoader(uniqueId);
        if (preLoader == null) {
            LiveLog.debug(" *********   aaaaaaaaa  no preLoader found for id " + uniqueId);
            dataCallBack.onError(-1, "no preLoader found");
            removeCallback(uniqueId);
            removePreLoader(uniqueId);
            return;
        }

        // The failure is read from the preloader because notifyError keeps no copy of it.
        if (preLoader.isError()) {
            LiveLog.debug(" *********   aaaaaaaaa   preLoader  but request error" + uniqueId);
            dataCallBack.onError(preLoader.getErrorCode(), preLoader.getErrorMessage());
            removeCallback(uniqueId);
            removePreLoader(uniqueId);
            return;
        }

        // Reached when results has no entry yet but the preloader already holds non-null data;
        // null data counts as still pending.
        Object newObject = preLoader.get();
        if (newObject != null) {
            LiveLog.debug(" *********   aaaaaaaaa   preLoader found and object not null " + uniqueId);

            dataCallBack.onSuccess((T) newObject);
            removeCallback(uniqueId);
            removePreLoader(uniqueId);
            return;
        }

        // Load still pending. Only one callback is kept per id, so
        // a later fetch replaces this one.
        putCallback(uniqueId, dataCallBack);
        LiveLog.debug("find not preload object wait request !!!!!!!!!!!");
        LiveLog.debug("wait observe " + callbacks);
    }


    /**
     * 释放对应的缓存。开发者请根据实际情况调佣，由于目前为强引用，所以此处使用需要自己手动调用释放调
     * @param preLoadId 唯一标识
     */

    public void release(long preLoadId) {
        // Once the preloader entry is gone, register(id, preLoader) accepts this id again.
        removePreLoader(preLoadId);
        removeCallback(preLoadId);
        removeResult(preLoadId);

    }
}
