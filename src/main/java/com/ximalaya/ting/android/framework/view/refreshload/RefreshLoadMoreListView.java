/*
 * Extends a pull-to-refresh ListView with a load-more footer, a floating copy of a header node,
 * scroll-height tracking and local scroll broadcasts. init inflates the footer and registers this
 * view as its own refresh and last-item listener. Reaching the last item, or clicking the footer,
 * calls onLastItemVisible, which shows the loading footer and asks IRefreshLoadMoreListener.onMore
 * for data; the caller ends the cycle with onRefreshComplete or one of the setHasMore variants.
 * Only the internal OnScrollListener is set on the superclass, and every listener passed to
 * setOnScrollListener or addOnScrollListener is kept in a list and called from it. When
 * broadcasting is on, scrollTo also switches the header text colour to match a tab background
 * found in the view tree.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.IRefreshPullProportion;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.XmLoadingLayout;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 上拉加载listview
 */
public class RefreshLoadMoreListView extends PullToRefreshListView implements OnLastItemVisibleListener, OnRefreshListener<ListView>,IRefreshPullProportion {
    /**
     * Action and extra key of the local broadcast that carries the computed scroll height.
     */
    public static final String SCROLL_CHANGE_LISTENER_ACTION = "scroll_change_listener_action";
    public static final String SCROLL_CHANGE_DATA = "scroll_change_data";
    /**
     * True from startLoadingMore until finishLoadingMore, onRefresh or setFootViewText(int); while
     * true, onLastItemVisible will not request more data.
     */
    public boolean isLoadingMore = false;
    private View footerView;
    private ProgressBar footerLoadingBar;
    private TextView footerLoadingTV;
    /**
     * Starts true and is set back to true by every pull-down refresh; onLastItemVisible requests
     * data only while it is true.
     */
    private boolean hasMore = true;
    /**
     * Also switched on by checkIsInHomePagerList when a ViewPager ancestor carries the home-page
     * tag. It gates the colour syncing in scrollTo as well.
     */
    private boolean isSendScrollListener = false;//是否控制刷新控件在滑出指定的高度开始将数据发送到block（首页）
    private View headView;
    private View floatView;// 要隐藏或显示的view
    private View cloneFloatView;// floatView的复制品.
    private IRefreshLoadMoreListener refreshLoadMoreListener;
    private OnCloneFloatVisibilityChangedCallback callback;
    private Context context;
    /**
     * Created lazily by the add methods and null until the first listener is added, so every
     * reader checks for null.
     */
    private List<OnScrollChangeListener> mOnScrollChangeListeners;
    private List<OnScrollListener> mOnScrollListeners;
    private boolean isInScrollViewInside = false;//是否是在scrollview里面的listview

    private int allHeaderViewColor = Color.BLACK;//RefreshLoadMoreListView的所有字体的颜色
    /**
     * Cache that lets setAllHeaderViewColor skip repeated colours. It starts equal to
     * allHeaderViewColor, so a first call with black does nothing.
     */
    private int lastColor = allHeaderViewColor;
    private IViewGetColor mIViewGetColor;
    private IRefreshPullProportion mRefreshPullProportion;
    private IScrollHeight mScrollHeightListener;//回调当前的列表的高度
    /**
     * Applies only when mOpenRefreshMinInterval is set. mLastRefreshTime is stamped in onRefresh
     * and compared against this value in tooShort.
     */
    private long mRefreshMinInterval = 800;//下拉刷新最小时间间隔
    private long mLastRefreshTime;
    private boolean mOpenRefreshMinInterval;

    /**
     * The pending delayed retry of onRefreshComplete. It is cleared before each reschedule, so at
     * most one retry is queued at a time.
     */
    private Runnable mRefreshStateDelayResetRunnable;

    /**
     * When true, onTouchEvent and onInterceptTouchEvent both return true, so the list consumes
     * every touch and stops passing events to the superclass handling.
     */
    private boolean intercept = false;

