/*
 * Process-wide singleton that sends teen-mode status queries and close requests through
 * NewCommonRequest and relays the outcomes to registered listeners. Each request is wrapped in a
 * Query or Close callback, which reports to the caller and then calls notifyQueryTeenModeStatus or
 * notifyCloseTeenMode. Those methods loop over the listener set. Listeners stay referenced until
 * removeCallback is called.
 */
package com.ximalaya.ting.android.host.manager.teen;

import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashSet;

public class TeenModeManager {
    /**
     * Created on the first addCallback. Because it is a HashSet, adding the same listener twice
     * keeps one entry, and notification order is not defined.
     */
    private HashSet<TeenModeCallback> callbacks;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and, through JVM class initialization, only once.
     */
    private static class InstanceHolder {
        public static final TeenModeManager INSTANCE = new TeenModeManager();
    }

    public static TeenModeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 添加回调
     */
    public void addCallback(TeenModeCallback callback) {
        if (callbacks == null) {
            callbacks = new HashSet<>();
        }
        callbacks.add(callback);
    }

    /**
     * 移除回调
     */
    public void removeCallback(TeenModeCallback callback) {
        if (callbacks == null) {
            return;
        }
        callbacks.remove(callback);
    }

    /**
     * 查询青少年模式的回调
     *
     * @param opened 青少年模式是否已开启
     */
    void notifyQueryTeenModeStatus(boolean opened) {
        if (callbacks == null) {
            return;
        }
        // Iterates the live set, so a listener that adds or removes callbacks during this loop
        // would make the HashSet iterator throw ConcurrentModificationException.
        for (TeenModeCallback callback : callbacks) {
            if (callback != null) {
                callback.queryTeenModeStatus(opened);
            }
        }
    }

    /**
     * 关闭青少年模式的回调
     */
    final void notifyCloseTeenMode() {
        if (callbacks == null) {
            return;
        }
        for (TeenModeCallback callback : callbacks) {
            if (callback != null) {
                callback.closeTeenMode();
            }
        }
    }

    /**
     * 查询是否打开青少年模式
     */
    public void queryTeenMode(IDataCallBack<Boolean> callback) {
        NewCommonRequest.queryTeenMode(new QueryTeenModeCallback(this, callback));
    }

    /**
     * 关闭青少年模式
     *
     * @param password 密码
     */
    public void closeTeenMode2(String password, IDataCallBack<Boolean> callback) {
        NewCommonRequest.closeTeenMode(password, new CloseTeenModeCallback(this, callback));
    }

    public interface TeenModeCallback {
        /**
         * 青少年模式的状态
         *
         * @param opened true：打开  false：已关闭
         */
        void queryTeenModeStatus(boolean opened);

        /**
         * 关闭青少年模式
         */
        void closeTeenMode();
    }
}
