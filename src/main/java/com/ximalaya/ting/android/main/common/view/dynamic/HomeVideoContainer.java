/*
 * Home-feed video item that takes its list position at construction and, after binding, shows a
 * relative "replied at" time for a positive lastUpdatedTs or hides the time view otherwise.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;

public class HomeVideoContainer extends VideoContainer {
    public HomeVideoContainer(Context context, int currentPosition) {
        super(context);
        // Stored right after the parent constructor, so the item's row is known before any data is
        // bound.
        mListPosition = currentPosition;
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