    public interface OnCloneFloatVisibilityChangedCallback {
        void OnCloneFloatVisibilityChanged(View view, int visibility);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int l, int t);
    }

    public interface IScrollHeight {
        void onScrollHeightChange(int height);
    }

    /**
     * Height and top of the first visible child, keyed by its adapter position; the internal
     * scroll listener sums these records to estimate the scroll offset.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * Called by XmLoadingLayout, because createLoadingLayout registers this view with it; the
     * value is dropped when no proportion listener is set.
     */
    @Override
    public void onPullProportionChange(float proportion) {
        if (mRefreshPullProportion != null) {
            mRefreshPullProportion.onPullProportionChange(proportion);
        }
    }

    /**
     * Called from dispatchTouchEvent on every qualifying move event, not only when the direction
     * flips.
     */
    public interface OnScrollDirectionListener {
        int UP = 0;
        int DOWN = 1;
        /**
         * @param direction {@link #UP} 或者 {@link #DOWN}
         */
        void onDragDirectionChanged(int direction);
    }
    private OnScrollDirectionListener mScrollDirectionListener;

    /**
     * Every constructor stores the context and runs init after the superclass constructor, so the
     * footer and the internal scroll listener exist before any public method is used.
     */
    public RefreshLoadMoreListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, Mode mode) {
        super(context, mode);
        this.context = context;
        init();
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout loadingLayout = super.createLoadingLayout(context, mode, attrs);
        if (loadingLayout instanceof XmLoadingLayout) { // 自定义的HeaderView
            XmLoadingLayout headerLayout = (XmLoadingLayout) loadingLayout;
            // If the superclass constructor is the caller, field initializers have not run yet, so
            // allHeaderViewColor can still be 0; black is used in that case.
            if (allHeaderViewColor == 0) {
                allHeaderViewColor = Color.BLACK;
            }
            headerLayout.setAllViewColor(allHeaderViewColor);
            headerLayout.setIRefreshPullProportion(this);
            headerLayout.setLoadingDrawable(null);

        }
        return loadingLayout;
    }

    public int getMyHeaderSize() {
        return getHeaderSize();
    }

    /**
     * Set only on ACTION_DOWN, so each move delta is measured from the press point and not from
     * the previous move.
     */
    int mLastTouchX;
    int mLastTouchY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int y = (int) ev.getY();
        final int x = (int) ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = y;
                mLastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = mLastTouchY - y;
                int deltaX = mLastTouchX - x;
                // The listener fires only when vertical travel exceeds 8 and is larger than
                // horizontal travel. For example, a press at y=100 followed by a move to y=90 with
                // x unchanged gives deltaY=10, which reports UP.
                if (mScrollDirectionListener != null && Math.abs(deltaY) > 8 && Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY >= 0) { // 视图向上滚动
                        mScrollDirectionListener.onDragDirectionChanged(OnScrollDirectionListener.UP);
                    } else {
                        mScrollDirectionListener.onDragDirectionChanged(OnScrollDirectionListener.DOWN);
                    }
                }

                break;
        }
        // An exception from the superclass dispatch is printed and passed to LogAspect through a
        // join point built from ajc$tjp_1. The event is then reported as consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logException(joinPoint);
            }
        }
        return true;
    }

    /**
     * The footer has to be inflated before resetState runs, because resetState changes the footer
     * bar and text visibility.
     */
    protected void init() {

        footerView = View.inflate(getContext(), R.layout.framework_view_footer_refresh, null);
        footerLoadingBar = (ProgressBar) footerView.findViewById(R.id.ui_footer_loading_bar);
        footerLoadingTV = (TextView) footerView.findViewById(R.id.ui_footer_loading_tv);

        getRefreshableView().addFooterView(footerView);
        setOnLastItemVisibleListener(this);
        setOnRefreshListener(this);
        setPullToRefreshOverScrollEnabled(false);

        // The default footer click triggers load-more; setFooterViewClickListener replaces it.
        footerView.setOnClickListener(new FooterClickListener(this));


        resetState();

        // Static value that every instance overwrites on init. It is the scroll height at or below
        // which every change is broadcast.
        MAX_SEND_BROAD_H = BaseUtil.dp2px(getContext(), 40);
        // Set through super because this class's setOnScrollListener only appends to
        // mOnScrollListeners. This listener is the only one the ListView calls, and it fans out to
        // that list.
        super.setOnScrollListener(new OnScrollListener() {
            SparseArray recordSp = new SparseArray(0);
            private int mCurrentFirstVisibleItem = 0;
            private int lastScrollHeight = 0;
            private boolean lastSendValue;

            // Sums the recorded heights of positions above the first visible item, then subtracts
            // that item's top. For example, heights 200 and 150 at positions 0 and 1, with
            // position 2 visible at top -30, give 350 + 30 = 380. Positions never recorded add 0.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentFirstVisibleItem);
                if (itemRecod == null) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListeners != null) {
                    for (OnScrollListener listener : mOnScrollListeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListeners != null) {
                    for (OnScrollListener listener : mOnScrollListeners) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }

                mCurrentFirstVisibleItem = firstVisibleItem;
                View currentFirstChild = view.getChildAt(0);
                if (currentFirstChild != null) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (itemRecord == null) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = currentFirstChild.getHeight();
                    itemRecord.top = currentFirstChild.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    int scrollY = getScrollY();

                    if (mScrollHeightListener != null) {
                        mScrollHeightListener.onScrollHeightChange(scrollY);
                    }
                    // Broadcasts only when enabled, when not nested in a scroll view, and when the
                    // height differs from the last one seen.
                    if (isSendScrollListener&&!isInScrollViewInside) {
                        if (lastScrollHeight != scrollY) {
                            lastScrollHeight = scrollY;

                            // At or below the threshold every change is sent and the latch is
                            // cleared. Above it, one value is sent and then further values are
                            // suppressed, but the latch is set only in RESET state. With a
                            // threshold of 120: 100 sends; 300 sends and latches; 500 sends
                            // nothing; 80 sends and unlatches.
                            if (scrollY <= MAX_SEND_BROAD_H) {
                                sendScrollChangeData(scrollY);
                                lastSendValue = false;
                            } else if (!lastSendValue) {
                                sendScrollChangeData(scrollY);
                                if (getState() == State.RESET) {
                                    lastSendValue = true;
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    public void setRefreshMinIntervalState(boolean openRefreshMinInterval) {
        mOpenRefreshMinInterval = openRefreshMinInterval;
    }


    /**
     * Adds header to the list, inflates cloneViewResId through LayoutInflaterAspect with no
     * parent, finds the node hasId inside header, and adds the copy to rl_root at full width. It
     * then registers a scroll listener that swaps the two nodes and returns the copy hidden. Each
     * call adds another header and another listener.
     */
    public View buildFloatHeader(View header, int hasId, int cloneViewResId, RelativeLayout rl_root) {
        getRefreshableView().addHeaderView(header);
        headView = header;
        Context mContext = getContext();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The join point's arguments (id, null parent, false) match the inflate signature in
        // ajc$tjp_0. The closure state follows the slot order that InflateClosure.run reads.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, mInflater,
                new Object[]{Conversions.intObject(cloneViewResId), null, Conversions.booleanObject(false)});
        LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
        Object[] closureState = {this, mInflater, Conversions.intObject(cloneViewResId), null,
                Conversions.booleanObject(false), joinPoint};
        try {
            cloneFloatView = (View) inflaterAspect.aroundInflate(
                    new InflateClosure(closureState).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
        floatView = header.findViewById(hasId);
        // A missing node is only logged; after that, show and hide do nothing, because both
        // require floatView.
        if (floatView == null) {
            XmLogger2.log((Object) "未找到浮层节点");
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_root.addView(cloneFloatView, layoutParams);

        // Goes through this class's override into mOnScrollListeners, so the internal listener
        // drives it and clearOnScrollListeners removes it.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (cloneFloatView == null || floatView == null) // 当未初始化时直接返回
                    return;

                if (headView.getHeight() == floatView.getHeight())// 头部与浮层等高时，按第一个可见项切换
                {
                    if (firstVisibleItem == 0)// 头部仍可见，隐藏复制的浮层
                    {
                        hideCloneFloatView();
                    } else {// 头部已划出，显示复制的浮层
                        showCloneFloatView();
                    }
                    return;
                }
                int paddingTop = 0;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && show) {
                    paddingTop = BaseUtil.getStatusBarHeight(context);
                }
                // The copy is shown once the header's bottom, less the status-bar padding and the
                // node's height, goes below 0 (or below -44 units when isShow is set). For
                // example, with a header of 300, a node of 60 and no padding, the copy appears
                // once the header top is below -240.
                if (headView.getHeight() + headView.getTop() - paddingTop - floatView.getHeight() < (isShow ? -BaseUtil.dp2px(context, 44) : 0)) {// 浮层已滑过顶部，显示复制的浮层
                    showCloneFloatView();
                } else {// 否则隐藏复制的浮层
                    hideCloneFloatView();
                }

            }
        });
        hideCloneFloatView();
        return cloneFloatView;
    }

    private void clearRefreshStateDelayResetRunnable() {
        removeCallbacks(mRefreshStateDelayResetRunnable);
        mRefreshStateDelayResetRunnable = null;
    }

    /**
     * For example, a refresh stamped at 1000 ms and a completion at 1500 ms is too short under the
     * default 800 ms interval.
     */
    private boolean tooShort() {
        long currentTime = System.currentTimeMillis();
        boolean tooShort = currentTime - mLastRefreshTime < mRefreshMinInterval;
        return tooShort;
    }

    /**
     * When the interval mode is on, a completion that arrives too soon while still refreshing is
     * retried after half the interval with the same hasMore. With the default of 800: refresh at 0
     * and complete at 300; the retry at 700 is still too short; the retry at 1100 finishes.
     */
    public void onRefreshComplete(boolean hasMore) {
        if (mOpenRefreshMinInterval && tooShort() && isRefreshing()) {
            clearRefreshStateDelayResetRunnable();
            mRefreshStateDelayResetRunnable = () -> onRefreshComplete(hasMore);
            postDelayed(mRefreshStateDelayResetRunnable, mRefreshMinInterval / 2);
        } else {
            // Drops any queued retry so it cannot run a second completion after this one.
            if (mOpenRefreshMinInterval) {
                clearRefreshStateDelayResetRunnable();
            }
            super.onRefreshComplete();
            setHasMore(hasMore);
        }
    }

    /**
     * Shows the original node again, hides the copy and notifies the callback on every call, even
     * if the copy was already hidden.
     */
    private void hideCloneFloatView() {
        //这里判断cloneFloatView和floatView是为了防止findViewById() 返回null的情况
        if (cloneFloatView != null && floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            cloneFloatView.setVisibility(GONE);
            if (callback != null) {
                callback.OnCloneFloatVisibilityChanged(cloneFloatView, GONE);
            }
        }
    }

    /**
     * The status-bar top padding is applied only when show is set and the API level is above 18.
     * It is never cleared here, so it remains after setPaddingForStatusBar(false).
     */
    public void showCloneFloatView() {
        if (cloneFloatView != null && floatView != null) {
            floatView.setVisibility(GONE);
            cloneFloatView.setVisibility(View.VISIBLE);
            int top = 0;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && show) {
                top = BaseUtil.getStatusBarHeight(context);
                cloneFloatView.setPadding(0, top, 0, 0);
            }
            if (callback != null) {
                callback.OnCloneFloatVisibilityChanged(cloneFloatView, VISIBLE);
            }
        }
    }

    public void setCloneFloatViewBackground(Drawable drawable) {
        if (cloneFloatView != null) {
            cloneFloatView.setBackgroundDrawable(drawable);
        }
    }

    public void setCloneFloatViewBackgroundDefualt() {
        if (cloneFloatView != null) {
            cloneFloatView.setBackgroundResource(R.color.framework_transparent_gray);
        }
    }


    public void setOnScrollDirectionListener(OnScrollDirectionListener l) {
        mScrollDirectionListener = l;
    }

    /**
     * Re-runs on every attach. A tab background in the root view that implements IViewGetColor
     * becomes the colour source; if none is found, the earlier source is kept.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final View tmp = getRootView();
        if (tmp != null) {
            View tabParent = tmp.findViewById(R.id.framework_tab_top_bg);
            if (tabParent instanceof IViewGetColor) {
                mIViewGetColor = (IViewGetColor) tabParent;
            }
        }
        checkIsInHomePagerList();
    }

    /**
     * Walks up the parents until one is not a View. A ViewPager tagged as the home page switches
     * broadcasting on and stops the walk. One with the vip tag takes its colour source from its
     * own parent's tab background and stops the walk without enabling broadcasts. Other ViewPagers
     * are passed over.
     */
    private void checkIsInHomePagerList() {
        View tmpView = this;
        for (; ; ) {
            ViewParent parentView = tmpView.getParent();
            if (parentView instanceof View) {
                tmpView = (View) parentView;
            } else {
                break;
            }
            if (parentView instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) parentView;
                Object tag = viewPager.getTag(R.id.framework_home_page_view_pager);
                if (tag instanceof Boolean && (Boolean) tag) {
                    isSendScrollListener = true;
                    break;
                }else{
                    tag = viewPager.getTag(R.id.host_vip_tab_viewage);
                    if (tag instanceof Boolean) {
                        if (((Boolean)tag)) {
                            if (parentView.getParent() instanceof View) {
                                View tabParent = ((View) parentView.getParent()).findViewById(R.id.host_vip_tab_top_bg);
                                if (tabParent instanceof IViewGetColor) {
                                    mIViewGetColor = (IViewGetColor) tabParent;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public TextView getFooterTv() {
        return footerLoadingTV;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Updates only the footer and the flag; onLastItemVisible calls the listener after this.
     */
    public void startLoadingMore() {
        isLoadingMore = true;
        footerLoadingBar.setVisibility(View.VISIBLE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(R.string.framework_ui_loading_more);
    }

    /**
     * With no more data the footer shows empty text. An empty adapter then overrides that with the
     * "none" text whatever hasMore is. With more data and items, the footer is left for the caller
     * to set.
     */
    public void finishLoadingMore() {
        isLoadingMore = false;
        if (!hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText("");
        }

        if (isEmpty()) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.framework_ui_loading_none);
        }
    }

    /**
     * Allows pull-down only and hides the footer's bar and text; the footer view itself stays in
     * the list.
     */
    public void resetState() {
        setMode(Mode.PULL_FROM_START);
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.GONE);
    }

    public void setOnRefreshLoadMoreListener(IRefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    /**
     * Requires a non-empty adapter, hasMore, no load in progress and a listener. If any one is
     * missing, nothing happens, not even the spinner.
     */
    @Override
    public void onLastItemVisible() {
        if (!isEmpty()) {
            if (hasMore && !isLoadingMore) {
                if (refreshLoadMoreListener != null) {
                    startLoadingMore();
                    refreshLoadMoreListener.onMore();
                }
            }
        }
    }

    private boolean isEmpty() {
        return getRefreshableView().getAdapter() == null || getRefreshableView().getAdapter().getCount() == 0;
    }

    /**
     * Stamps the time only in interval mode. It resets hasMore and isLoadingMore so that load-more
     * can run again after the refresh.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mOpenRefreshMinInterval) {
            mLastRefreshTime = System.currentTimeMillis();
        }
        hasMore = true;
        isLoadingMore = false;
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh();
        }
    }

    /**
     * finishLoadingMore runs first, so when hasMore is true the load-more text overwrites what it
     * set. For example, with an empty adapter the "none" text is replaced by the load-more text.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        finishLoadingMore();
        if (hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.framework_ui_load_more);
        }
    }

    /**
     * Changes only the flag: the footer and isLoadingMore are left as they are.
     */
    public void setHasMoreOnly(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Same as setHasMore, except that without more data the footer text is hidden, including the
     * "none" text set for an empty list.
     */
    public void setHasMoreNoFooterView(boolean hasMore) {
        this.hasMore = hasMore;
        finishLoadingMore();
        if (hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.framework_ui_load_more);
        } else {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the int overload, this leaves isLoadingMore unchanged, so a load in progress still
     * blocks onLastItemVisible.
     */
    public void setFootViewText(String text) {
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(text);
    }

    public void setFootViewText(int id) {
        isLoadingMore = false;
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(id);
    }

    /**
     * The left and top padding are fixed at 10 units converted through dp2px, and the right
     * padding is 0.
     */
    public void setFootViewPaddingBottom(int paddingBottom) {
        if (footerLoadingTV != null) {
            int padding = BaseUtil.dp2px(getContext(), 10);
            footerLoadingTV.setPadding(padding, padding, 0, paddingBottom);
        }
    }

    public void setFooterTextViewColor(int color) {
        if (footerLoadingTV != null) {
            footerLoadingTV.setTextColor(color);
        }
    }

    /**
     * Replaces the default FooterClickListener, so a footer click no longer triggers load-more
     * unless the new listener does.
     */
    public void setFooterViewClickListener(View.OnClickListener listener) {
        footerView.setOnClickListener(listener);
    }

    public void setFooterViewColor(int color) {
        if (footerView != null) {
            footerView.setBackgroundColor(color);
        }
    }

    /**
     * Turns off footer dividers for any visibility value, including VISIBLE.
     */
    public void setFooterViewVisible(int visibility) {
        if (footerView != null) {
            getRefreshableView().setFooterDividersEnabled(false);
            footerView.setVisibility(visibility);
        }
    }

    public void removeDefaultFootView() {
        if (footerView != null)
            getRefreshableView().removeFooterView(footerView);
    }

    /**
     * Appends instead of replacing, so repeated calls build up listeners; use
     * removeOnScrollListener or clearOnScrollListeners to drop them.
     */
    @Override
    @Deprecated
    public void setOnScrollListener(OnScrollListener l) {
        addOnScrollListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (intercept)
            return true;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (intercept)
            return true;
        else
            return super.onInterceptTouchEvent(event);
    }

    public void setScrollHeightListener(IScrollHeight IScrollHeight) {
        this.mScrollHeightListener = IScrollHeight;
    }


    public void setOnCloneFloatViewVisibilityChangedCallback(OnCloneFloatVisibilityChangedCallback callback) {
        this.callback = callback;

    }

    /**
     * Skips a colour equal to lastColor; otherwise it records the colour and pushes it to every
     * loading layout through the proxy.
     */
    public void setAllHeaderViewColor(int color) {
        if (lastColor == color) {
            return;
        }
        lastColor = color;
        allHeaderViewColor = color;
        getLoadingLayoutProxy().setAllViewColor(allHeaderViewColor);
    }

    public int getHeaderViewColor() {
        return allHeaderViewColor;
    }


    /**
     * Shared by all instances and 0 until the first instance runs init.
     */
    public static int MAX_SEND_BROAD_H;

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process get it.
     */
    private void sendScrollChangeData(int scrollHeight) {
        Intent intent = new Intent(SCROLL_CHANGE_LISTENER_ACTION);
        intent.putExtra(SCROLL_CHANGE_DATA, scrollHeight);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Applied to both the header layout and the list's loading view so the two stay in step.
     */
    public void setIsRandomLabel(boolean isRandomLabel) {
        getHeaderLayout().setIsRandomRefresh(isRandomLabel);
        getListViewLoadingView().setIsRandomRefresh(isRandomLabel);
    }

    public void setIsShowLoadingLabel(boolean isShowLoadLabel) {
        getHeaderLayout().setIsShowRefreshText(isShowLoadLabel);
        getListViewLoadingView().setIsShowRefreshText(isShowLoadLabel);
    }

    /**
     * Status-bar flag read by showCloneFloatView and by the float threshold in buildFloatHeader.
     */
    private boolean show;

    public void setPaddingForStatusBar(boolean show) {
        this.show = show;
    }

    public boolean isSendScrollListener() {
        return isSendScrollListener;
    }

    public void setSendScrollListener(boolean sendScrollListener) {
        isSendScrollListener = sendScrollListener;
    }

    public void setInScrollViewInside(boolean inScrollViewInside) {
        isInScrollViewInside = inScrollViewInside;
    }




    /**
     * Scroll-change listeners get the new x and y after the superclass scroll. With broadcasting
     * on and a colour source present, the text turns white when the tab background is visible and
     * neither transparent nor white, and black otherwise. For example, a visible red tab gives
     * white, and a hidden tab gives black.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (mOnScrollChangeListeners != null) {
            for (OnScrollChangeListener listener : mOnScrollChangeListeners) {
                listener.onScrollChange(this, x, y);
            }
        }
        if (isSendScrollListener &&mIViewGetColor != null) {
            if (mIViewGetColor.getVisable() == View.VISIBLE) {
                setAllHeaderViewColor(mIViewGetColor.getBgColor() != Color.TRANSPARENT
                        && mIViewGetColor.getBgColor() != Color.WHITE ? Color.WHITE : Color.BLACK);
            } else {
                setAllHeaderViewColor(Color.BLACK);
            }
        }
    }

    /**
     * Duplicates are not checked, so the same listener added twice is called twice.
     */
    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        if (mOnScrollChangeListeners == null) {
            mOnScrollChangeListeners = new ArrayList<>();
        }
        mOnScrollChangeListeners.add(listener);
    }

    @Deprecated
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        addOnScrollChangeListener(listener);
    }

    public void removeOnScrollChangeListener(OnScrollChangeListener listener) {
        if (mOnScrollChangeListeners != null) {
            mOnScrollChangeListeners.remove(listener);
        }
    }

    /**
     * Also removes the listener that buildFloatHeader registered, since it is kept in the same
     * list.
     */
    public void clearOnScrollListeners() {
        if (mOnScrollListeners != null) {
            mOnScrollListeners.clear();
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (mOnScrollListeners == null) {
            mOnScrollListeners = new ArrayList<>();
        }
        mOnScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        if (mOnScrollListeners != null) {
            mOnScrollListeners.remove(listener);
        }
    }

    /**
     * When set, the copy of the float node appears 44 units later, as the threshold in
     * buildFloatHeader's scroll listener drops by that amount.
     */
    public void setIsShowLastSoundInfo(boolean isShow) {
        this.isShow = isShow;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    private boolean isShow;

    public void setRefreshPullProportion(IRefreshPullProportion refreshPullProportion) {
        this.mRefreshPullProportion = refreshPullProportion;
    }

    /**
     * Built once in the static initializer: ajc$tjp_0 describes the inflate call used in
     * buildFloatHeader, and ajc$tjp_1 the printStackTrace call in dispatchTouchEvent.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RefreshLoadMoreListView.java", RefreshLoadMoreListView.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 478);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 604);
    }

    /**
     * Performs the real inflation when InflateClosure runs; the list and join point arguments are
     * not used.
     */
    static final View inflateInternal(RefreshLoadMoreListView refreshLoadMoreListView, LayoutInflater layoutInflater, int resource, ViewGroup view, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, view, attachToRoot);
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
