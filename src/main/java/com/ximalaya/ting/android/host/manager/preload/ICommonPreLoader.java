package com.ximalaya.ting.android.host.manager.preload;

/**
 * One preloaded request: get returns null until data arrives, and the error getters are meaningful
 * only after isError returns true.
 */
public interface ICommonPreLoader<T>{

    /**
     * 主动触发加在数据。
     */
     void load();


    /**
     * 预加载的数据
     *
     * @return 预加载的数据/null
     */
    T get();

    /**
     * 是否加载出错
     *
     * @return 出错返回true
     */
    boolean isError();

    /**
     * 加载出错时的错误码
     *
     * @return 错误码
     */
    int getErrorCode();

    /**
     * 加载出错时的错误信息
     *
     * @return 错误信息
     */
    String getErrorMessage();

    /**
     * 设置预加载的唯一id
     *
     * @param id 唯一id
     */
    void setPreLoadId(long id);


}
