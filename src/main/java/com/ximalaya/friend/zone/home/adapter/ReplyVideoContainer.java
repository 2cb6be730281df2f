/*
 * Video item view built with a list position that, after the parent has filled it, shows a reply
 * time or hides the time line.
 */
package com.ximalaya.friend.zone.home.adapter;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;

public class ReplyVideoContainer extends VideoContainer {

    public ReplyVideoContainer(Context context, int position) {
        super(context);
        // position is the area value passed by CommunityListAdapter.createContainer, and it is
        // stored in mListPosition before any data is bound.
        mListPosition = position;
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();

        // With null content or a non-positive lastUpdatedTs, the time view is hidden with GONE.
        // Otherwise it reads as the reply prefix plus the relative time.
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
