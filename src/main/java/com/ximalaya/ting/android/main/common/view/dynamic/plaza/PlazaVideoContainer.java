/*
 * Video list item for the plaza list: both constructors pass straight to VideoContainer, including
 * the optional type argument, and getContentViewLayoutId supplies the zone-entrance video layout
 * in place of the base one.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.plaza;

import android.content.Context;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;

/**
 * 广场list - 视频
 */

public class PlazaVideoContainer extends VideoContainer {

    public PlazaVideoContainer(Context context) {
        super(context);
    }

    public PlazaVideoContainer(Context context, int type) {
        super(context, type);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_video_for_zone_entrance;
    }

}
