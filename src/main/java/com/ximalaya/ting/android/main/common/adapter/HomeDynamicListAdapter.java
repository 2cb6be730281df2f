/*
 * Shows the same dynamic list as DynamicListAdapter, but with home-page container classes. Only
 * the container factory differs, so view types, binding, deletion and placeholder handling all
 * come from the parent.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.HomeDynamicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.HomeQuizContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.HomeVideoContainer;

import java.util.List;

public class HomeDynamicListAdapter extends DynamicListAdapter {


    public HomeDynamicListAdapter(Context context, List<DynamicListItem> list) {
        super(context, list);
    }

    /**
     * Containers are built with the current top activity instead of the application context, and,
     * as in the parent, only the video container gets the position.
     */
    @Override
    protected DynamicListItemContainer createContainer(int type, DynamicItemContent item, int position) {
        if (type == TYPE_QUIZ) {
            return new HomeQuizContainer(BaseApplication.getTopActivity());
        } else if (type == TYPE_VIDEO) {
            return new HomeVideoContainer(BaseApplication.getTopActivity(), position);
        } else {
            return new HomeDynamicContainer(BaseApplication.getTopActivity());
        }
    }
}
