/*
 * Pairs a uid with the ImageView meant to show its avatar and a fallback drawable resource, and
 * stamps the uid into the view's tag under a fixed key.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import android.widget.ImageView;

import com.ximalaya.ting.android.live.common.R;

import java.lang.ref.WeakReference;

public class UidAvatarImageTargeBean {
    public long uid;
    /**
     * Weak, so holding this bean does not keep the view alive.
     */
    public WeakReference<ImageView> mWeakReference;
    public int defaultRes;

    public UidAvatarImageTargeBean(long uid, ImageView imageView, int defaultRes) {
        this.uid = uid;
        // imageView must be non-null; the tag is written as a boxed Long under the
        // live_display_image_request key.
        imageView.setTag(R.id.live_display_image_request, uid);
        this.mWeakReference = new WeakReference<>(imageView);
        this.defaultRes = defaultRes;
    }
}
