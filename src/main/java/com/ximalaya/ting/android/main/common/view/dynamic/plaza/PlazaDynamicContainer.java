/*
 * Text-and-picture list item for the plaza list: all behaviour comes from TextAndPicContainer, and
 * only the layout id returned by getContentViewLayoutId is swapped for the zone-entrance variant.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.plaza;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.TextAndPicContainer;

/**
 * 广场list - 发现
 */

public class PlazaDynamicContainer extends TextAndPicContainer {

    public PlazaDynamicContainer(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic_for_zone_entrance;
    }

}
