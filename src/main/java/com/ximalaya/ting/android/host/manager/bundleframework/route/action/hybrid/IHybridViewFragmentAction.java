package com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid;

import android.content.Intent;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * The hybrid bundle's pages: by fragment id, from an intent, or for a url.
 */
public interface IHybridViewFragmentAction extends IAction {
    BaseFragment newFragmentByFid(int fid) throws BundleException;

    BaseFragment newHybridViewFragment(Intent intent);

    BaseFragment newHybridViewFragmentByURL(String url);
}
