package com.ximalaya.ting.android.live.common.component.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * Host side of a component. getRootView is the root passed to findView and the last place
 * findViewById searches.
 */
public interface IBaseComponentView {

    /**
     * 判断是否可以更新UI
     */
    boolean canUpdateUi();

    /**
     * May be used before the component is bound; BaseComponentImpl then returns null instead of
     * calling it.
     */
    FragmentActivity getActivity();

    /**
     * 获取host fragment的children fragment manager
     */
    FragmentManager getChildFragmentManager();

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 获取组件宿主容器
     *
     * @return 宿主容器
     */
    Fragment getFragment();

    /**
     * 获取房主uid
     *
     * @return uid
     */
    long getHostUid();

    /**
     * 根据managerName获取特定的manager
     *
     * @param managerName manager名
     * @return manager，可能为空
     */
    IManager getManager(String managerName);

    /**
     * 返回组件容器根布局
     */
    ViewGroup getRootView();

    /**
     * 判断当前用户是否为主播
     */
    boolean isAnchor();

    /**
     * 展示用户信息弹窗
     *
     * @param userId uid
     */
    void showUserInfoPop(long userId);

}
