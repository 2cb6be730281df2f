/*
 * Takes an animated image loaded by the rastermill Helper and shows it in the given ImageView,
 * tinted with the given color. When loading produced nothing, the view is hidden instead.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class ImageLoadCallback implements Helper.LoadCallback{

    final OtherSpaceFragment fragment;

    final int color;

    final ImageView imageView;

    ImageLoadCallback(OtherSpaceFragment fragment, int color, ImageView imageView) {
        this.fragment = fragment;
        this.color = color;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
        if(frameSequenceDrawable != null) {
            // Bounds are set by hand to a 15dp square, converted to pixels with the fragment's
            // context, so the drawable has a size before the ImageView draws it.
            frameSequenceDrawable.setBounds(0,0, BaseUtil.dp2px(fragment.getContext(),15),
                    BaseUtil.dp2px(fragment.getContext(),15));
            frameSequenceDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            imageView.setImageDrawable(frameSequenceDrawable);
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
    }
}
