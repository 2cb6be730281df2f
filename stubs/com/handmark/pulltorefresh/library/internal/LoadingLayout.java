// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * The header (or footer) a pull reveals: an image that the pull turns, a progress view while refreshing and a
 * label for each state. Subclasses give their own layout and react to the states through the *Impl hooks.
 */
@SuppressLint("ViewConstructor")
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    protected View mInnerLayout;
    protected ImageView mHeaderImage;
    protected View mHeaderProgress;
    protected TextView mHeaderText;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private boolean showRefreshText = true;
    private boolean randomRefresh;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        int layoutId = scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? getHorizontalLayoutId() : getVerticalLayoutId();
        if (layoutId == 0) {
            layoutId = getVerticalLayoutId();
        }
        if (layoutId == 0) {
            layoutId = R.layout.pull_to_refresh_header_vertical;
        }
        mInnerLayout = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(mInnerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = findViewById(R.id.pull_to_refresh_progress_frame);
        if (mHeaderProgress == null) {
            mHeaderProgress = mInnerLayout;
        }
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);

        boolean fromEnd = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        mPullLabel = context.getString(fromEnd ? R.string.pull_to_refresh_from_bottom_pull_label : R.string.pull_to_refresh_pull_label);
        mReleaseLabel = context.getString(fromEnd ? R.string.pull_to_refresh_from_bottom_release_label : R.string.pull_to_refresh_release_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

        int drawableId = getDefaultDrawableResId();
        if (drawableId != 0) {
            setLoadingDrawable(context.getResources().getDrawable(drawableId, context.getTheme()));
        }
        reset();
    }

    protected int getDefaultDrawableResId() {
        return 0;
    }

    protected int getVerticalLayoutId() {
        return R.layout.pull_to_refresh_header_vertical;
    }

    protected int getHorizontalLayoutId() {
        return R.layout.pull_to_refresh_header_vertical;
    }

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    /** scaleOfLayout: how far the header is out, 1 for its full size. */
    protected void onPullImpl(float scaleOfLayout) {
        if (mHeaderImage != null) {
            mHeaderImage.setRotation(scaleOfLayout * 90);
        }
    }

    protected void pullToRefreshImpl() {
    }

    protected void refreshingImpl() {
    }

    protected void releaseToRefreshImpl() {
    }

    protected void resetImpl() {
        if (mHeaderImage != null) {
            mHeaderImage.setRotation(0);
        }
    }

    /** The size that shows the whole header: its height (or width when the pull is horizontal). */
    public final int getContentSize() {
        View measured = mInnerLayout != null ? mInnerLayout : this;
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? measured.getWidth() : measured.getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        setLabel(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        setLabel(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        setLabel(mRefreshingLabel);
        if (mHeaderImage != null && mHeaderImage.getDrawable() != null) {
            mHeaderImage.setVisibility(View.INVISIBLE);
        }
        View progress = findViewById(R.id.pull_to_refresh_progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        refreshingImpl();
    }

    public final void reset() {
        setLabel(mPullLabel);
        if (mHeaderImage != null) {
            mHeaderImage.setVisibility(View.VISIBLE);
        }
        View progress = findViewById(R.id.pull_to_refresh_progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        resetImpl();
    }

    private void setLabel(CharSequence label) {
        if (mHeaderText != null) {
            mHeaderText.setText(label);
            mHeaderText.setVisibility(showRefreshText && label != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsShowRefreshText(boolean show) {
        showRefreshText = show;
        if (mHeaderText != null) {
            mHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the refreshing label is one of the refreshing texts chosen at random rather than the set one. */
    public void setIsRandomRefresh(boolean random) {
        randomRefresh = random;
    }

    public boolean isRandomRefresh() {
        return randomRefresh;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        if (mHeaderImage != null) {
            mHeaderImage.setImageDrawable(drawable);
        }
        onLoadingDrawableSet(drawable);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
    }

    @Override
    public void setAllViewColor(int color) {
        if (mHeaderText != null) {
            mHeaderText.setTextColor(color);
        }
        if (mHeaderImage != null) {
            mHeaderImage.setColorFilter(color);
        }
    }
}
