/*
 * Shows the KTV home page as a two-column grid of rooms with pull-to-refresh and load-more. initUi
 * sets up the grid with a KtvHomeAdapter that shares the mRooms list. loadData then requests page
 * 1, and the refresh listener and room callback objects are built with this fragment;
 * HomeRoomsCallback is told whether the request was a refresh. Every resume after the first
 * reloads page 1. The visibility uploader is turned on at resume and off at pause and when the
 * view is destroyed. A custom title bar action gets its own click listener.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.adapter.KtvHomeAdapter;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * K歌房首页 - 页面
 */
public class KtvHomeItemFragment extends AbsUserTrackFragment {

    public static final String EXTRA_SCROLL_UP = "extra_scroll_up";
    private static final String TITLE_RIGHT_ACTION = "rightTitle";
    /**
     * The page size is sent as the string "20" in every request.
     */
    private static final String PAGE_SIZE = "20";
    View mContentView;
    private LayoutInflater mLayoutInflater;

    KtvHomeAdapter mAdapter;
    PullToRefreshRecyclerView mRecyclerView;

    /**
     * 当前页面的页码
     */
    int mPageId = 1;

    /**
     * The final list is handed to the adapter in initRecyclerView, so the adapter and the callback
     * always work on the same instance.
     */
    final List<MyRoomModel.ListModel> mRooms = new LinkedList<>();
    private KtvHomeAdapter.KtvHomeItemDecoration mItemDecoration;
    /**
     * 是否是第一次创建后在 onResume 调用
     */
    private boolean mFirstResume = true;

    private AdapterView.OnItemClickListener mItemClickListener = new HomeItemClickListener(this);
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener mRefreshListener = new HomeRefreshListener(this);

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_home_list;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // 1. 设置标题
        setTitle("K歌房");
        // 2. 设置背景
        Drawable background = getResourcesSafe().getDrawable(R.color.live_white);
        // Guarded because either the drawable or the root view may be missing.
        if (background != null && getView() != null) {
            getView().setBackground(background);
        }

        // 3. UI
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        requestRooms(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (this.visibilityUploader != null) {
            this.visibilityUploader.setUserVisibleHint(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141567;
        super.onMyResume();

        // For example, when the page first opens, the first resume only clears the flag; coming
        // back from another page triggers a second resume, which shows a debug toast and reloads
        // page 1.
        if (!mFirstResume) {
            CustomToast.showDebugFailToast("触发自动刷新");
            loadData();
        } else {
            mFirstResume = false;
        }
        if (this.visibilityUploader != null) {
            this.visibilityUploader.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.visibilityUploader != null) {
            this.visibilityUploader.setUserVisibleHint(false);
        }
    }

    @Override
    protected String getPageLogicName() {
        return "KTV";
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // The action is registered under TITLE_RIGHT_ACTION, and the same key is used to look up
        // its view after update().
        TitleBar.ActionType createRoom = new TitleBar.ActionType(TITLE_RIGHT_ACTION, 1, R.layout.live_layout_ktv_home_right_action);
        // The action view is sized to 70 by 24 dp.
        createRoom.setSize(BaseUtil.dp2px(mContext, 70), BaseUtil.dp2px(mContext, 24));
        titleBar.addAction(createRoom, null);
        titleBar.update();
        View view = titleBar.getActionView(TITLE_RIGHT_ACTION);
        view.findViewById(R.id.live_ent_mine).setOnClickListener(new CreateRoomClickListener(this));
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * 加载首页房间列表数据
     *
     * @param isRefresh 是否是刷新数据
     */
    private void loadRooms(boolean isRefresh) {
        // A refresh always restarts paging at page 1.
        if (isRefresh) {
            mPageId = 1;
        }
        // The full-page loading state is shown only when there are no rooms yet, so a refresh of a
        // filled grid keeps the existing rooms visible.
        if (ToolUtil.isEmptyCollects(mRooms)) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(mPageId));
        params.put("pageSize", PAGE_SIZE);
        // The callback is told whether this was a refresh, so it can tell a new first page apart
        // from an extra page.
        KtvRoomApi.getHomeRooms(params, new HomeRoomsCallback(this, isRefresh));
    }

    public static KtvHomeItemFragment newInstance() {
        return new KtvHomeItemFragment();
    }

    private void initRecyclerView() {
        this.mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_list_view);

        // If the layout has no list view, the whole setup is skipped and the adapter stays null.
        if (this.mRecyclerView == null) {
            return;
        }

        // 1. 设置下拉上刷的动画颜色
        ILoadingLayout proxy = this.mRecyclerView.getLoadingLayoutProxy();
        if (proxy != null) {
            // The pull animation uses a light grey in dark mode and black otherwise.
            proxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }

        // 2. 使用 grid
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager));
        this.mRecyclerView.getRefreshableView().setLayoutManager(layoutManager);

        mItemDecoration = new KtvHomeAdapter.KtvHomeItemDecoration(mContext, 2);
        // Tells the decoration that the grid has a header item.
        mItemDecoration.mHasHeader = true;
        this.mRecyclerView.getRefreshableView().addItemDecoration(mItemDecoration);
        // 3. 配置适配器
        mAdapter = new KtvHomeAdapter(mContext, mRooms);
        // The adapter uses the same uploader that resume and pause switch on and off.
        mAdapter.setVisibilityUploader(getVisibilityUploader());


        this.mRecyclerView.setAdapter(mAdapter);

        // 4. 设置条目点击事件
        this.mRecyclerView.setOnItemClickListener(mItemClickListener);

        // 5. 设置刷新与加载更多的监听
        this.mRecyclerView.setOnRefreshLoadMoreListener(mRefreshListener);

    }

    @Override
    protected AbsUserTrackFragment.IVisibilityUploader getVisibilityUploader() {
        return this.visibilityUploader;
    }

    /**
     * A package-visible entry point that simply forwards to loadRooms.
     */
    final void requestRooms(boolean refresh) {
        loadRooms(refresh);
    }

    @Nullable
    @Override
    protected BaseAdapter getAdapter() {
        return null;
    }
}
