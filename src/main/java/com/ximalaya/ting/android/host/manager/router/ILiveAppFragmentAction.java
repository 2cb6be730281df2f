/*
 * Live-module fragment contract that adds one factory method, returning a new BaseFragment2, to
 * the inherited fragment actions.
 */
package com.ximalaya.ting.android.host.manager.router;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFragmentAction;

/**
 * Live模块，本框架Fragment相关接口。
 */

public interface ILiveAppFragmentAction extends ILiveFragmentAction {

    BaseFragment2 newConchEntHomeFragment();
}
