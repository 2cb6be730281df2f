// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.XmLoadingLayout;

/**
 * A view that holds a scrollable view (the refreshable view) between a header and a footer: pulling past the
 * view's start (or end) shows the header (or footer), and letting go past its size starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;
    static final String STATE_STATE = "ptr_state";
    static final String STATE_MODE = "ptr_mode";
    static final String STATE_CURRENT_MODE = "ptr_current_mode";
    static final String STATE_SUPER = "ptr_super";

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    protected Mode mCurrentMode;
    protected State mState = State.RESET;
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.ROTATE;

    private int mTouchSlop;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged;

    private boolean mOverScrollEnabled = true;
    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mShowViewWhileRefreshing = true;
    private boolean mFilterTouchEvents = true;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This stub reads no styled attributes and passes a null TypedArray, so a mode or other
        // option set in the layout XML has no effect, unlike the library, which reads these from
        // the view's attributes.
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, null);
        updateUIForMode();
    }

    /** The view that scrolls and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so that a pull shows the header. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so that a pull shows the footer. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** A subclass's own loading layout for the mode, or null for the default one. */
    public LoadingLayout getLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        return null;
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = getLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        if (layout == null) {
            layout = new XmLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        }
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    protected final int getHeaderSize() {
        return mHeaderLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return mFooterLayout.getContentSize();
    }

    /** Sets the labels, image and colour of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                mFooterLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                mHeaderLayout.setPullLabel(label);
                mFooterLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mHeaderLayout.setRefreshingLabel(label);
                mFooterLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mHeaderLayout.setReleaseLabel(label);
                mFooterLayout.setReleaseLabel(label);
            }

            @Override
            public void setAllViewColor(int color) {
                mHeaderLayout.setAllViewColor(color);
                mFooterLayout.setAllViewColor(color);
            }
        };
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return mScrollingWhileRefreshingEnabled;
    }

    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        mShowViewWhileRefreshing = showView;
    }

    public final void setFilterTouchEvents(boolean filterEvents) {
        mFilterTouchEvents = filterEvents;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * Refreshes as if pulled from the given end; a mode that shows neither header nor footer refreshes without
     * showing either.
     */
    public final void setRefreshing(Mode mode) {
        if (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END) {
            mCurrentMode = mode;
        }
        setRefreshing(mode.showHeaderLoadingLayout() || mode.showFooterLoadingLayout());
    }

    final void setState(State state, final boolean... params) {
        mState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
            case OVERSCROLLING:
            default:
                break;
        }
    }

    protected void onPullToRefresh() {
        currentLayout().pullToRefresh();
    }

    protected void onReleaseToRefresh() {
        currentLayout().releaseToRefresh();
    }

    protected void onRefreshing(final boolean doScroll) {
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll && mShowViewWhileRefreshing) {
            // A MANUAL_REFRESH_ONLY current mode scrolls to the header here, unlike the library,
            // which scrolls to the footer for it.
            int target = mCurrentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize();
            smoothScrollTo(target, new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            // When doScroll is true but the view is not shown while refreshing, this stub still
            // calls the refresh listener, unlike the library, which only scrolls back to 0 and
            // calls no listener.
            if (doScroll) {
                smoothScrollTo(0, null);
            }
            callRefreshListener();
        }
    }

    protected void onReset() {
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0, null);
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float x = event.getX();
                    float y = event.getY();
                    boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
                    float diff = vertical ? y - mLastMotionY : x - mLastMotionX;
                    float oppositeDiff = vertical ? x - mLastMotionX : y - mLastMotionY;
                    float absDiff = Math.abs(diff);
                    if (absDiff > mTouchSlop && (!mFilterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionX = x;
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionX = x;
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionX = mInitialMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionX = mInitialMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0, null);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        float initial = vertical ? mInitialMotionY : mInitialMotionX;
        float last = vertical ? mLastMotionY : mLastMotionX;
        int newScrollValue;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initial - last, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initial - last, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // A header or footer of size 0 gives scale 0 here, unlike the library, which divides
            // by the size directly.
            float scale = itemDimension > 0 ? Math.abs(newScrollValue) / (float) itemDimension : 0f;
            currentLayout().onPull(scale);
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /** Scrolls this view (not the refreshable one) by value: negative shows the header, positive the footer. */
    protected final void setHeaderScroll(int value) {
        // A pull goes at most three header (or footer) sizes out.
        int maximum = Math.max(getHeaderSize(), getFooterSize()) * 3;
        // The limit is three times the larger loading size, unlike the library, which caps a pull
        // at the view's height (or width) divided by FRICTION.
        int limited = maximum > 0 ? Math.max(-maximum, Math.min(value, maximum)) : value;
        if (mMode.showHeaderLoadingLayout() || mMode.showFooterLoadingLayout()) {
            mHeaderLayout.setVisibility(limited < 0 ? View.VISIBLE : View.INVISIBLE);
            mFooterLayout.setVisibility(limited > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, limited);
        } else {
            scrollTo(limited, 0);
        }
    }

    private int currentScroll() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? getScrollY() : getScrollX();
    }

    protected final void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, null);
    }

    private void smoothScrollTo(int newScrollValue, final Runnable onDone) {
        if (mScrollAnimator != null) {
            // Cancelling a running ValueAnimator also calls onAnimationEnd, so a previous scroll's
            // onDone, such as the refresh listener, runs now, unlike the library, whose stopped
            // scroll never calls its listener.
            mScrollAnimator.cancel();
        }
        int from = currentScroll();
        // Already at the target, this stub runs onDone at once, unlike the library, which skips
        // the scroll and never calls the listener.
        if (from == newScrollValue) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        // ValueAnimator's default interpolator accelerates and then decelerates, unlike the
        // library's scroll, which only decelerates.
        mScrollAnimator = ValueAnimator.ofInt(from, newScrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        if (onDone != null) {
            mScrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onDone.run();
                }
            });
        }
        mScrollAnimator.start();
    }

    private void updateUIForMode() {
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, loadingLayoutParams());
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, loadingLayoutParams());
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams loadingLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Hides the header and footer outside the view by padding it with their sizes. */
    protected final void refreshLoadingViewsSize() {
        // This stub pads by the measured size of each layout, unlike the library, which sets each
        // layout to 1.2 times the maximum pull and pads by that.
        int header = mMode.showHeaderLoadingLayout() ? measuredSize(mHeaderLayout) : 0;
        int footer = mMode.showFooterLoadingLayout() ? measuredSize(mFooterLayout) : 0;
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            setPadding(getPaddingLeft(), -header, getPaddingRight(), -footer);
        } else {
            setPadding(-header, getPaddingTop(), -footer, getPaddingBottom());
        }
    }

    private int measuredSize(View view) {
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            if (view.getHeight() > 0) {
                return view.getHeight();
            }
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return view.getMeasuredHeight();
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(Math.max(getHeight(), 0), MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The refreshable view fills this view; the header and footer lie outside it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            if (lp.height != h) {
                lp.height = h;
                lp.weight = 0;
            }
        } else if (lp.width != w) {
            lp.width = w;
            lp.weight = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        // The scrolling-while-refreshing and show-view-while-refreshing flags are not saved or
        // restored here, unlike the library, which keeps both in the bundle.
        bundle.putInt(STATE_STATE, mState.ordinal());
        bundle.putInt(STATE_MODE, mMode.ordinal());
        bundle.putInt(STATE_CURRENT_MODE, mCurrentMode.ordinal());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.values()[bundle.getInt(STATE_MODE, 0)]);
            mCurrentMode = Mode.values()[bundle.getInt(STATE_CURRENT_MODE, 0)];
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State viewState = State.values()[bundle.getInt(STATE_STATE, 0)];
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /** Children added from a layout go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }
}
