/*
 * Finishes an image load that HtmlImageGetter started. It settles the final size in the shared
 * ImageHolder and swaps the bitmap into the DrawableWrapper the TextView already shows. Clickable
 * images take the holder's display size, or are scaled to imageMaxWidth. Any size still unset
 * falls back to the bitmap's size run through dp2px and capped at the available width. A
 * RefreshTextRunnable is then posted so the text is laid out again.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;

class BitmapDisplayCallback implements ImageManager.DisplayCallback {
    final HtmlImageGetter imageGetter;
    final ImageHolder holder;
    final DrawableWrapper drawableHolder;

    BitmapDisplayCallback(HtmlImageGetter owner, ImageHolder holder, DrawableWrapper drawableHolder) {
        this.imageGetter = owner;
        this.holder = holder;
        this.drawableHolder = drawableHolder;
    }

    @Override
    public void onCompleteDisplay(String source, Bitmap bitmap) {
        // A null bitmap leaves the earlier drawable in the wrapper and posts no refresh.
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(imageGetter.richText.context.getResources(), bitmap);
            if (holder.isClickable()) {
                // For example, with no display size, a known actual size of 400x300 and an
                // imageMaxWidth of 600, the ratio 0.75 gives 600x450.
                if (holder.getDisplayWidth() > 0 && holder.getDisplayHeight() > 0) {
                    holder.setActualWidth(holder.getDisplayWidth());
                    holder.setActualHeight(holder.getDisplayHeight());
                } else {
                    if (holder.getActualWidth() > 0 && holder.getActualHeight() > 0) {
                        float rate = (float) holder.getActualHeight() / (float) holder.getActualWidth();
                        int width = imageGetter.richText.imageMaxWidth;
                        int height = (int) ((float) width * rate);
                        holder.setActualWidth(width);
                        holder.setActualHeight(height);
                    } else {
                        float rate = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                        int width = imageGetter.richText.imageMaxWidth;
                        int height = (int) ((float) width * rate);
                        holder.setActualWidth(width);
                        holder.setActualHeight(height);
                    }
                }
            }

            // Reached when no size is known yet, or when a computed height truncated to 0. Bitmap
            // pixels are treated as dp. For example, at density 2 a 300x200 bitmap becomes
            // 600x400, and with 500 available it is scaled to 500x333.
            if (holder.getActualWidth() <= 0 || holder.getActualHeight() <= 0) {
                int maxWidth = imageGetter.richText.getAvailableWidth();
                int realOptionWidth = BaseUtil.dp2px(imageGetter.richText.context, bitmap.getWidth());
                if (realOptionWidth > maxWidth) {
                    holder.setActualWidth(maxWidth);
                    int realOptionHeight = BaseUtil.dp2px(imageGetter.richText.context, bitmap.getHeight());
                    float rate = 1.0f * realOptionHeight / realOptionWidth;
                    int newWidth = (int) (maxWidth * rate);
                    holder.setActualHeight(newWidth);
                } else {
                    holder.setActualWidth(realOptionWidth);
                    holder.setActualHeight(BaseUtil.dp2px(imageGetter.richText.context, bitmap.getHeight()));
                }
            }

            int realWidth = holder.getActualWidth();
            int realHeight = holder.getActualHeight();

            // The wrapper is imageSpacing taller than the image, which leaves a gap below it.
            drawableHolder.setBounds(0, 0, realWidth, imageGetter.richText.imageSpacing + realHeight);
            drawable.setBounds(0, 0, realWidth, realHeight);
            drawableHolder.setWrapped(drawable);
            // View.post runs the refresh on the UI thread after this callback returns.
            imageGetter.richText.textView.post(new RefreshTextRunnable(this));
        }
    }
}
