/*
 * Network availability checks backed by NetworkUtils and the application context; one of them also
 * shows a toast when there is no connection.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

/**
 * @description 网络检测的工具
 */
public class NetworkCheckUtil {


    /**
     * 检测网络的可用性，如果不可用会toast出错误消息提示
     */
    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    public static boolean checkNetworkAndToast() {
        // Inverted sense: returns true only when the network is unavailable, after the toast.
        if (NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {//如果网络是可用的
            return false;
        } else {//如果网络不可以用
            CustomToast.showToast("网络连接异常，请检查网络设置");
            return true;
        }
    }

    /**
     * 网络是否不可用
     */
    public static boolean isNetworkUnavailable() {
        return !NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext());
    }
}
