/*
 * Routing for anchor-side pages: each method builds a BaseFragment for the caller to open, keyed
 * by a live id, an anchor id or a record type.
 */
package com.ximalaya.ting.android.live.host.liverouter.anchor;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

/**
 * 主播端 跳转路由
 */
public interface IAnchorAction extends ILiveBaseAction {

    BaseFragment newComposeLiveFragment(long liveId);

    /**
     * Like newComposeLiveFragment, but also takes a Bundle alongside the live id.
     */
    BaseFragment newComposeIncludeRadioFragment(long liveId, Bundle bundle);

    BaseFragment newAdminManagerFragment(long anchorId);

    BaseFragment newLiveRecordListFragment(int type);
}
