/*
 * Quiz list item for the plaza list: it keeps every QuizContainer behaviour and overrides
 * getContentViewLayoutId only, returning the zone-entrance quiz layout instead.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.plaza;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.QuizContainer;

/**
 * 广场list - 发现
 */

public class PlazaQuizContainer extends QuizContainer {

    public PlazaQuizContainer(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_quiz_for_zone_entrance;
    }

}
