/*
 * Records where a source image sits on screen and tracks which views are animating.
 * setupTransition fills a TransitionParams at once when the view has a width, and otherwise posts
 * a PostLayoutRunnable to fill it after layout. A shared static map keyed by view acts as the set
 * of playing views: entries are added per view, removed per view, or the whole map is cleared and
 * nulled, and the next add recreates it.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.feed.imageviewer.util.FileUtil2;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

public class TransitionMagic {

    /**
     * 用来缓存当前正在动画中的view
     */
    private static ArrayMap<View, Integer> playingViews = new ArrayMap<>();

    public static void setupTransition(ImageView sourceView, final TransitionParams params) {
        if (sourceView == null) {
            return;
        }
        // A width of 0 means the view hasn't been laid out yet, so its location and measured size
        // would read as zero.
        if (sourceView.getWidth() > 0) {
            fillParams(sourceView, params);
        } else {
            sourceView.post(new PostLayoutRunnable(sourceView, params));
        }
    }

    static void fillParams(final ImageView sourceView, TransitionParams params) {
        if (sourceView == null || params == null) {
            // Null input is reported through ImageViewerUtils, and the params are left unfilled.
            ImageViewerUtils.throwIfEnabled(true, "sourceView = " + sourceView + ",params = " + params);
            return;
        }
        // Location on screen.
        final int[] location = new int[2];
        sourceView.getLocationOnScreen(location);
        Drawable drawable = sourceView.getDrawable();
        // Falls back to the background when no image drawable is set; if both are null,
        // params.drawable keeps whatever it held before.
        if (drawable == null) {
            drawable = sourceView.getBackground();
        }

        FileUtil2.fillImageSize(params);
        params.locationX = location[0];
        params.locationY = location[1];

        final int statusBarHeight = BaseUtil.getScreenHeight(sourceView.getContext());
        // Height is capped at the value from BaseUtil.getScreenHeight, e.g. a 2500px-tall view
        // with 2340 returned gives 2340; width is not capped.
        final int startHeight = sourceView.getMeasuredHeight() <= statusBarHeight ? sourceView.getMeasuredHeight() : statusBarHeight;

        params.width = sourceView.getMeasuredWidth();
        params.height = startHeight;
        if (drawable != null) {
            // Held weakly so the params don't keep the source drawable alive; readers must allow
            // get() to return null.
            params.drawable = new WeakReference<>(drawable);
        }
    }

    /**
     * 添加view到正在动画中的list
     */
    public static void addPlayingView(View view) {
        if (playingViews == null) {
            playingViews = new ArrayMap<>();
        }
        // Only the keys matter; the value is always 0.
        playingViews.put(view, 0);
    }

    /**
     * 从正在动画中的list删除view
     */
    public static void removePlayingView(View view) {
        if (playingViews == null) {
            return;
        }
        playingViews.remove(view);
    }

    /**
     * 清空动画中的list
     */
    public static void clearPlayingViews() {
        if (playingViews != null) {
            playingViews.clear();
            playingViews = null;
        }
    }

    /**
     * @return 是否有正在进行动画的view
     */
    public static boolean hasPlayingViews() {
        XmLogger2.log("xm_log", "haViewPlayingAnimation " + playingViews);
        if (playingViews != null && !playingViews.isEmpty()) {
            return true;
        }
        return false;
    }
}
