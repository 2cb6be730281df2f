package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The default pictures of the live rooms (avatar, empty list, panel and dialog backgrounds) and the
 * room background that the panels take their blurred look from. The pictures themselves are kept by
 * LiveDrawableUtil; this class names them the way the room views ask for them.
 */
public class AvatarOptions {

    private static final AvatarOptions DEFAULT = new AvatarOptions(LiveDrawableUtil.getAvatarResId());

    /** The avatar resource shown while a user's avatar is loading or missing. */
    public final int defaultAvatarResId;

    public AvatarOptions(int defaultAvatarResId) {
        this.defaultAvatarResId = defaultAvatarResId;
    }

    public static AvatarOptions getDefault() {
        return DEFAULT;
    }

    public static int getDefaultAvatar() {
        return LiveDrawableUtil.getAvatarResId();
    }

    public static int getDefaultAvatarRes() {
        return LiveDrawableUtil.getAvatarResId();
    }

    public static int getNoContentImage() {
        return LiveDrawableUtil.getNoContentResId();
    }

    /**
     * The blurred room background, or null until a room background has been blurred (see
     * updateThemeColor).
     */
    public static Drawable getDialogBg() {
        return LiveDrawableUtil.getDefaultBackground();
    }

    public static Drawable getPanelBackground() {
        return LiveDrawableUtil.getDefaultBackground();
    }

    public static Drawable getSlideBgDrawable() {
        return LiveDrawableUtil.getDefaultBackground();
    }

    /**
     * Decodes the resource, sets it as the view's background and returns its bitmap; null when the
     * view is null or the id is not positive.
     */
    public static Bitmap setBlurBackground(View view, int bgResId) {
        return LiveDrawableUtil.applyBackground(view, bgResId);
    }

    public static Bitmap setImageAndGetBitmap(ImageView view, int bgResId) {
        return LiveDrawableUtil.applyBackgroundBitmap(view, bgResId);
    }

    /**
     * Blurs the room background bitmap for the panels and dialogs; the blur happens when the
     * calling thread goes idle.
     */
    public static void updateThemeColor(Context context, Bitmap bitmap) {
        LiveDrawableUtil.setBlurBackground(context, bitmap);
    }
}
