/*
 * Runs after the entry animation with the model that TopModelCallback loaded. It ends loading as
 * OK, stores the model on the fragment and binds the top info. Top feeds are bound when the list
 * is non-empty; otherwise postHeaderLayout is called instead. A null model is still stored and
 * loading still ends as OK, but nothing is bound.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

class TopModelReadyHandler implements IHandleOk {
    final TopModelCallback outer;
    final ZoneTopModel model;

    TopModelReadyHandler(TopModelCallback outer, ZoneTopModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onReady() {
        // The animation can end after the page has closed, so the UI check is made here rather
        // than when the data arrives.
        if (!outer.fragment.canUpdateUi()) {
            return;
        }
        //结束loading
        outer.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        //顶部信息显示
        outer.fragment.model = model;
        if (model != null) {
            outer.fragment.bindTopInfo(model);
            if (!ToolUtil.isEmptyCollects(model.topFeedInfos)) {
                outer.fragment.bindTopFeeds(model.topFeedInfos);
            } else {
                outer.fragment.postHeaderLayout();
            }
        }
    }
}
