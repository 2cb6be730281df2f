package com.ximalaya.ting.android.host.util.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.DrawableUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 *        a view status helper class
 */
public class ViewStatusUtil {

    /**
     *     view shake animator
     *                @param view target view.
     *                @param times shake times, -1 means repeat forever.
     *                @see Animator#setDuration(long) duration is 250ms.
     *                @see android.animation.Animator.AnimatorListener if you want manual off this animation
     *                you need remove self listener and call
     *                @see android.animation.ValueAnimator#cancel() .
     */
    public static void shake(View view, int times){
        // Swings 5dp each way. At density 2 that is 10px: the view goes left to -10, back through
        // 0, right to +10 and ends at 0.
        final int distance = BaseUtil.dp2px(view.getContext(),5);

        final Animator anim = ObjectAnimator.ofFloat(view, "translationX",
                -distance/2f, -distance, -distance/2f, 0,
                distance/2f, distance, distance/2f, 0
                );

        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new EmptyAnimatorListener());
        // The repeat count is the number of extra runs, so 0 plays once and -1 equals
        // ValueAnimator.INFINITE.
        anim.setDuration(250);
        ((ObjectAnimator)anim).setRepeatCount(times);

        anim.start();

    }

    public static void setViewAlpha(View view, int alpha) {
        // Because alpha is an int, only 0 (transparent) and 1 (opaque) pass this check.
        if (alpha < 0 || alpha > 1) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     *     remove a view from parent
     *                @param view view to remove
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // Exceptions from removeView are logged and not propagated.
        try {
            parent.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bounceScale(View view){
        // Scales up to 1.5x and back within 300ms.
        ObjectAnimator aX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator aY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(aX, aY);
        set.start();
    }

    /**
     * Accepts VISIBLE (0), INVISIBLE (4) or GONE (8). Null entries are skipped, and setVisibility
     * is called only when the value changes.
     */
    public static void setViewsVisibility(@IntRange(from = 0, to = 8)int visibility, View... views) {
        if(views == null)
            return;
        for(View view:views){
            if(view == null)
                continue;
            int currentVisibility = view.getVisibility();
            if(currentVisibility != visibility){
                view.setVisibility(visibility);
            }
        }
    }

    public static void flashBackground(View view){
        ValueAnimator colorAnim = ObjectAnimator.ofInt(view, "backgroundColor", 0x00FF0000, -R.anim.abc_fade_in, 0x00FF0000);
        colorAnim.setDuration(200);
        // ArgbEvaluator interpolates each color channel separately instead of the raw int value.
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

    /**
     * wobble animation
     * @param times repeat count, -1 repeats forever
     */
    public static void wobble(View view, int times){
        // Sequence: scale up 1 to 1.2, then the rotation swing, then scale back 1.2 to 1.
        ObjectAnimator aX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f);
        ObjectAnimator aY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f);
        AnimatorSet backScaleSet = new AnimatorSet();
        backScaleSet.setDuration(100);
        backScaleSet.playTogether(aX, aY);

        // The back-scale starts when the rotation ends, so it runs once after all repeats. With
        // times -1 the rotation never ends and the view stays at 1.2.
        ValueAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, -30f, 30f, 0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(times);
        anim.addListener(new AnimatorSetRestartListener(backScaleSet));
        anim.setDuration(200);

        ObjectAnimator bX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f);
        ObjectAnimator bY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f);
        // Only bY carries the listener; bX shares its duration inside the set.
        bY.addListener(new ObjectAnimatorRestartListener((ObjectAnimator) anim));
        AnimatorSet preAnim = new AnimatorSet();
        preAnim.setDuration(100);
        preAnim.playTogether(bX, bY);
        preAnim.start();

    }

    /**
     *      scale the view through the given values on "scaleX" and "scaleY".
     *                @see ObjectAnimator#ofFloat(Object, String, float...)
     */
    public static void animateScale(View view, float... properties){
        // Both axes use the same values. A single value animates from the current scale to that
        // value.
        ObjectAnimator aX = ObjectAnimator.ofFloat(view, "scaleX", properties);
        ObjectAnimator aY = ObjectAnimator.ofFloat(view, "scaleY", properties);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(aX, aY);
        set.start();
    }

    /**
     *    capture a view screenshot.
     *                @return Bitmap of view, or null if view is null.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        // The bitmap is copied out of the drawing cache, so it stays valid after the cache is
        // destroyed below. The measured size must fit within the cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        // important for release memory cache.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    public static void setTranslucentBackground(View view){
        Drawable drawable = DrawableUtil.newSelectorBuilder()
                .normalColor(Color.TRANSPARENT)
                .selectedColor(Color.parseColor("#33000000"))
                .build();
        view.setBackground(drawable);
    }

    public static void setTintedBackground(int color,View view){
        // Keeps the color's RGB with alpha 100 of 255 (about 39%). For example, 0xFF2196F3 becomes
        // 0x642196F3 when selected.
        int selectedColor = Color.argb(100, Color.red(color), Color.green(color), Color
                .blue(color));
        Drawable drawable = DrawableUtil.newSelectorBuilder()
                .normalColor(color)
                .selectedColor(selectedColor)
                .build();
        view.setBackground(drawable);
    }

    /**
     *     create a scale animator set combined with a fade in.
     *                @return AnimatorSet animator set
     *                @see ObjectAnimator#ofFloat(Object, String, float...)
     */
    public static AnimatorSet createScaleFadeAnimator(View view, float... properties) {
        ObjectAnimator aX = ObjectAnimator.ofFloat(view, "scaleX", properties);
        ObjectAnimator aY = ObjectAnimator.ofFloat(view, "scaleY", properties);
        // Alpha always starts at 0.2, whatever scale values are passed.
        ObjectAnimator aA = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(aX, aY, aA);
        // The set is returned unstarted; the caller starts it.
        return set;
    }

    /**
     *     create a scale animator set on "scaleX" and "scaleY" through the given values.
     *                @return AnimatorSet animator set, unstarted; its first child is the scaleX animator
     */
    public static AnimatorSet createScaleAnimator(View view, float... properties) {
        ObjectAnimator aX = ObjectAnimator.ofFloat(view, "scaleX", properties);
        ObjectAnimator aY = ObjectAnimator.ofFloat(view, "scaleY", properties);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(aX, aY);
        return set;
    }

    /**
     *     dims the view while it is pressed, as the feedback of a click.
     */
    public static void applyClickEffect(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new ClickEffectTouchListener());
    }

    /**
     *     capture a region of a view screenshot.
     *                @see #captureView(View)
     */
    public static Bitmap captureViewRegion(View view, int x, int y, int width, int height) {
        if (view == null) {
            return null;
        }
        // The region must lie inside the cache bitmap, or createBitmap throws
        // IllegalArgumentException.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // copy the bitmap before the drawing cache is destroyed.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), x, y, width, height);
        // important for release memory cache.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     *      format duration to mm:ss output
     *                @param duration duration in milliseconds to format.
     *                @return format string
     */
    public static String formatDuration(long duration) {
        // Negative durations are clamped and format as 00:00.
        if (duration < 0) {
            duration = 0;
        }
        return formatDurationWithUnit(duration, TimeUnit.MILLISECONDS);
    }

    /**
     *   格式化时间长度为格式 mm:ss
     *                @param duration 时长
     *                @param unit 单位
     *                @return 格式化的结果
     */
    public static String formatDurationWithUnit(long duration, TimeUnit unit) {
        // Any unit other than SECONDS or MILLISECONDS throws.
        if (unit != TimeUnit.SECONDS && unit != TimeUnit.MILLISECONDS) {
            throw new RuntimeException("time unit must be second or millisecond");
        }

        if (unit == TimeUnit.MILLISECONDS) {
            // Milliseconds are truncated to whole seconds: 125999 ms gives 125 s, which formats as
            // "02:05". Minutes are not wrapped into hours, so 3725 s gives "62:05". Locale.US
            // keeps the digits ASCII.
            duration /= 1000;
        }
        final long mm = duration / 60;
        final long ss = duration % 60;
        return String.format(Locale.US, "%02d:%02d", mm, ss);
    }

    /**
     * 获取类型安全的tag内容
     * @param view 目标view
     * @param viewTagKey tag key
     * @param type tag type
     */
    public static <C> C getTagOfType(View view, int viewTagKey, Class<?> type) {
        if (view == null) {
            return null;
        }
        Object temp = view.getTag(viewTagKey);
        if (temp == null) {
            return null;
        }
        // A tag of another type yields null. The cast to C is checked only against type, not
        // against C.
        if (type.isInstance(temp)) {
            return (C) temp;
        }
        return null;
    }

    /**
     * create a recyclerview item decoration. information of spaces, unit is dp.
     */
    public static RecyclerView.ItemDecoration createSpaceDecoration(int firstLeftSpace, int
            leftSpace, int rightSpace, int topSpace, int bottomSpace) {
        // Values are in dp and are converted to pixels when the offsets are computed.
        return new SpaceItemDecoration(firstLeftSpace, leftSpace, rightSpace, topSpace, bottomSpace);
    }
}
