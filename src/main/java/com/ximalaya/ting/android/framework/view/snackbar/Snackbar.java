/*
 * Builds a horizontal bar with an optional icon, a text that takes the free width and an optional
 * action; each chained setter returns the bar. show adds the bar over a parent container and
 * removes it after its duration; show is package-private, and SnackbarManager calls it after
 * dismissing any bar already up. dismiss removes the bar from its parent, cancels the pending
 * timer and tells the manager, whether a timer, an action tap or a swipe triggered it. The showing
 * flag makes show and dismiss each run at most once per display.
 */
package com.ximalaya.ting.android.framework.view.snackbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.view.snackbar.enums.SnackbarType;
import com.ximalaya.ting.android.framework.view.snackbar.listeners.ActionClickListener;

/**
 * A bar with a message (an icon, a text and an action, or a view of the caller's) shown for a while
 * at the top or the bottom of an activity's content. Set it up with the chained calls, then hand it
 * to {@link SnackbarManager}.
 */
public class Snackbar extends LinearLayout {
    /**
     * How long the bar stays, in milliseconds. LENGTH_INDEFINITE's -1 means no auto-dismiss, since
     * show schedules dismissal only for positive durations.
     */
    public enum SnackbarDuration {
        LENGTH_SHORT(2000),
        LENGTH_LONG(3500),
        LENGTH_SUPER_LONG(5000),
        LENGTH_INDEFINITE(-1);

        private final long duration;

        SnackbarDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Where the bar sits; the gravity takes effect only when the parent is a FrameLayout.
     */
    public enum SnackbarPosition {
        TOP(Gravity.TOP),
        BOTTOM(Gravity.BOTTOM);

        private final int layoutGravity;

        SnackbarPosition(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public int getLayoutGravity() {
            return layoutGravity;
        }
    }

    private final ImageView iconView;
    private final TextView textView;
    private final TextView actionView;
    /**
     * Non-null once customView has replaced the built-in children; decides where
     * customViewClickListener attaches.
     */
    private View customView;
    private SnackbarDuration duration = SnackbarDuration.LENGTH_SHORT;
    private SnackbarPosition position = SnackbarPosition.BOTTOM;
    private boolean animated = true;
    private boolean paddingStatusBar;
    private boolean swipeVertical;
    /**
     * True from show until dismiss; guards both against running twice.
     */
    private boolean showing;
    /**
     * Raw y of the last ACTION_DOWN, the point a vertical swipe is measured from.
     */
    private float downY;
    private ActionClickListener actionClickListener;
    /**
     * Posted with the duration in show and removed in dismiss, so an early dismiss leaves no
     * pending timer.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#CC000000"));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(20), dp(20));
        iconParams.rightMargin = dp(8);
        addView(iconView, iconParams);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Defaults to the multi-line limit; type can lower it.
        textView.setMaxLines(SnackbarType.MULTI_LINE.getMaxLines());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1, so the text takes whatever width the icon and action leave.
        addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionView.setVisibility(GONE);
        actionView.setPadding(dp(12), 0, 0, 0);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the bar is dismissed whether or not a listener is
                // set.
                if (actionClickListener != null) {
                    actionClickListener.onActionClicked(Snackbar.this);
                }
                dismiss();
            }
        });
        addView(actionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar with(Context context) {
        return new Snackbar(context);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; e.g. 12 dp at density 2.75 gives 33 + 0.5 = 33.5, truncated
        // to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Snackbar text(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public Snackbar text(int resId) {
        textView.setText(resId);
        return this;
    }

    public Snackbar type(SnackbarType type) {
        if (type != null) {
            textView.setMaxLines(type.getMaxLines());
        }
        return this;
    }

    public Snackbar color(int color) {
        setBackgroundColor(color);
        return this;
    }

    public Snackbar backgroundResource(int resId) {
        // A value of 0 or less keeps the current background.
        if (resId > 0) {
            setBackgroundResource(resId);
        }
        return this;
    }

    public Snackbar textColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    /**
     * An icon before the text; 0 or less for none.
     */
    public Snackbar iconResId(int resId) {
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        return this;
    }

    public Snackbar actionLabel(CharSequence label) {
        actionView.setText(label);
        // An empty or null label hides the action.
        actionView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        return this;
    }

    public Snackbar actionColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public Snackbar actionListener(ActionClickListener listener) {
        this.actionClickListener = listener;
        return this;
    }

    public Snackbar duration(SnackbarDuration duration) {
        this.duration = duration;
        return this;
    }

    public Snackbar position(SnackbarPosition position) {
        this.position = position;
        return this;
    }

    public Snackbar animation(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * Leaves room for the status bar above the content (for a bar at the top of a full-screen page).
     */
    public Snackbar paddingStatusBar(boolean paddingStatusBar) {
        this.paddingStatusBar = paddingStatusBar;
        return this;
    }

    /**
     * Shows the caller's view in place of the icon, text and action.
     */
    public Snackbar customView(View view) {
        // Drops the icon, text and action views, the padding and the background, so only the
        // caller's view shows.
        removeAllViews();
        setPadding(0, 0, 0, 0);
        setBackgroundColor(Color.TRANSPARENT);
        customView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public Snackbar customViewClickListener(OnClickListener listener) {
        // Called before customView, the listener goes on the whole bar instead.
        if (customView != null) {
            customView.setOnClickListener(listener);
        } else {
            setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Lets a swipe up (at the top) or down (at the bottom) put the bar away.
     */
    public Snackbar swapVertical() {
        swipeVertical = true;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only with swapVertical on: a down stores the finger's height, and a move of more than 20
        // dp away from the screen edge the bar sits on (up for TOP, down for BOTTOM) dismisses it.
        // E.g. a bottom bar at density 2 goes once the finger is 40 px lower.
        if (swipeVertical && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        }
        if (swipeVertical && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - downY;
            boolean away = position == SnackbarPosition.TOP ? dy < -dp(20) : dy > dp(20);
            if (away) {
                dismiss();
                // Returning true takes the rest of the gesture away from the children.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // With swiping on, events that reach the bar itself go through the same swipe check and
        // are all consumed, so the bar keeps receiving the move events.
        if (swipeVertical) {
            onInterceptTouchEvent(ev);
            return true;
        }
        return handled;
    }

    /**
     * Puts the bar over the activity's content.
     */
    void show(Activity activity) {
        show((ViewGroup) activity.findViewById(android.R.id.content));
    }

    void show(ViewGroup parent) {
        if (parent == null || showing) {
            return;
        }
        if (paddingStatusBar) {
            // The system status bar height is looked up by resource name (0 when not found) and
            // added to the top padding.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            setPadding(getPaddingLeft(), getPaddingTop() + statusBar, getPaddingRight(), getPaddingBottom());
        }
        ViewGroup.LayoutParams params;
        // Only a FrameLayout honours the TOP/BOTTOM gravity; other parents get plain full-width
        // parameters.
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, position.getLayoutGravity());
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(this, params);
        showing = true;
        if (animated) {
            setAlpha(0f);
            // A 200 ms fade-in from fully transparent.
            animate().alpha(1f).setDuration(200).start();
        }
        if (duration.getDuration() > 0) {
            postDelayed(dismissTask, duration.getDuration());
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared first so a nested dismiss call returns early.
        showing = false;
        removeCallbacks(dismissTask);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Lets the manager forget this bar if it is still the current one.
        SnackbarManager.onDismissed(this);
    }
}
