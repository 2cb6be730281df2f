package com.ximalaya.ting.android.configurecenter.base;

import android.content.Context;

import com.ximalaya.ting.android.network.error.ErrorCodeException;

public interface IConfigureCenter extends IQuery {


    /**
     * Only these three values are defined. They are not contiguous, so pass a named constant
     * rather than a computed number.
     */
    @interface Environment {
        int ENVIRONMENT_ON_LINE = 1;
        int ENVIRONMENT_TEST = 4;
        int ENVIRONMENT_UAT = 6;
    }

    /**
     * 设置运行环境
     * 线上环境  ENVIRONMENT_ON_LINE = 1;
     * 测试环境  ENVIRONMENT_TEST = 4;
     * UAT环境   ENVIRONMENT_UAT = 6;
     * @param environment
     */
    void setEnvironment(@Environment int environment);


    /**
     * 获取运行环境
     * 线上环境  ENVIRONMENT_ON_LINE = 1;
     * 测试环境  ENVIRONMENT_TEST = 4;
     * UAT环境   ENVIRONMENT_UAT = 6;
     * @return  环境变量
     */
    @Environment
    int getEnvironment();


    /**
     * 获取APK环境
     * @param context   Application context
     */
    String getFpData(Context context);


    /**
     * 修改FP时候调用
     *
     * @param context 上下文
     */
    void upDateFp(Context context);

    /**
     * 初始化
     *
     * @param context 上下文
     */
    IConfigureCenter init(Context context, ICreateSignature iCreateSignature);

    /**
     * 更新配置
     *
     * @param context 上下文
     * @param list    请求得配置
     */
    void update(Context context, String... list) throws ErrorCodeException;

    /**
     * 移除之前的配置
     *
     * @param context 上下文
     */
    void removeConfigSettings(Context context);


    /**
     * 获取ABTest的Ids
     */
    String getXABTestBucketIds(Context context);

    /**
     * 解析推送的ABtest信息
     *
     * @param context  上下文
     * @param pushInfo 推送的ABtest信息
     * @throws ErrorCodeException ErrorCodeException
     */
    void handlePushInfo(Context context, String pushInfo) throws ErrorCodeException;


    /**
     * Superseded by ConfigureCallback, which reports success or failure through one boolean
     * instead of two methods.
     */
    @Deprecated
    interface ConfigFetchCallback {
        void onUpdateSuccess();

        void onRequestError();
    }


    /**
     * 获取配置失败或者成功回调
     *
     */
    interface ConfigureCallback {
        /**
         * Per the interface docs, true means the configuration fetch succeeded and false means it
         * failed.
         */
        void onResult(boolean result);
    }

    /**
     * 异步回调
     */
    interface AsyncConfigCallback {


        /**
         * 异步获取
         * @param group
         * @param key
         * @param o
         */
        void onData(String group, String key, Object o);

    }

    /**
     * 注册配置获取回调
     *
     * @param callback
     */
    @Deprecated
    void registerConfigFetchCallback(ConfigFetchCallback callback);

    /**
     * 取消注册配置获取回调
     *
     * @param callback
     */
    void unRegisterConfigFetchCallback(ConfigFetchCallback callback);

    /**
     * 监听配置获取结果
     *
     * @param callback
     */
    void registerConfigureCallback(ConfigureCallback callback);


    /**
     * 取消监听获取配置结果
     *
     * @param callback
     */
    void unRegisterConfigureCallback(ConfigureCallback callback);

    /**
     * 移除异步get的回调
     *
     * @param callback
     */
    void removeAsyncConfigCallback(AsyncConfigCallback callback);

    /**
     * 切换环境
     * @param newEnvironment 新的环境
     */
    void switchEnvironment(Context context, @Environment int newEnvironment);

}
