/*
 * Home-feed text-and-picture item that, after the parent binds its data, replaces the time text
 * with a relative "replied at" time when lastUpdatedTs is positive and hides the time view
 * otherwise.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;

public class HomeDynamicContainer extends TextAndPicContainer {
    public HomeDynamicContainer(Context context) {
        super(context);
    }

    public HomeDynamicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // A lastUpdatedTs of 0 or below, or no bound content, takes the else branch and hides the
        // time view.
        if (mDetailContent != null && mDetailContent.lastUpdatedTs > 0) {
            if (mTimeTv != null) {
                mTimeTv.setText("回复于" + TimeFormatUtil.formatRelativeTime(mDetailContent.lastUpdatedTs));
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, mTimeTv);
        }
    }
}
