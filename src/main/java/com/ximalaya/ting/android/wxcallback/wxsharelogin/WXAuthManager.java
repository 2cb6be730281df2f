/*
 * Singleton registry that maps transaction keys to auth observers and routes results, requests and
 * responses to them. Each observer is stored under its getKey() value. notifyResult, dispatchReq
 * and dispatchResp remove the observer as they deliver, so it gets at most one of those callbacks.
 * dispatchReqByKey leaves the observer registered.
 */
package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import androidx.collection.ArrayMap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信授权管理器，负责管理授权相关的业务
 */
public class WXAuthManager {
    /**
     * ArrayMap is not synchronized, and the shown code adds no locking around it.
     */
    private ArrayMap<String, IWXAuthObserver> observers = new ArrayMap<>();

    private WXAuthManager() {}

    public static WXAuthManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static WXAuthManager instance = new WXAuthManager();
    }

    /**
     * 添加监听器
     *
     * @param observer 监听器
     */
    public void addObserver(IWXAuthObserver observer) throws NullPointerException {
        if (observer == null)
            throw new NullPointerException("注册监听器不能为空！");
        // A second observer with the same key replaces the first, which is then never called back.
        observers.put(observer.getKey(), observer);
    }

    /**
     * 删除监听器，不再使用后调用
     *
     * @param observer 监听器
     */
    public void removeObserver(IWXAuthObserver observer) {
        if (observer == null) return;
        removeObserverByKey(observer.getKey());
    }

    public void removeObserverByKey(String key) {
        observers.remove(key);
    }

    /**
     * @param key     transaction
     * @param isSucc  成功与否
     * @param content 私有数据
     */
    public void notifyResult(String key, boolean isSucc, String content, int errCode) {
        // The observer is removed before it is called, so if it registers again inside onResult,
        // that new registration is kept.
        IWXAuthObserver observer = observers.remove(key);
        if (observer != null) observer.onResult(isSucc, content, errCode);
    }

    public void dispatchReqByKey(String key, BaseReq req) {
        // This uses get, not remove, so the observer stays registered and can receive further
        // requests under this key.
        IWXAuthObserver observer = observers.get(key);
        if (observer != null) observer.onReq(req);
    }

    public void dispatchReq(BaseReq req) {
        IWXAuthObserver o = observers.remove(req.transaction);
        if (o != null) o.onReq(req);
    }

    public void dispatchResp(BaseResp resp) {
        IWXAuthObserver o = observers.remove(resp.transaction);
        if (o != null) {
            o.onResp(resp);
        }
    }
}
