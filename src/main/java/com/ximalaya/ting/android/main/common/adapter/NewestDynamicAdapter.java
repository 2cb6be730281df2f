/*
 * DynamicListAdapter whose createContainer ignores view type, content and position and builds a
 * NewestDynamicContainer for every item.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.NewestDynamicContainer;

import java.util.List;

public class NewestDynamicAdapter extends DynamicListAdapter {
    public NewestDynamicAdapter(Context context, List<DynamicListItem> data) {
        super(context, data);
    }

    @Override
    protected DynamicListItemContainer createContainer(int viewType, DynamicItemContent content, int position) {
        // Built on BaseApplication's top activity, so each item uses whichever activity is in
        // front at creation time, not the context given to the constructor.
        return new NewestDynamicContainer(BaseApplication.getTopActivity());
    }
}
