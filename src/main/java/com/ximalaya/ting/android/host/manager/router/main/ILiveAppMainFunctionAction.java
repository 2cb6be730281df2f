/*
 * Main-module function contract for the live app. It adds an auth check that then opens a
 * fragment, access to a test manager, and date and city pickers. Each picker takes the hosting
 * Fragment and reports the choice through its nested callback interface.
 */
package com.ximalaya.ting.android.host.manager.router.main;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

/**
 * 本框架Activity
 */

public interface ILiveAppMainFunctionAction extends IMainFunctionAction {

    /**
     * 检测是否具备直播权限
     */
    void queryAuthAndStartFragment(int where);

    /**
     * 开放应用的单元测试功能
     */
    ITestManager getTestManager();


    /**
     * 日期选择器
     */
    void showDatePicker(Fragment fragment, long startTime, long endTime, long originTime, final IDatePickCallback callback);


    interface IDatePickCallback{

        /**
         *
         * @param time 毫秒
         */
        void onTimeSelect(long time);
    }

    /**
     * 城市选择器
     * @param title 显示标题
     */
    void showCityPicker(Fragment fragment, String title, String defaultCityCode, final ICityPickCallback callback);

    /**
     * 城市选择回调接口
     */
    interface ICityPickCallback {

        /**
         * Receives the chosen city's code and its display name together.
         */
        void onSelect(String cityCode, String cityName);

    }

}
