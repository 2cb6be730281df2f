/*
 * Shows a vertical list of user rooms under a header that holds an optional auto-scrolling picture
 * pager, an optional three-column grid of match entrances and a fixed title text. initUi wires the
 * list and a create-room button, and loadData starts the first load through autoRefresh.
 * requestHomeList fetches pages without any category, and bindHeaderModel rebuilds the header from
 * each model. onMyResume reloads page 1 when rooms are already shown and at least a minute has
 * passed since the last such reload. openRoom sends a create-room request, and onRoomCreated hands
 * the result to the host activity.
 */
package com.ximalaya.ting.android.live.conch.fragment.home2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.main.global.unread.RequestUnReadFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveContextUtil;
import com.ximalaya.ting.android.live.common.view.viewpager.AutoScrollViewPager;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.fragment.home.ConchHomeRecommendFragment;
import com.ximalaya.ting.android.live.conch.fragment.home.EntranceAdapter;
import com.ximalaya.ting.android.live.conch.fragment.home.FocusPagerAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.util.LiveHostHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UGCHomeFragment extends RequestUnReadFragment implements View.OnClickListener {

    /**
     * Gives header rows no side insets and gives room cells a wide outer edge and a narrow inner
     * gap. With spanCount 2 and headerCount 1, position 1 gets left 16dp, right 8dp and top 16dp;
     * position 2 gets left 8dp, right 16dp and top 16dp; position 3 gets left 16dp, right 8dp and
     * top 0. Every room gets a 20dp bottom.
     */
    public static class UgcGridSpacingDecoration extends RecyclerView.ItemDecoration {

        private Context context;
        private int spanCount;
        private int headerCount;
        private int sideMargin;
        private int edgeMargin;
        private int bottomMargin;

        public UgcGridSpacingDecoration(Context context, int spanCount, int headerCount) {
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
            // Room index counted after the headers, used for the column and first-row tests.
            int roomPosition = parent.getChildLayoutPosition(view) - headerCount;
            Logger.log("yjs_", "position = " + position + " roomPosition = " + roomPosition + " headerCount = " + headerCount);
            // Header rows keep any top and bottom from super; only their left and right are set to
            // zero.
            if (position < headerCount) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Any column other than the first gets the mirrored margins, which is an exact
                // mirror only for two columns.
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

    private static final String pageSize = "20";

    protected RecyclerView recyclerView;
    protected SmartRefreshRecycleView refreshView;
    private AutoScrollViewPager focusPager;
    private LinearLayout headerContainer;

    /**
     * One-based page number; requestHomeList resets it to 1 on a refresh.
     */
    int pageId = 1;

    int pendingCount;

    /**
     * Shared with UgcRoomAdapter; onMyResume also checks its size to decide on an automatic
     * reload.
     */
    final List<ConchRoomListModel.PageRoomModel.Room> rooms = new LinkedList<>();
    UgcRoomAdapter adapter;
    protected ImageView createRoomButton;

    private ConchHomeRecommendFragment.GridSpacingDecoration spacingDecoration;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_layout_ugc_title;
    }

    /**
     * initRecyclerView runs first, so the list exists before the button is wired. The long-click
     * action is attached only in debug builds.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        initRecyclerView();

        createRoomButton = (ImageView) findViewById(R.id.main_home_create_room_iv);
        createRoomButton.setOnClickListener(this);
        if (ConstantsOpenSdk.isDebug) {
            createRoomButton.setOnLongClickListener(new CreateRoomLongClickListener(this));
        }
    }

    /**
     * The first load runs through autoRefresh and the refresh listener set in initRecyclerView.
     */
    @Override
    protected void loadData() {
        refreshView.autoRefresh();
    }

    /**
     * OneClickHelper can drop the click; when it returns false, nothing happens.
     */
    @Override
    public void onClick(View v) {
        if(!OneClickHelper.getInstance().onClick(v)){
            return;
        }

        if (v == createRoomButton) {
            openRoom();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reloads page 1 only when rooms are already shown and more than 60 000 ms have passed since
     * lastRefreshTime. The field starts at 0, so the first resume with rooms loaded always
     * reloads. Returning after 90 s reloads, and returning after 30 s does not. An empty list is
     * left to loadData.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, "room_tab");

        if (rooms.size() > 0 && System.currentTimeMillis() - lastRefreshTime > 60 *1000) {
            lastRefreshTime = System.currentTimeMillis();
            refreshList(true);
        }
    }

    /**
     * Time in milliseconds of the last automatic reload from onMyResume; only that method updates
     * it.
     */
    protected long lastRefreshTime;

    /**
     * Stops the pager's auto-swap while paused; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (focusPager != null) {
            focusPager.stopSwapViewPager();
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

    @Override
    protected String getPageLogicName() {
        return "UGC";
    }

    private boolean scrollUp = true;

    public static UGCHomeFragment newInstance() {
        UGCHomeFragment fragment =  new UGCHomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The list is a single-column vertical LinearLayoutManager, spaced by UgcSpacingDecoration.
     * The header container is added after the adapter is set. If the refresh view has no
     * RecyclerView, setup stops before any adapter or listener is attached.
     */
    private void initRecyclerView() {
        refreshView = (SmartRefreshRecycleView) findViewById(R.id.live_list_refrash_view);
        recyclerView = refreshView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        refreshView.setFootTakeUpOneRow(true);

        LinearLayoutManager layoutManager =  new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new UgcRoomAdapter(mContext, rooms);

        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(headerParam);

        refreshView.setAdapter(adapter);
        refreshView.addHeaderView(headerContainer);

        recyclerView.addItemDecoration(new UgcSpacingDecoration(this));

        adapter.setRecyclerItemClickListener(new UgcRoomItemClickListener(this));

        refreshView.setRefreshListener(new UgcRefreshListener(this));

        // Touch slop is passed to the scroll listener as its threshold for treating a scroll as a
        // movement.
        int scaleSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        recyclerView.addOnScrollListener(new UgcScrollListener(this, scaleSlop));
    }

    /**
     * Sends the current user's uid in the create-room request and fires the trace event at once,
     * without waiting for the asynchronous result.
     */
    protected void openRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserInfoMannage.getUid()));

        ConchLiveRequest.openConchLiveRoom(params, new OpenRoomCallback(this));

        new XMTraceApi.Trace()
                .setMetaId(24686)
                .setServiceId("dialogView")
                .put("currPage", "partylist")
                .send();
    }

    /**
     * Unlike the category list, this sends only paging parameters. A refresh restarts at page 1;
     * otherwise the current pageId is used.
     */
    private void requestHomeList(boolean fromRefresh) {
        if (fromRefresh) {
            pageId = 1;
        }

        Map<String, String> param = new HashMap<>();
        param.put("pageId", String.valueOf(pageId));
        param.put("pageSize", pageSize);

        ConchLiveRequest.getConchHomeList(param, new UgcRequestCallback(this, fromRefresh));
    }

    final void refreshList(boolean fromRefresh) {
        requestHomeList(fromRefresh);
    }

    /**
     * Requires a non-null result and a host activity that is a MainActivity; the cast throws
     * otherwise. The work is deferred through runOnActivity.
     */
    protected void onRoomCreated(CreateRoomResult result) {
        LiveHostHelper.runOnActivity(mActivity, new CreateRoomResultRunnable(this, (MainActivity) mActivity, result.roomId, result));
    }

    /**
     * Broadcasts only when the direction changes; scrollUp starts as true, so the first broadcast
     * is for a downward scroll.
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
     * Clears and rebuilds the header on each call; a null model leaves it empty, with no title.
     * Any non-null model always ends with the title view, even without a pager or entrances.
     * focusPager is replaced whenever a new pager is built.
     */
    private void bindHeaderModel(ConchRoomListModel listModel) {
        if (listModel == null) {
            headerContainer.removeAllViews();
            return;
        }

        Context context = LiveContextUtil.resolveContext(getContext());

        headerContainer.removeAllViews();

        if (listModel.multiFocusPicture != null && !ToolUtil.isEmptyCollects(listModel.multiFocusPicture.focusPictures)) {
            int margin = BaseUtil.dp2px(context, 20);
            // The height is a fifth of the screen width less 20dp on each side. For example, a
            // 1080px screen at density 3 gives a margin of 60, a width of 960 and a height of 192.
            int width = BaseUtil.getScreenWidth(context) - margin * 2;
            int height = (int) (70 * width / 350.f);
            LinearLayout.LayoutParams focusPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            focusPagerParams.topMargin = BaseUtil.dp2px(getContext(), 10);

            focusPager = new AutoScrollViewPager(getContext());
            focusPager.setEnableAutoScroll(true);
            // Converts the roll interval from seconds to milliseconds.
            focusPager.setSwapDuration(listModel.multiFocusPicture.rollTimeSecs * 1000);
            FocusPagerAdapter pagerAdapter = new FocusPagerAdapter(getContext(), listModel.multiFocusPicture.focusPictures);
            focusPager.setILoopPagerAdapter(pagerAdapter);
            focusPager.setLayoutParams(focusPagerParams);

            focusPager.setPagerItemClickListener(new UgcFocusPagerClickListener(this));

            headerContainer.addView(focusPager);
        }

        // Entrances are laid out in a three-column grid, unlike the horizontal row on the category
        // page.
        if (!ToolUtil.isEmptyCollects(listModel.matchRoomEntrances)) {

            FrameLayout entranceContainer = new FrameLayout(context);

            RecyclerView entranceRecyclerView = new RecyclerView(getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
            entranceRecyclerView.setLayoutManager(layoutManager);

            EntranceAdapter entranceAdapter = new EntranceAdapter(context, listModel.matchRoomEntrances);
            entranceAdapter.setRecyclerItemClickListener(new UgcEntranceClickListener(this));
            entranceRecyclerView.setAdapter(entranceAdapter);
            entranceRecyclerView.addItemDecoration(new UgcEntranceSpacingDecoration(this));

            entranceContainer.removeAllViews();

            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flParams.topMargin = BaseUtil.dp2px(context, 20);
            entranceContainer.addView(entranceRecyclerView, flParams);

            headerContainer.addView(entranceContainer);
        }

        TextView headerTitle = new TextView(mActivity);
        headerTitle.setText("找人玩");
        headerTitle.setTextColor(Color.BLACK);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 18sp.
        headerTitle.setTextSize(2, 18);
        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams headerParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParmas.topMargin = BaseUtil.dp2px(context, 12);
        headerParmas.leftMargin = BaseUtil.dp2px(context, 4);
        headerContainer.addView(headerTitle, headerParmas);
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

        ConchLiveRequest.fastMatchRoom(matchId, new UgcFastMatchCallback(this));
    }
}
