/*
 * Quiz list item for the space home page: QuizContainer does all the work, and this subclass
 * changes only the layout id, returning the space quiz layout.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.space;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.QuizContainer;

/**
 * 空间主页 - 发现
 */

public class SpaceQuizContainer extends QuizContainer {

    public SpaceQuizContainer(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_quiz_for_space;
    }

}
