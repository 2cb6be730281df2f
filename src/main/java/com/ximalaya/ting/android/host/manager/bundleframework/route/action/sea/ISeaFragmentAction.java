/*
 * Declares a routing action through which callers get new fragments for several screens, typed
 * only as the host base class BaseFragment2.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * Description: 海外
 *
 */
public interface ISeaFragmentAction extends IAction {
    /**
     * 获取会话列表Fragment
     *
     * @return
     */
    BaseFragment2 newSessionListFragment();

    /**
     * Like the other factory methods here, it returns the base type, so anything specific to this
     * screen is reached only after a cast.
     */
    BaseFragment2 newVoiceMainFragment();

    BaseFragment2 newDynamicTabFragment();

    /**
     * 得到我的空间
     * @return
     */
    BaseFragment2 newMineHomeSpaceFragment();

}
