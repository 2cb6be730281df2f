/*
 * Null-tolerant helpers that change view visibility, enabled and selected state, text, colors,
 * images and children. It also has builders for rounded GradientDrawable and pressed/normal
 * StateListDrawable backgrounds, span helpers, bitmap scaling, and avatar and asset GIF loading.
 * Most methods return quietly on a null target or a null varargs array. setVisibleOrGone,
 * setVisibleOrInvisible, showViews and hideViews all pass through setVisibilityByFlag or
 * setVisibility, which update each non-null view in turn. The color setters log failures and
 * rethrow them only when ConstantsOpenSdk.isDebug is true; the image and child-removal helpers log
 * failures and show a debug toast.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.IOException;
import java.text.DecimalFormat;

public final class UIStateUtil {

    /**
     * Adds child to parent. Nothing happens when either is null or child already has a parent.
     */
    public static void addView(ViewGroup parent, View child) {
        // ViewGroup.addView throws IllegalStateException for a view that already has a parent, so
        // such a child is skipped here. To move a view, call removeFromParent first.
        if (parent == null || child == null || child.getParent() != null) {
            return;
        }
        parent.addView(child);
    }

    public static void enableViews(final View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    public static void disableViews(final View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(false);
            }
        }
    }

    public static void clearBackground(View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                // Clearing the drawable and then setting color 0 leaves a fully transparent
                // background whichever kind the view had before.
                v.setBackground(null);
                v.setBackgroundColor(0);
            }
        }
    }

    public static boolean isVisible(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only if every entry is non-null and VISIBLE. An empty array passes the loop and
     * gives true, but a null array gives false.
     */
    public static boolean allVisible(View... views) {
        if (views == null) {
            return false;
        }
        for (View v : views) {
            if (!isVisible(v)) {
                return false;
            }
        }
        return true;
    }

    public static void setImageResources(int resId, ImageView... iv) {
        if (iv == null) {
            return;
        }
        try {
            // A null entry throws inside the loop. The catch logs it and shows a debug toast, and
            // views after the failing entry keep their old image.
            for (ImageView imageView : iv) {
                imageView.setImageResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    /**
     * Keeps the last resource id under tagId so a repeated call with the same id skips
     * setImageResource. For example, tag 42 with resId 42 does nothing, while tag 42 with resId 7
     * loads 7 and stores 7. A missing tag or a non-Integer tag always reloads.
     */
    public static void setImageResourceWithTag(@IdRes int tagId, ImageView imageView, int resId) {
        Object tag = imageView.getTag(tagId);
        if (tag == null) {
            imageView.setImageResource(resId);
            imageView.setTag(tagId, resId);
        } else {
            if (tag instanceof Integer) {
                int lastRes = NumberUtil.intOrZero((Integer) tag);
                if (resId != lastRes) {
                    imageView.setImageResource(resId);
                    imageView.setTag(tagId, resId);
                }
            } else {
                imageView.setImageResource(resId);
                imageView.setTag(tagId, resId);
            }
        }
    }

    public static void setText(@NonNull TextView textView, @NonNull String text) {
        setTextWithFallback(textView, text, null);
    }

    /**
     * When the framework isEmpty check rejects text, fallback is used instead. A null fallback
     * leaves the view's current text in place, so setText with an empty string changes nothing.
     */
    public static void setTextWithFallback(@NonNull TextView textView,
                                           @Nullable String text, @Nullable String fallback) {
        if (textView == null) {
            return;
        }
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else if (fallback != null) {
            textView.setText(fallback);
        }
    }

    public static void setTextOrHide(TextView tv, String txt) {
        if (tv == null) {
            return;
        }
        setTextOrHideByFlag(!TextUtils.isEmpty(txt), tv, txt);
    }

    /**
     * flag alone decides visibility. When it is false, the view becomes GONE and its text is left
     * unchanged. When it is true, the view is shown and given txt, with null turned into an empty
     * string. setTextOrHide derives the flag from whether txt is non-empty.
     */
    public static void setTextOrHideByFlag(boolean flag, TextView tv, String txt) {
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(txt)) {
            txt = "";
        }
        setVisibleOrGone(flag, tv);
        if (flag) {
            tv.setText(txt);
        }
    }

    /**
     * Counts below 100000, negatives included, are shown as plain digits. Larger counts are
     * divided by 10000 and given the suffix 万, the ten-thousand unit.
     */
    public static void setCountText(TextView tv, int num) {
        if (num < 100000) {
            setText(tv, String.valueOf(num));
        } else {
            String format = "0.00";
            DecimalFormat df;
            // Multiples of 1000 need only one decimal place. 150000 becomes 15.0 and shows as
            // 15.0万, while 123456 becomes 12.3456 and shows as 12.35万 under the two-place pattern.
            if (num % 1000 == 0) {
                df = new DecimalFormat("0.0");
            } else {
                df = new DecimalFormat(format);
            }
            String str = df.format((float) num * 1F / 10000F);
            setText(tv, str + "万");
        }
    }

    public static void setLeftDrawableRes(TextView tv, int res) {
        if (tv == null) {
            return;
        }

        // Only the left slot gets res; 0 means no drawable for the other sides. A res of 0
        // therefore clears every compound drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(res,
                0, 0, 0);
    }

    public static void setCompoundDrawable(TextView tv, Drawable d) {
        if (tv == null) {
            return;
        }
        // A null d clears every compound drawable, because the other three sides are always passed
        // as null.
        tv.setCompoundDrawablesWithIntrinsicBounds(d,
                null, null, null);
    }

    public static void setTextColorFromRes(TextView tv, Context context,
                                           int resColorId) {
        if (tv == null || context == null) {
            return;
        }
        try {
            tv.setTextColor(context.getResources().getColor(resColorId));
        } catch (Exception e) {
            e.printStackTrace();
            // Outside debug mode, a bad color id, for which getColor throws
            // Resources.NotFoundException, is only logged and the old color stays. In debug mode
            // it is rethrown wrapped, so it surfaces at once.
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void setTextColorIfChanged(TextView tv, @ColorInt int color) {
        if (tv == null) {
            return;
        }
        // getCurrentTextColor gives the color for the view's current drawable state. A view using
        // a state color list is replaced by one flat color whenever that state's color differs
        // from the argument.
        @ColorInt int curColor = tv.getCurrentTextColor();
        if (curColor == color) {
            return;
        }
        setTextColorValue(tv, color);
    }

    public static void setTextColorValue(TextView textView, @ColorInt int colorValue) {
        if (textView == null) {
            return;
        }
        try {
            textView.setTextColor(colorValue);
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void setTextColorRes(Context context, int resColor, TextView... tvs) {
        if (context == null || context.getResources() == null || tvs == null) {
            return;
        }

        try {
            Resources resources = context.getResources();
            // Each entry must be non-null. A null entry throws inside the loop, later views keep
            // their old color, and the exception is rethrown only in debug mode.
            for (TextView tv : tvs) {
                tv.setTextColor(resources.getColor(resColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException("setTextColor failed! " + e.getMessage());
            }
        }
    }

    public static void resetPadding(TextView... textViews) {
        if (textViews == null) {
            return;
        }

        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setPadding(0, 0, 0, 0);
            }
        }
    }

    public static void setTexts(@NonNull String text, @NonNull TextView... tvs) {
        if (tvs == null) {
            return;
        }
        // Null entries are skipped. clearText relies on this method to blank several views at
        // once.
        for (TextView tv : tvs) {
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    /**
     * Shows the views when {@code val} is true, otherwise sets them to GONE.
     *
     * @see #showViews(View...)
     * @see #hideViews(View...)
     */
    public static void setVisibleOrGone(boolean val, @NonNull View... vs) {
        if (vs == null) {
            return;
        }
        setVisibilityByFlag(val, View.GONE, vs);
    }

    /**
     * Sets the selected state of every non-null view.
     */
    public static void setSelectedState(boolean selected, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setSelected(selected);
            }
        }
    }

    /**
     * Shows the views when {@code val} is true, otherwise sets them to INVISIBLE.
     *
     * @see #showViews(View...)
     * @see #hideViews(View...)
     */
    public static void setVisibleOrInvisible(boolean val, @NonNull View... vs) {
        if (vs == null) {
            return;
        }
        setVisibilityByFlag(val, View.INVISIBLE, vs);
    }

    /**
     * Shows the views when {@code val} is true, otherwise sets them to INVISIBLE.
     *
     * @see #showViews(View...)
     * @see #hideViews(View...)
     */
    public static void setVisibleOrInvisibleDefault(boolean val, @NonNull View... vs) {
        if (vs == null) {
            return;
        }
        // Behaves exactly like setVisibleOrInvisible: false makes the views INVISIBLE, so they
        // keep their layout space.
        setVisibilityByFlag(val, View.INVISIBLE, vs);
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Reading the current value first means a repeated call with the same visibility makes no
        // setVisibility call.
        int orgVisibility = view.getVisibility();
        if (orgVisibility != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibilityByFlag(boolean visible,
                                           @IntRange(from = View.INVISIBLE, to = View.GONE)
                                                   int visibleWhenFalse,
                                           @NonNull View... views) {
        if (views == null) {
            return;
        }
        // Any visibleWhenFalse other than GONE gives INVISIBLE. A stray value such as VISIBLE
        // cannot keep a view shown when visible is false.
        int visibility = visible ? View.VISIBLE :
                visibleWhenFalse == View.GONE ? View.GONE : View.INVISIBLE;
        setVisibility(visibility, views);
    }

    /**
     * Passes true to setVisibleOrGone, so each non-null view becomes VISIBLE.
     */
    public static void showViews(View... views) {
        if (views == null) {
            return;
        }
        setVisibleOrGone(true, views);
    }

    public static void setAlphaIfChanged(float aplpha, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            // Entries must be non-null, since getAlpha is called on each one directly. The
            // comparison skips setAlpha when the value is already equal.
            if (v.getAlpha() != aplpha) {
                v.setAlpha(aplpha);
            }
        }
    }

    public static void hideViews(@NonNull View... views) {
        if (views == null) {
            return;
        }
        setVisibility(View.GONE, views);
    }

    public static void setVisibility(@IntRange(from = View.INVISIBLE, to = View.GONE)
                                             int visibility, @NonNull View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void clearText(@NonNull TextView... tvs) {
        if (tvs == null)
            return;
        setTexts("", tvs);
    }

    public static void setClickListeners(View.OnClickListener clickListener, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Children are not detached from parentView. Each one is only set to GONE, takes no layout
     * space, and stays in the hierarchy; removeChildViews detaches them instead.
     */
    public static void removeAllChildViews(ViewGroup parentView) {
        if (parentView == null) {
            return;
        }
        try {
            int childCount = parentView.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    hideViews(parentView.getChildAt(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    public static void removeChildViews(ViewGroup parentView) {
        if (parentView == null) {
            return;
        }
        try {
            int childCount = parentView.getChildCount();
            if (childCount > 0) {
                // The childCount check avoids a removeAllViews call on a parent that is already
                // empty.
                parentView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    public static void removeFromParent(View child) {
        if (child == null || child.getParent() == null) {
            return;
        }
        try {
            // The cast expects the parent to be a ViewGroup. Any other ViewParent, or a failure
            // inside removeView, is caught and only logged.
            ViewGroup parent = (ViewGroup) child.getParent();
            parent.removeView(child);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All existing children are removed first, so child ends up as the only child. child must have
     * no parent of its own, or addView throws after the old children are already gone.
     */
    public static void replaceChild(ViewGroup parentView, View child) {
        if (parentView == null || child == null) {
            return;
        }
        parentView.removeAllViews();
        parentView.addView(child);
    }

    /**
     * A negative width or height means the source size is used for both axes, and the input bitmap
     * itself is returned. Otherwise each axis is scaled separately, so the aspect ratio can
     * change: 200x100 to 100x100 uses factors 1.0 wide and 0.5 high. The result may be the same
     * instance as the input.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null) {
            return null;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (dstWidth < 0 || dstHeight < 0) {
            dstWidth = srcWidth;
            dstHeight = srcHeight;
        }
        if (srcWidth == dstWidth && srcHeight == dstHeight) {
            return bitmap;
        }
        float scaleHeight = dstHeight / (float) srcHeight;
        float scaleWidth = dstWidth / (float) srcWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * One factor is applied to both axes, so the aspect ratio is kept. For example, a 300x150
     * bitmap with dstHeight 75 gets factor 0.5 and becomes 150x75. A negative dstHeight keeps the
     * size and returns the input itself.
     */
    public static Bitmap scaleBitmapHeight(Bitmap bitmap, int dstHeight) {
        if (bitmap == null) {
            return null;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (dstHeight < 0) {
            dstHeight = srcHeight;
        }
        if (srcHeight == dstHeight) {
            return bitmap;
        }
        float scaleHeight = dstHeight / (float) srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public static GradientDrawable createRoundedDrawable(@ColorInt int color, @Dimension int cornerRadius) {
        GradientDrawableBuilder builder = new GradientDrawableBuilder();
        return builder.setColor(color).setCornerRadius(cornerRadius).build();
    }

    /**
     * leftCornerRadius rounds both left corners and rightCornerRadius both right corners, given
     * the builder's argument order. The colors run left to right, the builder's default
     * orientation.
     */
    public static GradientDrawable createRoundedGradientDrawable(@ColorInt int[] colors, @Dimension int leftCornerRadius, @Dimension int rightCornerRadius) {
        GradientDrawableBuilder builder = new GradientDrawableBuilder();
        return builder.setColors(colors).setCornerRadii(leftCornerRadius, leftCornerRadius, rightCornerRadius, rightCornerRadius).build();
    }

    public static void disableImageCache(RoundImageView... imageViews) {
        if (imageViews == null) {
            return;
        }
        for (RoundImageView imageView : imageViews) {
            if (imageView != null) {
                imageView.setUseCache(false);
            }
        }
    }

    public static void setEnabledState(boolean enable, View... views) {
        if (views == null) {
            return;
        }
        if (enable) {
            enableViews(views);
        } else {
            disableViews(views);
        }
    }

    /**
     * Produces a StateListDrawable whose pressed and normal GradientDrawables share corners and
     * orientation. pressedColor left unset stays 0, which is fully transparent, just like the
     * TRANSPARENT default of normalColor.
     */
    public static class StateDrawableBuilder {
        int[] pressedColors;
        int[] normalColors;
        int pressedColor;
        int normalColor = Color.TRANSPARENT;
        float cornerRadius;
        float[] cornerRadii;
        int normalStrokeWidth;
        int normalStrokeColor;
        int pressedStrokeWidth;
        int pressedStrokeColor;
        int[] colors;
        GradientDrawable.Orientation orientation;

        public StateDrawableBuilder setPressedColor(@ColorInt int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        public StateDrawableBuilder setNormalColor(@ColorInt int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public StateDrawableBuilder setCornerRadius(@Dimension float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public StateDrawableBuilder setNormalStroke(@Dimension int strokeWidth, @ColorInt int strokeColor) {
            this.normalStrokeWidth = strokeWidth;
            this.normalStrokeColor = strokeColor;
            return this;
        }

        public StateDrawableBuilder setPressedStroke(@Dimension int strokeWidth, @ColorInt int strokeColor) {
            this.pressedStrokeWidth = strokeWidth;
            this.pressedStrokeColor = strokeColor;
            return this;
        }

        /**
         * GradientDrawable takes eight values: an x and a y radius per corner, clockwise from
         * top-left. Each argument therefore fills two slots. The parameters arrive as top-left,
         * bottom-left, top-right, bottom-right, not in that clockwise order.
         */
        public StateDrawableBuilder setCornerRadii(float radiusTopLeft, float radiusBottomLeft, float radiusTopRight, float radiusBottomRight) {
            if (cornerRadii == null) {
                cornerRadii = new float[8];
            }
            cornerRadii[0] = radiusTopLeft;
            cornerRadii[1] = radiusTopLeft;
            cornerRadii[2] = radiusTopRight;
            cornerRadii[3] = radiusTopRight;
            cornerRadii[4] = radiusBottomRight;
            cornerRadii[5] = radiusBottomRight;
            cornerRadii[6] = radiusBottomLeft;
            cornerRadii[7] = radiusBottomLeft;
            return this;
        }

        public StateDrawableBuilder setNormalColors(int[] normalColors) {
            this.normalColors = normalColors;
            return this;
        }

        public StateDrawableBuilder setPressedColors(int[] pressedColors) {
            this.pressedColors = pressedColors;
            return this;
        }

        public StateDrawableBuilder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public StateDrawableBuilder setOrientation(final GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public StateListDrawable build() {
            // An explicit setCornerRadii call takes priority; otherwise cornerRadius fills all
            // eight slots. The filled array stays in the builder, so a second build reuses it and
            // a later setCornerRadius has no effect.
            if (cornerRadii == null) {
                cornerRadii = new float[8];
                cornerRadii[0] = cornerRadius;
                cornerRadii[1] = cornerRadius;
                cornerRadii[2] = cornerRadius;
                cornerRadii[3] = cornerRadius;
                cornerRadii[4] = cornerRadius;
                cornerRadii[5] = cornerRadius;
                cornerRadii[6] = cornerRadius;
                cornerRadii[7] = cornerRadius;
            }
            GradientDrawable pressedDrawable = new GradientDrawable();
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setCornerRadii(cornerRadii);
            // A gradient array takes priority over the single color for each state. A stroke is
            // only drawn when its width is above zero.
            if (normalColors != null) {
                normalDrawable.setColors(normalColors);
            } else {
                normalDrawable.setColor(normalColor);
            }
            if (normalStrokeWidth > 0) {
                normalDrawable.setStroke(normalStrokeWidth, normalStrokeColor);
            }
            pressedDrawable.setCornerRadii(cornerRadii);
            if (pressedColors != null) {
                pressedDrawable.setColors(pressedColors);
            } else {
                pressedDrawable.setColor(pressedColor);
            }
            if (pressedStrokeWidth > 0) {
                pressedDrawable.setStroke(pressedStrokeWidth, pressedStrokeColor);
            }
            if (orientation != null) {
                normalDrawable.setOrientation(orientation);
                pressedDrawable.setOrientation(orientation);
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable picks the first entry whose state set matches, and the empty set
            // matches every state. The pressed entry must therefore be added first, or it would
            // never be chosen.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);
            return stateListDrawable;
        }
    }

    /**
     * Unlike StateDrawableBuilder, orientation defaults to LEFT_RIGHT and is always applied, and
     * every corner is square until a radius is set.
     */
    public static class GradientDrawableBuilder {
        float cornerRadius;
        float[] cornerRadii;
        int strokeWidth;
        int strokeColor;
        int color = Color.TRANSPARENT;
        int[] colors;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        public GradientDrawableBuilder setCornerRadius(@Dimension float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public GradientDrawableBuilder setCornerRadii(float radiusTopLeft, float radiusBottomLeft, float radiusTopRight, float radiusBottomRight) {
            if (cornerRadii == null) {
                cornerRadii = new float[8];
            }
            cornerRadii[0] = radiusTopLeft;
            cornerRadii[1] = radiusTopLeft;
            cornerRadii[2] = radiusTopRight;
            cornerRadii[3] = radiusTopRight;
            cornerRadii[4] = radiusBottomRight;
            cornerRadii[5] = radiusBottomRight;
            cornerRadii[6] = radiusBottomLeft;
            cornerRadii[7] = radiusBottomLeft;
            return this;
        }

        public GradientDrawableBuilder setStroke(@Dimension int strokeWidth, @ColorInt int strokeColor) {
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            return this;
        }

        public GradientDrawableBuilder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public GradientDrawableBuilder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public GradientDrawableBuilder setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable();
            // The uniform radius is applied first and is then replaced by the per-corner array
            // when setCornerRadii was called.
            drawable.setCornerRadius(cornerRadius);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            } else {
                drawable.setCornerRadius(cornerRadius);
            }
            if (colors != null) {
                drawable.setColors(colors);
            }
            // Exactly TRANSPARENT counts as unset, so it cannot clear a gradient. When both colors
            // and a solid color are set, the solid color is applied last and replaces the
            // gradient.
            if (color != Color.TRANSPARENT) {
                drawable.setColor(color);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            drawable.setOrientation(orientation);
            return drawable;
        }
    }

    public static class SpannableHelper {
        /**
         * Only the first occurrence is colored. With text abcabc and subString bc, the span covers
         * indices 1 to 3. Empty input or no match returns the text unstyled.
         * SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the match take the color as
         * well.
         */
        public static SpannableString highlightText(String text, String subString, @ColorInt int color) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(subString)) {
                return new SpannableString(text);
            }
            int start = text.indexOf(subString);
            if (start < 0) {
                return new SpannableString(text);
            }
            int end = start + subString.length();
            SpannableString textToSet = new SpannableString(text);
            textToSet.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return textToSet;
        }

        /**
         * construct span
         */

        public static ForegroundColorSpan createForegroundSpan(@ColorInt int color) {
            return new ForegroundColorSpan(color);
        }

        public static ClickableSpan createClickSpan(View.OnClickListener listener) {
            return new ClickListenerWrapper(listener);
        }

        /**
         * spans, starts and ends are parallel arrays read at the same index, so starts and ends
         * must be at least as long as spans. One flags value applies to every span.
         * LinkMovementMethod is set so that spans from createClickSpan receive taps.
         */
        public static void setSpans(TextView textView, String srcText,
                                    Object[] spans, int[] starts, int[] ends, int flags) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(srcText);
            for (int i = 0; i < spans.length; i++) {
                spannableStringBuilder.setSpan(spans[i], starts[i], ends[i], flags);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        }
    }

    public interface IBlurBitmapCallback {
        void blurBitmapCreated(Bitmap blurBitmap);
    }

    public static void blurBackground(Fragment fragment, View v, IBlurBitmapCallback callback) {
        if (fragment == null || v == null) {
            return;
        }
        // The white background is set straight away. BlurViewTask is posted to v's message queue,
        // so its work starts later on the UI thread rather than inside this call.
        v.setBackgroundColor(Color.WHITE);
        v.post(new BlurViewTask(fragment, v, callback));
    }

    public static void displayUserAvatar(ImageView imageView, String url, long uid) {
        if (imageView == null) {
            return;
        }
        // The placeholder is picked from uid. When the avatar cache has no URL for uid yet, the
        // placeholder is set directly and the cache is asked to show the avatar itself. Otherwise
        // ImageManager loads the cached URL with the same placeholder.
        int placeId = LocalImageUtil.getRandomAvatarByUid(uid);
        String urlForLoad = ChatUserAvatarCache.self().getLoadMiddleAvatarUrl(uid);
        if (TextUtils.isEmpty(urlForLoad)) {
            imageView.setImageResource(placeId);
            ChatUserAvatarCache.self().displayMiddleAvatar(imageView, uid, placeId);
        } else {
            ImageManager.from(imageView.getContext()).displayImage(imageView, urlForLoad, placeId);
        }
    }

    public static void loadAssetGif(Context context, ImageView imageView, String assetGif) {
        if (imageView == null || context == null || context.getResources() == null)
            return;
        // The view's plain tag must be a String or null, because it is cast directly before being
        // compared with assetGif.
        String cachedName = (String) imageView.getTag();
        // skip reloading when the same asset is already shown
        if (assetGif != null && TextUtils.equals(cachedName, assetGif)
                && (FrameSequenceDrawable) imageView.getDrawable() != null)
            return;

        AssetManager assetManager = context.getResources().getAssets();
        try {
            // Helper.fromStream decodes the opened asset and reports to an ImageLoadCallback bound
            // to this view and asset name. A missing asset makes open throw IOException, which is
            // only logged, and the view is left as it was.
            Helper.fromStream(assetManager.open(assetGif), new ImageLoadCallback(imageView, assetGif));
        } catch (IOException e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }
    }
}
