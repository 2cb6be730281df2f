package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;

import android.app.Activity;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * Routing contract for React Native and hybrid pages.
 */
public interface IRNFragmentRouter extends IAction {

    /**
     * A false return from onLoadError leaves the load error unhandled by the interceptor.
     */
    interface ILoadBundleErrorInterceptor {
        /**
         * 收到RN加载异常，可以自行解决或则进行提示
         * @param fragment 出现异常的RNFragment
         * @return 是否自行解决异常
         */
        boolean onLoadError(BaseFragment fragment);
    }

    /**
     * 创建 Hybrid 页面
     */
    BaseFragment newHybridFragment(String url, boolean checkHybridConsume);

    /**
     * 直接返回一个RNFragment，
     * @param module                 模块名称
     * @param params 参数
     */
    BaseFragment newRNFragment(String module, Bundle params);

    /**
     * Same as the two-argument newRNFragment, but lets the caller intercept bundle load errors.
     * The shorter overload offers no such hook.
     */
    BaseFragment newRNFragment(String module, Bundle params, ILoadBundleErrorInterceptor iLoadBundleErrorInterceptor);

    /**
     * 在一个窗口内打开一个界面
     * @param activity
     * @param module                 模块名称/uri
     * @param params 参数
     */
    void startRNFragment(Activity activity, String module, Bundle params);
}
