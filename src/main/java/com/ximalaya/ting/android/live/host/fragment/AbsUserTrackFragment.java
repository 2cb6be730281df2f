/*
 * A base list fragment that feeds visibility and scroll events to an IVisibilityUploader for
 * exposure tracking. After the activity is created, it attaches a scroll listener to whichever
 * list the subclass assigned. Resume, pause, visibility hints and refresh are forwarded to the
 * uploader from getVisibilityUploader(). RefreshTimer is a separate helper that reloads data once
 * a marked time is older than the refresh interval.
 */
package com.ximalaya.ting.android.live.host.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

/**
 * 包含曝光埋点统计与定时刷新的基类
 */
public abstract class AbsUserTrackFragment extends BaseFragment2 implements IRefreshLoadMoreListener {

    @Nullable
    protected RefreshLoadMoreListView listView;
    @Nullable
    protected PullToRefreshRecyclerView recyclerView;
    protected FrameLayout container;
    protected IVisibilityUploader visibilityUploader;

    /**
     * Public and non-final, so a subclass can override this default of true.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    protected abstract BaseAdapter getAdapter();

    protected abstract IVisibilityUploader getVisibilityUploader();

    public AbsUserTrackFragment() {
    }

    public AbsUserTrackFragment(boolean canSlide, @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(canSlide, onFinishListener);
    }

    public AbsUserTrackFragment(boolean isTransparent, int mainColor, @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(isTransparent, mainColor, onFinishListener);
    }


    /**
     * listView or recyclerView must be assigned before this runs, or no scroll tracking is
     * attached. If both are set, only listView gets a listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listView != null) {
            listView.addOnScrollListener(new UserTrackAbsListScrollListener(this));
        } else if (recyclerView != null){
            ((RecyclerView) recyclerView.getRefreshableView()).addOnScrollListener(new UserTrackRecyclerScrollListener(this));
        }
    }

    public void onItemShown(View view, int position) {
    }

    public void onListScrolled(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Both resume paths mark the uploader visible. Each call null-checks getVisibilityUploader(),
     * because a subclass may return null.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        if (getVisibilityUploader() != null) {
            getVisibilityUploader().setUserVisibleHint(true);
        }
    }

    /**
     * Pausing marks the uploader hidden until the next resume or visibility hint.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getVisibilityUploader() != null) {
            getVisibilityUploader().setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getVisibilityUploader() != null) {
            getVisibilityUploader().setUserVisibleHint(true);
        }
    }

    /**
     * The superclass always receives the hint. The uploader gets it only when canUpdateUi() is
     * true, so a hint that arrives before then is dropped for tracking.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!canUpdateUi()) {
            return;
        }
        if (getVisibilityUploader() != null) {
            getVisibilityUploader().setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Clears the uploader's recorded items after the superclass refresh, so rows shown again after
     * a reload can be recorded again.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (getVisibilityUploader() != null) {
            getVisibilityUploader().resetRecords();
        }
    }

    /**
     * Load-more does nothing here. Unlike onRefresh, it leaves the uploader's records untouched.
     */
    @Override
    public void onMore() {

    }

    /**
     * Returns 0 when there is no listView or no refreshable view, so subclasses that use only
     * recyclerView always get 0 headers.
     */
    protected int getHeaderViewCount() {
        int headerViewCount = 0;
        if (listView != null &&  listView.getRefreshableView() != null) {
            headerViewCount = listView.getRefreshableView().getHeaderViewsCount();
        }
        return headerViewCount;
    }

    /**
     * Falls back to 0 without a list. That value is also a real first position, so callers cannot
     * tell the two cases apart from the result alone.
     */
    protected int getFirstVisiblePosition2() {
        int firstVisiblePosition = 0;
        if (listView != null && listView.getRefreshableView() != null) {
            firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
        }
        return firstVisiblePosition;
    }

    /**
     * Falls back to 0 in the same way as getFirstVisiblePosition2 when no list view is present.
     */
    protected int getLastVisiblePosition2() {
        int lastVisiblePosition = 0;
        if (listView != null &&  listView.getRefreshableView() != null) {
            lastVisiblePosition = listView.getRefreshableView().getLastVisiblePosition();
        }
        return lastVisiblePosition;
    }

    /**
     * RefreshTimer calls refreshData only after canUpdateUi returns true.
     */
    public interface IRefreshable {
        void refreshData();
        boolean canUpdateUi();
    }

    /**
     * 自动刷新 Timer
     */
    public static class RefreshTimer {

        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        private static final int DEFAULT_REFRESH_INTERVAL = 5 * 60 * 1000; // 默认自动刷新间隔 5min
        private IRefreshable refreshable;
        /**
         * 0 means "not marked". markTime sets it, and every refreshIfStale call clears it.
         */
        private long lastMarkTime;

        public RefreshTimer(IRefreshable refreshable) {
            this.refreshable = refreshable;
        }

        /**
         * Debug版本方便测试采用 10s 自动刷新一次
         */
        private static int getRefreshInterval() {
            // Debug builds use 10 * 1000 = 10000 ms instead of 300000 ms.
            return ConstantsOpenSdk.isDebug ? 10 * 1000 : DEFAULT_REFRESH_INTERVAL;
        }

        public void markTime() {
            lastMarkTime = System.currentTimeMillis();
        }

        /**
         * 若上次标记时间到现在已经超过了刷新间隔,就更新
         */
        public void refreshIfStale() {
            // Example in a release build: marked at 1,000,000 and checked at 1,300,000 gives
            // 300,000, which is at least 300,000, so data reloads. Checked at 1,299,999 instead,
            // nothing happens. The time comes from the wall clock.
            if (lastMarkTime > 0 &&
                    System.currentTimeMillis() - lastMarkTime >= getRefreshInterval()) {
                // 列表数据刷新
                if (refreshable != null && refreshable.canUpdateUi()) {
                    CustomToast.showDebugFailToast("触发自动刷新");
                    refreshable.refreshData();
                }
            }
            // Cleared whether or not a refresh ran, so each markTime allows at most one check. A
            // second refreshIfStale without a new mark does nothing.
            lastMarkTime = 0;
        }
    }

    /**
     * Receives the fragment's visibility changes and record resets, plus list and recycler scroll
     * events and per-item getView calls.
     */
    public interface IVisibilityUploader {

        /**
         * 设置tab name
         */
        void setTabName(String tabName);
        void setAdStep(int adStep);
        /**
         * 设置 当前页面是否在最顶层
         */
        void setUserVisibleHint(boolean visible);

        /**
         * 通知重置已经记录过的列表item
         */
        void resetRecords();

        void onScroll(View view, int firstVisibleItem,int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(View view, int scrollState);

        void getView(int position, View convertView, ViewGroup listView);

        void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
