package com.ximalaya.ting.android.routeservice.service.xdcs;

import androidx.annotation.Nullable;

/**
 * Result callback for a post; on success the body may be null.
 */
public interface IPostCallback<T> {
    /**
     * 发送成功
     */
    void onSuccess(@Nullable T t);

    /**
     * 发送失败
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    void onError(int code, String msg);
}
