/*
 * Defines the contract each popup controller implements: callers ask whether a popup is open or
 * showing, report page changes, ask it to show or hide against an Activity or a Fragment, and pass
 * back presses to it, while the popup-action callbacks come from PopActionCallback.
 */
package com.ximalaya.ting.android.firework.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;

/**
 * 花火控制器通用接口，不同的控制器有着不同的实现逻辑
 */
public interface IController extends PopActionCallback {

    /**
     * 花火弹窗是否已经打开
     */
    boolean isOpen();

    /**
     * 是否正在展示花火窗口
     */
    boolean isShowing();

    /**
     * 翻页时调用
     */
    boolean pageChanged();


    FireworkShowInfo getCurrShowInfo();

    /**
     * 带页面排重的弹窗方法
     */
    void show(Activity activity, FireworkApi.PopupState popupState);

    /**
     * 带页面排重的弹窗方法
     */
    void show(Fragment fragment, FireworkApi.PopupState popupState);


    /**
     * 关闭弹窗
     * */
    void hide(Activity activity);

    /**
     * 关闭弹窗
     */
    void hide(Fragment fragment);

    /**
     * 返回键处理回调
     */
    boolean onBackPressed(Activity activity);
}
