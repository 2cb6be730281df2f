package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loading bar of the gift pages. It shows only when loading lasts past a short delay and, once
 * shown, stays for a minimum time, so quick loads do not flash it.
 */
public class HorizontalProgressBar extends ProgressBar {
    private static final int MIN_SHOW_TIME = 500;
    private static final int MIN_DELAY = 500;

    /** When the bar became visible, or -1 while it is hidden. */
    long startTime = -1;
    boolean postedHide;
    boolean dismissed;

    private final Runnable delayedHide = new HideProgressRunnable(this);
    private final Runnable delayedShow = new ShowProgressRunnable(this);

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void startLoading() {
        startTime = -1;
        dismissed = false;
        removeCallbacks(delayedHide);
        postedHide = false;
        removeCallbacks(delayedShow);
        postDelayed(delayedShow, MIN_DELAY);
    }

    public void stopLoading() {
        dismissed = true;
        removeCallbacks(delayedShow);
        long shownFor = System.currentTimeMillis() - startTime;
        if (startTime == -1 || shownFor >= MIN_SHOW_TIME) {
            setVisibility(View.GONE);
            stopAnimation();
        } else if (!postedHide) {
            postDelayed(delayedHide, MIN_SHOW_TIME - shownFor);
            postedHide = true;
        }
    }

    void startAnimation() {
        setIndeterminate(true);
    }

    void stopAnimation() {
        setIndeterminate(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
    }
}
