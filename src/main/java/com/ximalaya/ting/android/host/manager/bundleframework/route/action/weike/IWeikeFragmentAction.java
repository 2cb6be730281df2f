/*
 * Lets the host find weike page classes by fragment id and create the weike live and simple play
 * pages.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The weike bundle's pages.
 */
public interface IWeikeFragmentAction extends IAction {
    Class findWeikeBundleFragmentClassByFid(int fid);

    /**
     * Both page factories take the same roomId and lessonId pair.
     */
    BaseFragment newWeikeLiveFragment(long roomId, long lessonId);

    BaseFragment newWeikeSimplePlayFragment(long roomId, long lessonId);
}
