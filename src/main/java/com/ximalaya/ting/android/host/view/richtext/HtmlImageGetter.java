/*
 * Supplies drawables for image tags in a RichText's HTML. Each call returns a DrawableWrapper at
 * once, holding one of three things: the placeholder drawable, the focus drawable, or a bitmap
 * from RichText.makeView at the expected size. For sources with a holder, it also starts a
 * download whose BitmapDisplayCallback later replaces the wrapped drawable. The ImageHolder is
 * shared with that callback, and this method may already rewrite its actual size.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 自定义的imageGetter，可以设置加载的图片的大小
 */
class HtmlImageGetter implements Html.ImageGetter {
    final RichText richText;

    HtmlImageGetter(RichText richText) {
        this.richText = richText;
    }

    @Override
    public Drawable getDrawable(String source) {
        DrawableWrapper drawableHolder = new DrawableWrapper();
        // This source name gets the placeholder drawable at 64x20 dp, shifted 25 px right, and
        // nothing is downloaded.
        if ("reflect_player_btn_fullsize".equals(source)) {
            richText.placeholderDrawable.setBounds(25, 0,  BaseUtil.dp2px(richText.context, 64) + 25, BaseUtil.dp2px(richText.context, 20));
            drawableHolder.setBounds(25, 0, BaseUtil.dp2px(richText.context, 64) + 25, BaseUtil.dp2px(richText.context, 20) + richText.imageSpacing);
            drawableHolder.setWrapped(richText.placeholderDrawable);
            return drawableHolder;
        }
        ImageHolder holder = richText.imageHolders.get(source);

        // Sources with no registered holder show the focus drawable at its intrinsic size and are
        // never downloaded.
        if (holder == null) {

            richText.focusDrawable.setBounds(0, 0, richText.focusDrawable.getIntrinsicWidth(), richText.focusDrawable.getIntrinsicHeight());
            drawableHolder.setBounds(0, 0, richText.focusDrawable.getIntrinsicWidth(), richText.focusDrawable.getIntrinsicHeight() + richText.imageSpacing);
            drawableHolder.setWrapped(richText.focusDrawable);
            return drawableHolder;
        }

        ImageManager.Options options = null;
        Drawable drawable = richText.focusDrawable;
        // A sized bitmap is built only when both actual dimensions are positive. Otherwise options
        // stays null and the focus drawable shows until the download completes.
        if (holder != null && holder.getActualWidth() > 0 && holder.getActualHeight() > 0) {
            options = new ImageManager.Options();
            int tempTargetWidth = holder.getActualWidth();
            int tempTargetHeight = holder.getActualHeight();

            // For example, a clickable 800x600 image with no display size and an imageMaxWidth of
            // 400 gets a 400x300 target.
            if (holder.isClickable()) {
                if (holder.getDisplayHeight() > 0 && holder.getDisplayWidth() > 0) {
                    tempTargetHeight = holder.getDisplayHeight();
                    tempTargetWidth = holder.getDisplayWidth();
                } else {
                    float  rateH = 1.0f * tempTargetHeight / tempTargetWidth;
                    tempTargetHeight = (int) (rateH * richText.imageMaxWidth);
                    tempTargetWidth = richText.imageMaxWidth;
                }
            } else {
                // Wider images are scaled down in the holder itself, so the callback finds a size
                // already set and skips its bitmap fallback. For example, 1000x500 with 700
                // available becomes 700x350.
                int maxWidth = richText.getAvailableWidth();
                if (holder.getActualWidth() > maxWidth && holder.getActualWidth() > 0) {
                    float rateW = 1.0f * holder.getActualHeight() / holder.getActualWidth();
                    tempTargetHeight = (int) (rateW * maxWidth);
                    holder.setActualHeight(tempTargetHeight);

                    holder.setActualWidth(maxWidth);
                    tempTargetWidth = maxWidth;
                }
            }

            options.targetHeight = tempTargetHeight;
            options.targetWidth = tempTargetWidth;
            options.placeholder = richText.placeholderRes;
            options.noPlaceholder = true;
            drawable = new BitmapDrawable(richText.context.getResources(), RichText.makeView(richText, tempTargetWidth, tempTargetHeight));

            // 需要根据图片的比例 来设置   站位图 的宽和高
        }
        // The wrapper takes the drawable's intrinsic size plus imageSpacing below it, matching
        // what the callback sets after loading.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawableHolder.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + richText.imageSpacing);
        drawableHolder.setWrapped(drawable);
        String target;
        // The download key is the first non-empty of four holder fields. Clickable images try the
        // url before the source, all others the source before the url, and both then fall back to
        // the file path and the cache key.
        if (holder.isClickable()) {
            target = holder.getUrl();
            if (TextUtils.isEmpty(target)) {
                target = holder.getSource();
                if (TextUtils.isEmpty(target)) {
                    target = holder.getFilePath();
                    if (TextUtils.isEmpty(target)) {
                        target = holder.getCacheKey();
                    }
                }
            }
        } else {
            target = holder.getSource();
            if (TextUtils.isEmpty(target)) {
                target = holder.getUrl();
                if (TextUtils.isEmpty(target)) {
                    target = holder.getFilePath();
                    if (TextUtils.isEmpty(target)) {
                        target = holder.getCacheKey();
                    }
                }
            }
        }
        // The wrapper is returned before the download finishes, and the callback fills it in
        // later.
        ImageManager.from(richText.context).downloadBitmap(target, options, new BitmapDisplayCallback(this, holder, drawableHolder), false);
        return drawableHolder;
    }

}
