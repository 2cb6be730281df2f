/*
 * Quiz item view that, after the parent has filled it, shows a reply time in place of the usual
 * time text.
 */
package com.ximalaya.friend.zone.home.adapter;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.QuizContainer;

public class ReplyQuizContainer extends QuizContainer {


    public ReplyQuizContainer(Context context) {
        super(context);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();

        // Only content with lastUpdatedTs above zero gets the reply-time text. For example, a
        // timestamp of 0 hides mTimeTv with GONE rather than showing a relative time.
        if (mDetailContent != null &&
                mDetailContent.lastUpdatedTs > 0) {
            if (mTimeTv != null) {
                mTimeTv.setText("回复于" + TimeFormatUtil.formatRelativeTime(mDetailContent.lastUpdatedTs));
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, new View[]{mTimeTv});
        }
    }

}
