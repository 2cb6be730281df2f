/*
 * Base preloader that is also its own data callback. Subclasses implement load() and deliver into
 * onSuccess or onError, which record the outcome and forward it to PreLoadManager under the id
 * given by setPreLoadId. PreLoadManager.register sets that id before it calls load, so a result
 * arriving from load is reported under the right entry.
 */
package com.ximalaya.ting.android.host.manager.preload;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.LiveLog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 数据预加载实现类。
 *
 * @param <T>泛型，数据类型
 */
public abstract class CommonPreLoadImpl<T> implements ICommonPreLoader<T>, IDataCallBack<T> {

    //加载时候生成的唯一id
    private long preLoadId;

    //存储拿到的数据
    private T data;
    //存储拿到的异常情况
    private boolean error;
    /**
     * Meaningful only once the error flag is set by onError.
     */
    private int errorCode;
    private String errorMessage;

    @Override
    public T get() {
        return   data;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 设置唯一id
     *
     * @param id 加载时候生成的唯一id
     */
    @Override
    public void setPreLoadId(long id) {
        this.preLoadId = id;
        LiveLog.debug(" CommonPreLoadImpl setPreLoadId  " + id);
    }

    @Override
    public void onError(int errorCode, String message) {
        LiveLog.debug(" CommonPreLoadImpl onError  ");
        this.errorCode = errorCode;
        this.errorMessage = message;
        error=true;
        // The recorded flag, code and message let a later fetch report this failure even when no
        // callback was waiting at the time.
        PreLoadManager.getInstance().notifyError(preLoadId, errorCode, message);
    }

    @Override
    public void onSuccess(@Nullable T object) {
        LiveLog.debug(" CommonPreLoadImpl onSuccess "+object);
        // Data is stored here before notifying, so fetch can also read it through get() if the
        // manager has no cached result for this id.
        data = object;
        PreLoadManager.getInstance().notifySuccess(preLoadId, object);
    }
}
