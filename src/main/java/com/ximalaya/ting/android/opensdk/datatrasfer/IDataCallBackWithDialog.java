/*
 * Data callback contract that also reports when a request starts and when it is cancelled.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * data 数据返回接口带有对话框
 *
 */
public interface IDataCallBackWithDialog<T> extends IDataCallBack<T> {
    void onStart();

    void onCancel();
}
