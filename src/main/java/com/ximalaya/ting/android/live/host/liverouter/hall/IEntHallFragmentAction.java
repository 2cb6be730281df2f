/*
 * Routing for entertainment hall pages: builds the hall home fragment and looks up a fragment
 * class by fid.
 */
package com.ximalaya.ting.android.live.host.liverouter.hall;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

/**
 * 娱乐厅页面相关跳转业务
 */
public interface IEntHallFragmentAction {

    BaseFragment2 newEntHomeFragment();

    Class findLiveBundleFragmentClassByFid(int fid);
}
