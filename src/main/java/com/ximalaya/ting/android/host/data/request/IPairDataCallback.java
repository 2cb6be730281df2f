/*
 * Data callback that, besides the single-result methods it inherits, can deliver two results of
 * different types in one onSuccess call.
 */
package com.ximalaya.ting.android.host.data.request;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public interface IPairDataCallback<F, S> extends IDataCallBack<S> {
    //同时回调两种数据
    void onSuccess(F f, S s);
}
