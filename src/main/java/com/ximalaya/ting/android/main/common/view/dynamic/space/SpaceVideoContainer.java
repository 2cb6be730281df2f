/*
 * Video list item for the space home page: both constructors forward to VideoContainer, the second
 * also passing its type, and getContentViewLayoutId returns the space video layout.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.space;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;

/**
 * 空间主页 - 视频
 */

public class SpaceVideoContainer extends VideoContainer {

    public SpaceVideoContainer(Context context) {
        super(context);
    }

    public SpaceVideoContainer(Context context, int type) {
        super(context, type);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_video_for_space;
    }

}
