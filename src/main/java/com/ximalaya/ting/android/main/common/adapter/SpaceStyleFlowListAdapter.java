/*
 * DynamicListAdapter for the space style that picks an item container by view type: 2 gives a quiz
 * container, 3 gives a video container that also receives the position, and any other type gives
 * the default dynamic container. Every container is built on BaseApplication's top activity and is
 * given SpaceChildContainer as its child class.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.child.SpaceChildContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.space.SpaceDynamicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.space.SpaceQuizContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.space.SpaceVideoContainer;

import java.util.List;

/**
 * 默认动态
 * 视频动态
 * 测验动态
 */

public class SpaceStyleFlowListAdapter extends DynamicListAdapter {

    public static final boolean FLOW_ENABLED = false;
    public SpaceStyleFlowListAdapter(Context context, List<DynamicListItem> data) {
        super(context, data);
    }

    @Override
    protected DynamicListItemContainer createContainer(int viewType, DynamicItemContent content, int position) {

        DynamicListItemContainer container;
        // For example, viewType 0 or 1 matches neither test and falls to the else branch, yielding
        // a SpaceDynamicContainer.
        if (viewType == 2) {
            container = new SpaceQuizContainer(BaseApplication.getTopActivity());
        } else if (viewType == 3) {
            container = new SpaceVideoContainer(BaseApplication.getTopActivity(),position);
        } else {
            container = new SpaceDynamicContainer(BaseApplication.getTopActivity());
        }
        // Set after the branch, so all three container kinds share the same child container class.
        container.setChildClazz(SpaceChildContainer.class);
        return container;
    }
}
