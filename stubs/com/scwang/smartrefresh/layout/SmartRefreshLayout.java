/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A frame around one content view with a header above it and a footer below it. Pulling the
 * content down past the header's height (while the content is at its top) refreshes; pulling it
 * up past the footer's height (while at its end) loads more. The listeners are told, and the
 * layout stays open until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements j_2 {
    private h_2 mHeader;
    private h_2 mFooter;
    private View mContent;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private e_2 mShrunkListener;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mNoMoreData;
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    private View content() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private void replace(h_2 old, h_2 next) {
        if (old != null) {
            removeView(old.getView());
        }
        if (next != null) {
            addView(next.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            next.a(new i_2() {
                @Override
                public j_2 a() {
                    return SmartRefreshLayout.this;
                }
            }, 0, 0);
        }
    }

    public j_2 setRefreshHeader(g_2 header) {
        replace(mHeader, header);
        mHeader = header;
        return this;
    }

    public j_2 setRefreshFooter(f_2 footer) {
        replace(mFooter, footer);
        mFooter = footer;
        return this;
    }

    /** Shrunk name of setRefreshHeader. */
    public j_2 a(g_2 header) {
        return setRefreshHeader(header);
    }

    /** Shrunk name of setRefreshFooter; null removes the footer. */
    public j_2 a(f_2 footer) {
        return setRefreshFooter(footer);
    }

    public j_2 setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public j_2 setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    public j_2 setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    /** Shrunk name of setOnRefreshLoadMoreListener. */
    public j_2 a(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }

    /** Shrunk name of setOnLoadMoreListener. */
    public j_2 a(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** Shrunk name of setOnRefreshLoadMoreListener, with the shrunk listener. */
    public j_2 a(e_2 listener) {
        mShrunkListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public j_2 setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public j_2 setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Shrunk name of setEnableLoadMore. */
    public j_2 r(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    /** Shrunk name of setEnableRefresh. */
    public j_2 u(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    /** Shrunk name of autoRefresh. */
    public boolean f() {
        return autoRefresh();
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public j_2 finishRefresh() {
        return l(true);
    }

    /** Shrunk name of finishRefresh(success): the header is told whether the refresh succeeded. */
    public j_2 l(boolean success) {
        if (mState == RefreshState.Refreshing) {
            if (mHeader != null) {
                mHeader.a(this, success);
            }
            setState(RefreshState.RefreshFinish);
        }
        reset();
        return this;
    }

    @Override
    public j_2 finishLoadMore() {
        return f(true);
    }

    /** Shrunk name of finishLoadMore(success): the footer is told whether the load succeeded. */
    public j_2 f(boolean success) {
        if (mState == RefreshState.Loading) {
            if (mFooter != null) {
                mFooter.a(this, success);
            }
            setState(RefreshState.LoadFinish);
        }
        reset();
        return this;
    }

    /** Shrunk name of finishLoadMoreWithNoMoreData: no more pulls up load until the next refresh. */
    public j_2 e() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    public j_2 finishLoadMoreWithNoMoreData() {
        return e();
    }

    public j_2 finishRefreshWithNoMoreData() {
        finishRefresh();
        mNoMoreData = true;
        return this;
    }

    public j_2 setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /** Shrunk name of resetNoMoreData: pulling up loads again. */
    public j_2 a() {
        return setNoMoreData(false);
    }

    /** Shrunk name of finishRefresh(delayed): finishes the refresh after the delay in ms. */
    public j_2 d(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public j_2 i() {
        return finishRefresh();
    }

    /** Shrunk name of finishRefresh (another version's). */
    public j_2 g() {
        return finishRefresh();
    }

    @Override
    public j_2 c() {
        return finishLoadMore();
    }

    private void reset() {
        setState(RefreshState.None);
        moveTo(0);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (old == state) {
            return;
        }
        h_2 target = state.name().contains("Load") || state == RefreshState.PullUpToLoad || state == RefreshState.PullUpCanceled
                ? mFooter : mHeader;
        if (target != null) {
            target.a(this, b_2.valueOf(old.name()), b_2.valueOf(state.name()));
        }
    }

    private int height(h_2 h) {
        return h == null ? 0 : h.getView().getMeasuredHeight();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
        if (offset > 0 && mHeader != null) {
            int height = height(mHeader);
            mHeader.a(mDragging, height == 0 ? 0 : offset / (float) height, offset, height, height * 2);
        } else if (offset < 0 && mFooter != null) {
            int height = height(mFooter);
            mFooter.a(mDragging, height == 0 ? 0 : -offset / (float) height, -offset, height, height * 2);
        }
    }

    private void startRefresh() {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        moveTo(height(mHeader));
        if (mHeader != null) {
            mHeader.a(this, height(mHeader), height(mHeader) * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mShrunkListener != null) {
            mShrunkListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveTo(-height(mFooter));
        if (mFooter != null) {
            mFooter.a(this, height(mFooter), height(mFooter) * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mShrunkListener != null) {
            mShrunkListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop || content == null) {
                    break;
                }
                if (dy > 0 && mEnableRefresh && !content.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < 0 && mEnableLoadMore && !mNoMoreData && mFooter != null && !content.canScrollVertically(1)) {
                    mDragging = true;
                }
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = mOffset + (int) ((ev.getY() - mLastY) / 2);
                mLastY = ev.getY();
                if (offset > 0) {
                    setState(offset >= height(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0) {
                    setState(-offset >= height(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    if (mHeader != null) {
                        mHeader.b(this, height(mHeader), height(mHeader) * 2);
                    }
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    if (mFooter != null) {
                        mFooter.b(this, height(mFooter), height(mFooter) * 2);
                    }
                    startLoadMore();
                } else {
                    setState(mOffset > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isContent = child == content();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    isContent ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        View content = content();
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && content != null
                ? content.getMeasuredHeight() : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, mOffset, width, mOffset + height);
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(0, mOffset - header.getMeasuredHeight(), width, mOffset);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(0, height + mOffset, width, height + mOffset + footer.getMeasuredHeight());
        }
    }
}
