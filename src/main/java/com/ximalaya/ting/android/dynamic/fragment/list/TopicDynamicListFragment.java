/*
 * Shows a topic's dynamic posts as a paged list with a collapsing header and a fading top-bar
 * title. initUi reads the topic id and name from the arguments and wires refresh and load-more. A
 * refresh queries the first page, and load-more sends the last loaded item's creation time to get
 * the next page. Every response handler clears the shared requesting flag, updates the adapter and
 * dataList, and reports the page state through onPageLoadingCompleted. After a non-empty refresh
 * the header is added once, and its scroll listener then cross-fades the header title with the
 * top-bar title.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.TopicDynamicRecyclerAdapter;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 话题动态列表
 */

public class TopicDynamicListFragment extends BaseFragment2 implements View.OnClickListener,
        TopicDynamicRecyclerAdapter.OnAdapterClickListener {

    /**
     * Null until addHeaderView runs; the scroll listener that reads its height is registered only
     * after it is set.
     */
    View headerView;

    /**
     * Re-read from the adapter after showList and appendItems, and null until the first non-empty
     * result; requestMoreData expects it to be non-null.
     */
    protected List<DynamicListItem> dataList;

    protected ViewGroup rootView;
    protected SmartRefreshRecycleView contentView;
    /**
     * Taken from contentView in initUi; this same RecyclerView gets the layout manager and, later,
     * the header scroll listener.
     */
    protected RecyclerView recyclerView;
    protected TextView zoomTitleView;
    protected ViewGroup titleLayout;
    protected ImageView backButton;
    protected TextView titleNick;

    public ImageView pageBackground, createButton;
    protected TopicDynamicRecyclerAdapter adapter;
    /**
     * Read from the "topic_id" argument; without arguments it stays 0 and is still sent as "0" in
     * requests.
     */
    private long topicId;
    /**
     * Read from the "topic_name" argument; it is used for the top-bar title, the header title and
     * the topic passed to the create page.
     */
    private String topicName;
    /**
     * Guards loadData against overlapping first loads. It is set only in loadData and cleared by
     * each response handler; requestTopicList and requestMoreData do not check it.
     */
    protected boolean requesting;
    boolean loaded;

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * Returns nothing: it builds the fragment with id and name as arguments and starts it at once
     * with no transition animation.
     */
    public static void newInstance(long id, String name) {
        Fragment fragment = new TopicDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("topic_id", id);
        bundle.putString("topic_name", name);
        fragment.setArguments(bundle);
        FragmentNavigator.startFragmentNoAnim(fragment);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_toptic_detail;
    }

    @Override
    protected View getFadeContentView() {
        return contentView;
    }

    @Override
    protected boolean fadeAnimationPager() {
        return false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        if (getArguments() != null) {
            topicId = getArguments().getLong("topic_id");
            topicName = getArguments().getString("topic_name");
        }

        rootView = findViewById(R.id.dynamic_topic_root_view);
        pageBackground = findViewById(R.id.dynamic_page_bg);
        contentView = findViewById(R.id.dynamic_page_content);
        recyclerView = contentView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh reloads the first page through requestTopicList without the requesting
        // guard of loadData; reaching the list end calls requestMoreData.
        contentView.setOnRefreshLoadListener(new SmartRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                requestTopicList();
            }

            @Override
            public void onMoreLoad() {
                requestMoreData();
            }
        });

        //title
        titleLayout = findViewById(R.id.dynamic_title_layout);
        backButton = findViewById(R.id.dynamic_btn_back);
        titleNick = findViewById(R.id.dynamic_title_nick);
        // The top-bar title gets a "# " prefix only when a name is present; otherwise it is left
        // untouched.
        if(!TextUtils.isEmpty(topicName)) {
            titleNick.setText("# " + topicName);
        }
        titleLayout.setVisibility(View.VISIBLE);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleLayout, titleNick, backButton);
        backButton.setVisibility(View.VISIBLE);
        // The bulk call above makes titleNick visible, and this line hides it again;
        // updateTitleAlpha shows it later once the header has scrolled far enough.
        titleNick.setVisibility(View.INVISIBLE);

        createButton = findViewById(R.id.main_create_dynamic);
        createButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // A second loadData call while a request is in flight is dropped, because the flag is
        // cleared only in the response handlers.
        if (requesting) {
            return;
        }
        requesting = true;
        requestTopicList();
    }

    protected void requestTopicList() {
        // When checkNetworkAndToast returns true, no request is sent. With items already shown,
        // the page is marked OK and the refresh spinner is stopped 300 ms later on the main
        // thread; with none, handleInitialError is called.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            if (dataList != null && dataList.size() > 0) {
                onPageLoadingCompleted(LoadCompleteType.OK);
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentView.finishRefresh();
                    }
                }, 300L);
            } else {
                handleInitialError(-1, "");
            }
            return;
        }
        // The full-page loading state is shown only for an empty list, so a pull-to-refresh over
        // existing items keeps them visible.
        if (dataList == null || dataList.size() <= 0) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
        HashMap<String, String> params = new HashMap<>();
        // topicId is sent as its decimal string, for example 123 becomes "123".
        params.put("topicId", topicId + "");
        CommonMainRequest.queryTopicDynamicList(params, new IDataCallBack<DynamicItemList>() {
            @Override
            public void onSuccess(@Nullable DynamicItemList object) {
                handleRefreshSuccess(object);
            }

            @Override
            public void onError(int code, String message) {
                handleRefreshError(code, message);
            }
        });
    }

    protected void handleRefreshError(int code, String message) {
        // The flag is cleared before the UI check, so later loadData calls are not blocked even
        // when this fragment can no longer update its UI.
        requesting = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        contentView.finishLoadingNoMore();
        // Existing items stay on screen with an OK state; with none, the network error page is
        // shown.
        if (!ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    final void handleInitialError(int code, String message) {
    }

    protected void handleRefreshSuccess(@Nullable DynamicItemList response) {
        XmLogger2.log("xm_conch", "onRefreshLoadSuccess " + response);
        requesting = false;
        if (!canUpdateUi()) {
            return;
        }
        // A null or empty first page still leaves the list with an adapter: one is created empty
        // and attached on first use, or the existing one is cleared. Load-more is marked
        // exhausted, and the page shows OK or NOCONTENT depending on dataList.
        if (response  == null || ToolUtil.isEmptyCollects(response.mList)) {
            contentView.finishRefresh();
            contentView.showNoMoreData();
            if (adapter == null) {
                adapter = createAdapter(new ArrayList<>());
                contentView.setAdapter(adapter);
                adapter.setClickListener(this);
            } else {
                adapter.clear();
            }
            adapter.onDataRefresh();
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }
        // The order matters: showList sets the adapter and dataList before the OK state, then the
        // topic background is loaded from topicBgUrl, the spinner stops and the header is added.
        showList(response);
        onPageLoadingCompleted(LoadCompleteType.OK);
        loadBackground(response.topicBgUrl);
        contentView.finishRefresh();
        // addHeaderView returns early when a header exists, so repeated refreshes add only one
        // header and one scroll listener.
        addHeaderView();
    }

    /**
     * Same handling as handleRefreshError for a failed next-page request: it clears requesting,
     * shows the message, ends loading in the no-more state and picks OK or NETWOEKERROR from
     * dataList.
     */
    protected void handleMoreError(int code, String message) {
        requesting = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        contentView.finishLoadingNoMore();
        if (!ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    protected void handleMoreSuccess(@Nullable DynamicItemList response) {
        XmLogger2.log("xm_conch", "onMoreLoadSuccess " + response);
        requesting = false;
        // Nothing on screen changes if the fragment can't update its UI or recyclerView was never
        // set, but requesting is already cleared.
        if (!canUpdateUi() || recyclerView == null) {
            return;
        }
        // An empty next page is treated as the end: load-more is closed, and the state becomes OK
        // or NOCONTENT.
        if (response == null || ToolUtil.isEmptyCollects(response.mList)) {
            contentView.finishLoadingNoMore();
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }
        // hasMore false closes load-more for good, while true only ends the current load so the
        // next scroll to the end can fetch again; either way the items are appended.
        if (!response.hasMore) {
            contentView.finishLoadingNoMore();
        } else {
            contentView.finishLoadMore();
        }
        appendItems(response);
    }

    protected void requestMoreData() {
        // The cursor is the createdTs of the last item when that item is a DynamicItemContent;
        // otherwise, including an empty list, "0" is sent. For example, a last createdTs of 5000
        // gives lastCreatedTs "5000".
        long lastCreateTime = 0;
        if (!dataList.isEmpty() && dataList.get(dataList.size() - 1) instanceof DynamicItemContent) {
            lastCreateTime = ((DynamicItemContent) (dataList.get(dataList.size() - 1))).createdTs;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId + "");
        params.put("lastCreatedTs", lastCreateTime + "");
        CommonMainRequest.queryTopicDynamicList(params, new IDataCallBack<DynamicItemList>() {
            @Override
            public void onSuccess(@Nullable DynamicItemList object) {
                handleMoreSuccess(object);
            }

            @Override
            public void onError(int code, String message) {
                handleMoreError(code, message);
            }
        });
    }

    private void appendItems(DynamicItemList result) {
        if (result == null || ToolUtil.isEmptyCollects(result.mList)) {
            return;
        }
        // New items are added to the adapter's own list in place, so the inserted range starts at
        // the old size: with 10 items and 5 new ones, it notifies (10, 5).
        List<DynamicListItem> totalList = adapter.getDataList();
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        totalList.addAll(result.mList);
        adapter.notifyItemRangeInserted(totalList.size() - result.mList.size(), result.mList.size());
        // dataList is re-read so it keeps pointing at the adapter's list after the append.
        dataList = adapter.getDataList();
    }

    private void loadBackground(String url) {
        // The placeholder drawable shows until the image from url is displayed in pageBackground.
        DisplayUtil.obtainBuilder()
                .setTarget(pageBackground)
                .setPlaceholder(R.drawable.dynamic_color_background_def)
                .setUrl(url)
                .display();
    }

    private void addHeaderView() {
        // A header already in place means this ran before, and returning here keeps a single
        // header and a single scroll listener.
        if (contentView.getHeaderViewsCount() > 0) {
            return;
        }
        headerView = View.inflate(mContext, R.layout.dynamic_layout_list_head_topic_detail_list, null);
        View bottomView = headerView.findViewById(R.id.dynamic_header_bottom_view);
        int round = BaseUtil.dp2px(getContext(), 16);
        // The white bottom panel gets a rounded background in which three of the four
        // setCornerRadii arguments are 16dp and one is 0.
        bottomView.setBackground(DrawableUtil.newShapeBuilder().setSolidColor(Color.WHITE).setCornerRadii(round, 0, round, round).build());
        int height = BaseUtil.dp2px(getContext(), 150);
        int statusBarHeight = BaseUtil.getStatusBarHeight(mContext);
        // The header height is 150dp minus the status bar height; if 150dp converts to 450 px and
        // the status bar is 72 px, the header is 378 px tall.
        height -= statusBarHeight;
        ViewGroup.LayoutParams paladdams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerView.setLayoutParams(paladdams);
        zoomTitleView = headerView.findViewById(R.id.dynamic_top_zoom_tv_title);
        // The header title shows the bare topic name with a topic icon, while the top-bar title
        // carries the "# " prefix.
        zoomTitleView.setText(topicName);
        zoomTitleView.setCompoundDrawablePadding(BaseUtil.dp2px(mContext, 3));
        zoomTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_ic_topic_white, 0, 0, 0);

        //添加头部
        contentView.addHeaderView3(headerView);

        final int maxPullScrollValue = BaseUtil.dp2px(mContext, 40);
        // Both get color 0, which is fully transparent, so whatever the layout draws behind them
        // shows through.
        contentView.setBackgroundColor(0);
        recyclerView.setBackgroundColor(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (contentView.getAdapter() == null) {
                    return;
                }
                // The fade is driven by the top of contentView's first child as the list scrolls.
                View view = contentView.getChildAt(0);
                int top;
                if (view != null) {
                    top = view.getTop();
                    int headerViewHeight;
                    // Top is clamped to at least maxPullScrollValue (M). The alpha is (H - top) /
                    // (H - M) * 2; with H = 378 and M = 120, top 378 gives 0 and top 249 gives 0.5
                    // * 2 = 1, so the top-bar title is fully shown halfway through.
                    if (top < maxPullScrollValue) {
                        top = maxPullScrollValue;
                    }

                    headerViewHeight = headerView.getHeight();

                    float textViewAlpha = (headerViewHeight
                            - top) * 1.0f / (headerViewHeight - maxPullScrollValue);
                    textViewAlpha = textViewAlpha * 2f;

                    updateTitleAlpha(textViewAlpha);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * The first result creates and attaches the adapter and registers this fragment for item
     * callbacks. Later results replace the adapter's list, redraw everything and jump to the top.
     * dataList is then re-read from the adapter.
     */
    private void showList(DynamicItemList response) {
        if (response != null && !ToolUtil.isEmptyCollects(response.mList)) {
            if (adapter == null) {
                adapter = createAdapter(response.mList);
                contentView.setAdapter(adapter);
                adapter.setClickListener(this);
            } else {
                adapter.setDataList(response.mList);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
            dataList = adapter.getDataList();
        }
    }

    /**
     * Subclasses can override this to supply another adapter; both the empty-result path and
     * showList build the adapter through it.
     */
    protected TopicDynamicRecyclerAdapter createAdapter(List<DynamicListItem> dataList) {
        return new TopicDynamicRecyclerAdapter(mContext, dataList);
    }

    private void updateTitleAlpha(float textViewAlpha) {
        // Only the upper end is clamped to 1. titleNick gets the alpha and the header title gets
        // its complement, so 0.3 gives 0.3 and 0.7.
        if (textViewAlpha > 1f) {
            textViewAlpha = 1f;
        }

        titleNick.setAlpha(1f * textViewAlpha);
        zoomTitleView.setAlpha(1f * (1 - textViewAlpha));

        // titleNick becomes VISIBLE only above 0.8, so a faint top-bar title below that is hidden
        // instead of drawn.
        if (1f * textViewAlpha > 0.8) {
            titleNick.setVisibility(View.VISIBLE);
        } else {
            titleNick.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 去发动态
     */
    final void openCreateDynamic() {
        // The current topic goes to the create page, with the name used as both name and
        // displayName; the page opens with the host's enter and exit animations.
        DynamicTopicList.TopicMode topic = new DynamicTopicList.TopicMode();
        topic.id = topicId;
        topic.name = topic.displayName = topicName;
        BaseFragment createDynamicFragment = CreateDynamicFragment2.newInstanceWithTopic(topic);
        FragmentNavigator.startFragmentWithAnim(createDynamicFragment, R.anim.host_fra_bottom_to_top_anim_in, R.anim.host_fra_top_to_bottom_anim_out);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // adapter is null when no result ever arrived, so the follow listener is unregistered
            // only when an adapter exists.
            adapter.unregisterFollowListener();
        }

        super.onDestroyView();
    }

    @Override
    public void onTopicClick(long topicId, String topicName) {

    }

    @Override
    public void onVoiceClick(IVoiceVolumeListener voiceListener) {

    }

    @Override
    public void refreshDynamicList() {

    }

    @Override
    public void onAvatarClick(View view, DynamicItemContent item) {
        // Opens the author's space page, built through MainPageRegistry from the item's author
        // uid.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(item.getAuthorUid()));
    }

    @Override
    public void onReportDynamicClick(DynamicItemContent item) {
        // Reports only when checkNetworkAndToast returns false, the same check that gates opening
        // the create page.
        if (!NetworkCheckUtil.checkNetworkAndToast()) {
            DynamicOperationManager.getInstance().reportDynamic(this, item.contentId, item.getAuthorUid());
        }
    }

    @Override
    public void onDynamicNumChange(int num) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared voice player whenever this page pauses, so any voice playing from the
        // list does not continue in the background.
        VoiceChooseContainer.VoicePlayManager.INSTANCE.getMVoicePlayer().stop(true);
    }

    @Override
    public void onClick(View v) {
        try {
            // PluginAgent receives the join point first; then LambdaViewClickAspectJ gets a
            // closure whose run calls handleClick with this fragment, the view and the join point,
            // in that array order.
            JoinPoint point = Factory.makeJP(onClickTjp, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            clickAspect.onClick(new AroundClosure(args) {
                @Override
                public Object run(Object[] closureArgs) {
                    Object[] state = this.state;
                    handleClick((TopicDynamicListFragment) state[0], (View) state[1], (JoinPoint) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so checked throwables from the aspects pass out unchanged
            // without a throws clause on onClick.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TopicDynamicListFragment fragment, View v, JoinPoint point) {
        // OneClickHelper filters the click first; when it returns false, the click is dropped
        // whatever the view.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v == fragment.createButton) {
            // 发布动态
            if (!NetworkCheckUtil.checkNetworkAndToast() && UserStateManager.requireLoginThen(new Runnable() {
                @Override
                public void run() {
                    fragment.openCreateDynamic();
                }
            }, 8)) {
                fragment.openCreateDynamic();
            }
        } else if (v == fragment.backButton) {
            // The back button finishes this fragment; clicks on any other view are ignored.
            fragment.finishFragment();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static block below and shared by all onClick calls; it describes the
     * onClick(View) signature.
     */
    private static final JoinPoint.StaticPart onClickTjp;
    static {
        Factory factory = new Factory("TopicDynamicListFragment.java", TopicDynamicListFragment.class);
        onClickTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.list.TopicDynamicListFragment",
                "android.view.View", "v", "", "void"), 462);
    }

}
