/*
 * Image view that loads a remote image into itself through the shared ImageManager, passing a
 * default drawable resource along with the URL.
 */
package com.ximalaya.ting.android.live.ad.view.itingimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;

public class ItingSupportImageView extends AppCompatImageView {

    public ItingSupportImageView(Context context) {
        super(context);
    }

    public ItingSupportImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to the ImageManager tied to this view's context, with the view itself as display
     * target, so callers supply only the URL and the fallback resource id.
     */
    public void loadImage(String imageUrl, int defaultImageRes) {
        ImageManager.from(getContext()).displayImage(this, imageUrl, defaultImageRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
