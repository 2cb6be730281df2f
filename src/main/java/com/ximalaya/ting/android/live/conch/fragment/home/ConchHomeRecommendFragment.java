/*
 * Shows a two-column grid of rooms for one category, with a rebuilt header above it holding an
 * optional auto-scrolling picture pager and an optional horizontal row of match entrances.
 * initRecyclerView wires the refresh view, adapter, header container, spacing decoration and
 * listeners, and loadData starts the first load through autoRefresh. requestHomeList sends the
 * paged list request with the category read from the arguments in onCreate, and bindHeaderModel
 * rebuilds the header from a list model. Lifecycle callbacks start and stop the pager's auto-swap
 * and switch the visibility uploader on and off, while fastMatch and dispatchScrollDirection keep
 * guard state in loadingMatch and scrollUp.
 */
package com.ximalaya.ting.android.live.conch.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.utils.LiveContextUtil;
import com.ximalaya.ting.android.live.common.view.viewpager.AutoScrollViewPager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.ListVisibilityUploader;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConchHomeRecommendFragment extends AbsUserTrackFragment {

    /**
     * Adds spacing around grid cells; header rows get no side insets, and room cells get a wide
     * outer edge and a narrow gap between columns. With spanCount 2 and headerCount 1: position 0
     * is the header (left and right 0); position 1 is room 0 (left 16dp, right 8dp, top 16dp);
     * position 2 is room 1 (left 8dp, right 16dp, top 16dp); position 3 is room 2 (left 16dp,
     * right 8dp, top 0). Every room gets a 20dp bottom.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private Context context;
        private int spanCount;
        private int headerCount;
        private int sideMargin;
        private int edgeMargin;
        private int bottomMargin;

        public GridSpacingDecoration(Context context, int spanCount, int headerCount) {
            this.context = context;
            this.spanCount = spanCount;
            this.headerCount = headerCount;
            sideMargin = BaseUtil.dp2px(context, 8);
            edgeMargin = BaseUtil.dp2px(context, 16);
            bottomMargin = BaseUtil.dp2px(context, 20);
        }

        @Override
        public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            // Room index counted from the first grid cell after the headers, so the column and
            // first-row tests ignore header rows.
            int roomPosition = parent.getChildLayoutPosition(view) - headerCount;
            Logger.log("yjs_", "position = " + position + " roomPosition = " + roomPosition + " headerCount = " + headerCount);
            // Header rows keep any top and bottom from super and only have their side insets set
            // to zero.
            if (position < headerCount) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Any column other than the first gets the right-column margins; that is an exact
                // mirror only when spanCount is 2.
                if (roomPosition % spanCount == 0) {
                    outRect.left = edgeMargin;
                    outRect.right = sideMargin;
                } else {
                    outRect.left = sideMargin;
                    outRect.right = edgeMargin;
                }
                // Only the first row of rooms gets a top gap, separating it from the header.
                if (roomPosition < spanCount) {
                    outRect.top = edgeMargin;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = bottomMargin;
            }
        }
    }

    /**
     * Kept as a String because every request parameter goes into a String map.
     */
    private static final String pageSize = "20";
    private static final int defaultOffset = 0;

    protected RecyclerView recyclerView;
    protected SmartRefreshRecycleView refreshView;
    private AutoScrollViewPager focusPager;
    private LinearLayout headerContainer;
    private LayoutInflater mLayoutInflater;

    /**
     * One-based page number sent with each list request; requestHomeList resets it to 1 on a
     * refresh.
     */
    int pageId = 1;

    int pendingCount;

    /**
     * Both stay -1 when the fragment has no arguments, and -1 is then sent in the request.
     */
    private int categoryId = -1;
    private int categoryType = -1;

    /**
     * Shared with RoomGridAdapter, so the adapter shows whatever this list holds.
     */
    final List<ConchRoomListModel.PageRoomModel.Room> rooms = new LinkedList<>();
    RoomGridAdapter adapter;

    private GridSpacingDecoration spacingDecoration;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_home_list;
    }

    /**
     * Builds the list views, then sends a page-view tracking event.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        mLayoutInflater = LayoutInflater.from(getContext());

        initRecyclerView();

        UserTracking userTracking = new UserTracking();
        userTracking.setItem("娱乐厅列表页").setId("7000").statIting("event", "viewItem");
    }

    /**
     * The header container must be added before the decoration is built, because the decoration
     * stores getHeaderViewsCount() once at construction. If the header were added later, the count
     * would be 0 and the header would get room margins. If the refresh view has no RecyclerView,
     * the method returns before any adapter or listener is set.
     */
    private void initRecyclerView() {
        refreshView = (SmartRefreshRecycleView) findViewById(R.id.live_list_refrash_view);
        recyclerView = refreshView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        refreshView.setFootTakeUpOneRow(true);

        // The span count of 2 must match the spanCount passed to GridSpacingDecoration, or the
        // column margins alternate wrongly.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new RoomGridAdapter(mContext, rooms);

        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(headerParam);

        refreshView.setAdapter(adapter);
        refreshView.addHeaderView(headerContainer);

        spacingDecoration = new GridSpacingDecoration(mContext, 2, refreshView.getHeaderViewsCount());
        recyclerView.addItemDecoration(spacingDecoration);

        adapter.setRecyclerItemClickListener(new RoomItemClickListener(this));

        refreshView.setRefreshListener(new RecommendRefreshListener(this));

        // Touch slop is passed to the scroll listener so that scrolls shorter than a normal touch
        // move can be ignored.
        int scaleSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        recyclerView.addOnScrollListener(new RecommendScrollListener(this, scaleSlop));
    }

    /**
     * The first load runs through autoRefresh, which relies on the refresh listener set in
     * initRecyclerView.
     */
    @Override
    protected void loadData() {
        refreshView.autoRefresh();
    }

    /**
     * Reads the category keys written by newInstance; missing keys fall back to -1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("key_category_id", -1);
            categoryType = bundle.getInt("key_category_type", -1);
        }
    }

    /**
     * Reports the list as hidden before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
        super.onDestroyView();
    }

    /**
     * tabIdInBugly is set before super.onMyResume(), so it already holds its value when the
     * parent's resume logic runs.
     */
    @Override
    public void onMyResume() {
        tabIdInBugly = 139536;
        super.onMyResume();
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(true);
        }
        MobclickAgent.onEvent(mContext, "room_tab");
    }

    /**
     * Stops the pager's auto-swap while paused; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (focusPager != null) {
            focusPager.stopSwapViewPager();
        }

        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_people_list_empty);
        setNoContentTitle("暂无房间");
        return super.onPrepareNoContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusPager != null) {
            focusPager.startSwapViewPager();
        }
    }

    /**
     * Creates the uploader lazily, only once upload is enabled and the RecyclerView exists; until
     * then it returns the current value, which may be null.
     */
    @Override
    protected IVisibilityUploader getVisibilityUploader() {
        if (isVisibilityUploadEnabled() && visibilityUploader == null && recyclerView != null) {
            visibilityUploader = new ListVisibilityUploader(recyclerView);
            ((ListVisibilityUploader) visibilityUploader).setListType("list");
        }
        return visibilityUploader;
    }

    /**
     * A refresh restarts at page 1; otherwise the request uses whatever pageId holds at the
     * moment. The callback is told which kind of load this was.
     */
    private void requestHomeList(boolean fromRefresh) {
        if (fromRefresh) {
            pageId = 1;
        }

        Map<String, String> param = new HashMap<>();
        param.put("pageId", String.valueOf(pageId));
        param.put("pageSize", pageSize);
        param.put("categoryId", String.valueOf(categoryId));
        param.put("categoryType", String.valueOf(categoryType));

        ConchLiveRequest.getConchHomeList(param, new RecommendRequestCallback(this, fromRefresh));
    }

    /**
     * This list is a RecyclerView, so no BaseAdapter is given for tracking.
     */
    @Override
    protected BaseAdapter getTrackAdapter() {
        return null;
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅";
    }

    /**
     * Last direction that was broadcast; it starts as up.
     */
    private boolean scrollUp = true;

    /**
     * Broadcasts only on a change of direction, so a stream of scroll events in one direction
     * sends one intent. The first broadcast is for a downward scroll, since the field starts as
     * true.
     */
    private void dispatchScrollDirection(boolean scrollUp) {
        if (scrollUp == this.scrollUp) {
            return;
        }
        this.scrollUp = scrollUp;

        Intent intent = new Intent("com.ximalaya.ting.android.action.ACTION_ENT_HOME_SCROLL_DIRECTION_CHANGED");
        intent.putExtra("extra_scroll_up", scrollUp);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Rebuilds the header from scratch on each call; a null model leaves it empty. The focusPager
     * field is replaced each time a pager is built, so onPause and onResume act on the newest
     * pager.
     */
    private void bindHeaderModel(ConchRoomListModel listModel) {
        if (listModel == null) {
            headerContainer.removeAllViews();
            return;
        }

        Context context = LiveContextUtil.resolveContext(getContext());

        headerContainer.removeAllViews();

        if (listModel.multiFocusPicture != null && !ToolUtil.isEmptyCollects(listModel.multiFocusPicture.focusPictures)) {
            int margin = BaseUtil.dp2px(getContext(), 12);
            // The height is a fifth of the screen width less 12dp on each side. For example, a
            // 1080px screen at density 3 gives a margin of 36, a width of 1008 and a height of 201
            // after truncation.
            int width = BaseUtil.getScreenWidth(context) - margin * 2;
            int height = (int) (70 * width / 350.f);
            LinearLayout.LayoutParams focusPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            focusPagerParams.topMargin = BaseUtil.dp2px(getContext(), 10);

            focusPager = new AutoScrollViewPager(getContext());
            focusPager.setEnableAutoScroll(true);
            // Converts the server's roll interval from seconds to milliseconds.
            focusPager.setSwapDuration(listModel.multiFocusPicture.rollTimeSecs * 1000);
            FocusPagerAdapter pagerAdapter = new FocusPagerAdapter(getContext(), listModel.multiFocusPicture.focusPictures);
            focusPager.setILoopPagerAdapter(pagerAdapter);
            focusPager.setLayoutParams(focusPagerParams);

            focusPager.setPagerItemClickListener(new FocusPagerClickListener(this));

            headerContainer.addView(focusPager);
        }

        // Entrances appear only when the list is non-empty, in a horizontal list below the pager.
        if (!ToolUtil.isEmptyCollects(listModel.matchRoomEntrances)) {

            FrameLayout entranceContainer = new FrameLayout(context);

            RecyclerView entranceRecyclerView = new RecyclerView(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            entranceRecyclerView.setLayoutManager(layoutManager);

            EntranceAdapter entranceAdapter = new EntranceAdapter(context, listModel.matchRoomEntrances);
            entranceAdapter.setRecyclerItemClickListener(new EntranceClickListener(this));
            entranceRecyclerView.setAdapter(entranceAdapter);
            entranceRecyclerView.addItemDecoration(new EntranceSpacingDecoration(this, context, entranceAdapter));

            entranceContainer.removeAllViews();

            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flParams.topMargin = BaseUtil.dp2px(context, 8);
            entranceContainer.addView(entranceRecyclerView, flParams);

            headerContainer.addView(entranceContainer);
        }
    }

    /**
     * Set while a fast-match request is in flight; nothing in fastMatch clears it.
     */
    boolean loadingMatch = false;

    /**
     * Ignores repeat calls while a match is loading, and shows the loading state before sending
     * the request.
     */
    private void fastMatch(int matchId) {
        if (loadingMatch) {
            return;
        }
        loadingMatch = true;
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);

        ConchLiveRequest.fastMatchRoom(matchId, new FastMatchCallback(this));
    }

    final void refreshList(boolean fromRefresh) {
        requestHomeList(fromRefresh);
    }

    /**
     * Stores the category in the argument keys that onCreate reads.
     */
    public static ConchHomeRecommendFragment newInstance(int categoryId, int categoryType) {
        ConchHomeRecommendFragment fragment = new ConchHomeRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_category_id", categoryId);
        bundle.putInt("key_category_type", categoryType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
