/*
 * Text-and-picture list item for the space home page: it inherits everything from
 * TextAndPicContainer and overrides getContentViewLayoutId only, returning the space-specific
 * layout.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.space;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.TextAndPicContainer;

/**
 * 空间主页 - 发现
 */

public class SpaceDynamicContainer extends TextAndPicContainer {

    public SpaceDynamicContainer(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic_for_space;
    }

}
