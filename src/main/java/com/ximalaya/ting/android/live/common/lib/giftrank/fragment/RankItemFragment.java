/*
 * Shows one leaderboard page described by a GiftRankRequestBuilder. loadRankData switches the
 * status overlay to loading, then sends the builder's params through LiveCommonRequest.getRankList
 * with a RankDataCallback; isLoading blocks a second request while one is marked running.
 * onPageLoadingCompleted sets the overlay for loading, network error, empty and ok states.
 * updateList creates a LiveGiftRankListAdapter on the first non-empty list and reuses it
 * afterwards. Clicks pass through AspectJ click advice, and the fragment also serves as the
 * adapter's IRankFragmentCallback.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankRequestBuilder;
import com.ximalaya.ting.android.live.common.lib.giftrank.adapter.LiveGiftRankListAdapter;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.xmutil.Logger;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RankItemFragment extends BaseFragment2 implements View.OnClickListener, IRankFragmentCallback, PullToRefreshBase.OnRefreshListener {
    /**
     * Static descriptor of the onClick execution, created once by the static initializer and
     * reused by every click to build its join point.
     */
    private static JoinPoint.StaticPart joinPointOnClick = null;
    /**
     * Empty-list tip for every request type other than 8, 9 and 10.
     */
    public static final String TIP_REWARD_EMPTY = "打赏榜空空，榜首的位置在等你";
    /**
     * Empty-list tip for request type 8; the next one is for type 9.
     */
    private static final String TIP_DAY_RANK = "日榜：榜单每日0点清零\n快来打赏你喜欢的主播吧";
    private static final String TIP_WEEK_RANK = "周榜：榜单每周一0点清零\n快来打赏你喜欢的主播吧";
    /**
     * For request type 10: this tip is shown when rankData is null or has no fans club, and the
     * next one when it has one.
     */
    private static final String TIP_NOT_FANS_CLUB = "该主播还未开通粉丝团哦";
    private static final String TIP_FAN_RANK_EMPTY = "粉丝榜空空，榜首的位置在等你";
    public static final String TAG = RankItemFragment.class.getSimpleName();
    protected TextView titleView;
    protected RankLoadCallback callback;
    /**
     * When true, the adapter is built with the grey style and limited to the top three.
     */
    protected boolean isNoble;
    protected boolean showAll;
    protected RefreshLoadMoreListView listView;
    /**
     * Read by the empty state to choose the type-10 tip, and by the info-row click to refill the
     * adapter.
     */
    protected GiftRankList rankData;
    /**
     * Describes the request; when it is null, loadRankData, goToNobleInfoUrl and adapter creation
     * are skipped. Its request type, category and anchor uid configure the adapter.
     */
    protected GiftRankRequestBuilder rankInfo;
    HolderAdapter adapter;
    /**
     * Set to true when a request starts, and nothing in this class sets it back; while it is true,
     * loads and the info-row refill are skipped.
     */
    boolean isLoading = false;
    /**
     * Passed to the adapter only when the adapter is created, so setting it later does not reach
     * an existing adapter.
     */
    private LiveGiftRankListAdapter.IShowMoreClickListener showMoreListener;

    /**
     * Each factory stores its values in plain fields rather than in the arguments bundle.
     */
    public static RankItemFragment newInstance(GiftRankRequestBuilder giftRankRequestBuilder) {
        RankItemFragment rankItemFragment = new RankItemFragment();
        rankItemFragment.rankInfo = giftRankRequestBuilder;
        return rankItemFragment;
    }

    public static RankItemFragment newInstance(GiftRankRequestBuilder giftRankRequestBuilder, boolean z) {
        RankItemFragment rankItemFragment = new RankItemFragment();
        rankItemFragment.rankInfo = giftRankRequestBuilder;
        rankItemFragment.showAll = z;
        return rankItemFragment;
    }

    public static RankItemFragment newInstance(GiftRankRequestBuilder giftRankRequestBuilder, RankLoadCallback rankLoadCallback, boolean z) {
        RankItemFragment rankItemFragment = new RankItemFragment();
        rankItemFragment.rankInfo = giftRankRequestBuilder;
        rankItemFragment.showAll = z;
        rankItemFragment.callback = rankLoadCallback;
        return rankItemFragment;
    }

    /**
     * Describes the public void onClick(View) method for the click advice.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RankItemFragment.java", RankItemFragment.class);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.giftrank.fragment.RankItemFragment", "android.view.View", "view", "", "void"), 270);
    }

    public void loadRankData() {
        // The guard allows one request at a time and requires a builder; the loading overlay is
        // shown before the request is sent.
        if (!this.isLoading && this.rankInfo != null) {
            this.isLoading = true;
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            LiveCommonRequest.getRankList(this.rankInfo.buildParams(), new RankDataCallback(this));
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_rank_item;
    }

    @Override
    public void goToNobleInfoUrl(boolean z) {
        if (this.rankInfo == null) {
            return;
        }
        // true opens the user's own noble page and false opens the noble info page, each with
        // _fullscreen=1 appended. openUrl sends logged-out users to login instead.
        openUrl(LiveWebUtil.appendQueryParamSafe(z ? LiveApi.getInstance().getMyNobleUrl() : LiveApi.getInstance().getNobleInfoUrl(), "_fullscreen=1"), true);
    }

    @Override
    protected void initUi(Bundle bundle) {
        this.listView = (RefreshLoadMoreListView) findViewById(R.id.live_stickynavlayout_innerscrollview);
        this.listView.getRefreshableView().setDivider(null);
        // Pull-to-refresh routes to onRefresh, and the info row and reload button route to
        // onClick.
        this.listView.setOnRefreshListener(this);
        this.titleView = (TextView) findViewById(R.id.live_rank_item_info_hide);
        this.titleView.setOnClickListener(this);
        findViewById(R.id.live_gift_rank_reloading).setOnClickListener(this);
        AutoTraceHelper.bindData((View) this.titleView, "default", "");
        AutoTraceHelper.bindData(findViewById(R.id.live_gift_rank_reloading), "default", "");
    }

    @Override
    protected void loadData() {
        Logger.info(TAG, "load data " + RankItemFragment.class.getSimpleName());
        if (canUpdateUi()) {
            loadRankData();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Builds the join point from the static part and reports it to PluginAgent. It then
            // wraps this fragment, the view and the join point in a RankItemClickClosure for the
            // lambda click aspect.
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new RankItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.callback = null;
    }

    @Override
    public void onMyResume() {
        this.tabIdInBugly = 45482;
        super.onMyResume();
    }

    @Override
    public void onPageLoadingCompleted(BaseFragment.LoadCompleteType loadCompleteType) {
        if (canUpdateUi()) {
            // Views are looked up on each call, and the guard skips every lookup once the UI can
            // no longer be updated.
            View findViewById = findViewById(R.id.live_gift_rank_loading_status);
            View findViewById2 = findViewById(R.id.live_gift_rank_loading);
            View findViewById3 = findViewById(R.id.live_gift_rank_reloading);
            ImageView imageView = (ImageView) findViewById(R.id.live_gift_rank_no_content);
            View findViewById4 = findViewById(R.id.live_gift_rank_net_error_tip);
            TextView textView = (TextView) findViewById(R.id.live_gift_rank_no_content_des);
            // The status container stays visible for every state except OK, which hides only the
            // container and leaves its children as they were.
            switch (loadCompleteType) {
                case LOADING:
                    // 0 is VISIBLE and 8 is GONE, so the loading state shows only the spinner.
                    findViewById.setVisibility(0);
                    findViewById2.setVisibility(0);
                    findViewById3.setVisibility(8);
                    imageView.setVisibility(8);
                    findViewById4.setVisibility(8);
                    textView.setVisibility(8);
                    break;
                case NETWOEKERROR:
                    // The network error state shows the reload button and the error tip.
                    findViewById.setVisibility(0);
                    findViewById2.setVisibility(8);
                    findViewById3.setVisibility(0);
                    imageView.setVisibility(8);
                    findViewById4.setVisibility(0);
                    textView.setVisibility(8);
                    break;
                case NOCONTENT:
                    findViewById.setVisibility(0);
                    findViewById2.setVisibility(8);
                    findViewById3.setVisibility(8);
                    imageView.setVisibility(0);
                    // Requires rankInfo to be set. For example, type 10 with rankData null shows
                    // TIP_NOT_FANS_CLUB, and type 9 shows the week tip.
                    if (this.rankInfo.rankRequestType == 10) {
                        imageView.setBackgroundResource(R.drawable.live_common_icon_base_empty_xiaoya);
                    } else {
                        imageView.setBackgroundResource(R.drawable.live_common_icon_base_empty_xiaoya);
                    }
                    textView.setVisibility(0);
                    int i2 = this.rankInfo.rankRequestType;
                    if (i2 == 8) {
                        textView.setText(TIP_DAY_RANK);
                    } else if (i2 != 9) {
                        if (i2 != 10) {
                            textView.setText(TIP_REWARD_EMPTY);
                        } else {
                            GiftRankList giftRankList = this.rankData;
                            if (giftRankList == null || !giftRankList.hasFansClub) {
                                textView.setText(TIP_NOT_FANS_CLUB);
                            } else {
                                textView.setText(TIP_FAN_RANK_EMPTY);
                            }
                        }
                    } else {
                        textView.setText(TIP_WEEK_RANK);
                    }
                    findViewById4.setVisibility(8);
                    break;
                case OK:
                    findViewById.setVisibility(8);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Both refresh and onUpdate go through the isLoading guard, so they do nothing while a
        // request is marked running.
        loadRankData();
    }

    @Override
    public void onUpdate() {
        loadRankData();
    }

    public void setCallback(RankLoadCallback rankLoadCallback) {
        this.callback = rankLoadCallback;
    }

    /**
     * Affects the adapter only if set before the first non-empty list, because the flag is read
     * only when the adapter is created.
     */
    public void setNoble(boolean z) {
        this.isNoble = z;
    }

    public RankItemFragment setShowMoreClickListener(LiveGiftRankListAdapter.IShowMoreClickListener iShowMoreClickListener) {
        this.showMoreListener = iShowMoreClickListener;
        return this;
    }

    protected void updateList(List list) {
        // A null or empty list changes nothing, so the previous rows stay.
        if (!ToolUtil.isEmptyCollects(list)) {
            // On the first non-empty list with a builder, the adapter is built, configured, given
            // the list and attached; later lists replace its data and notify it.
            if (this.adapter == null && this.rankInfo != null) {
                this.adapter = new LiveGiftRankListAdapter(getContext(), null, false);
                LiveGiftRankListAdapter liveGiftRankListAdapter = (LiveGiftRankListAdapter) this.adapter;
                liveGiftRankListAdapter.setShowMoreClickListener(this.showMoreListener);
                liveGiftRankListAdapter.setRankType(this.rankInfo.rankRequestType);
                liveGiftRankListAdapter.setRoomRole(this.rankInfo.category);
                liveGiftRankListAdapter.setRankFragmentCallback(this);
                liveGiftRankListAdapter.setAnchorUid(this.rankInfo.anchorUid);
                // isNoble drives both the grey style and the top-three limit.
                liveGiftRankListAdapter.setGreyStyle(this.isNoble);
                liveGiftRankListAdapter.setTopThreeOnly(this.isNoble);
                liveGiftRankListAdapter.setListData(list);
                this.listView.setAdapter(this.adapter);
                return;
            }
            this.adapter.setListData(list);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static so the click closure can call it with the fragment. The reload button reloads the
     * data, and the info row restores rankData into the adapter when nothing is loading and an
     * adapter exists.
     */
    static final void handleClick(RankItemFragment rankItemFragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.live_gift_rank_reloading) {
            rankItemFragment.loadRankData();
        } else if (id == R.id.live_rank_item_info_hide && !rankItemFragment.isLoading && rankItemFragment.adapter != null) {
            rankItemFragment.adapter.setListData(rankItemFragment.rankData);
            rankItemFragment.adapter.notifyDataSetChanged();
        }
    }

    public void openUrl(String str, boolean z) {
        if (UserInfoMannage.hasLogined()) {
            startFragment(NativeHybridFragment.newInstanceByUrl(str, z));
        } else {
            UserInfoMannage.gotoLogin(this.mContext);
        }
    }

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    @Override
    protected String getPageLogicName() {
        return "";
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type parameter is unchecked, so the original throwable is thrown as is;
        // the RuntimeException return value is never produced.
        throw (T) thrown;
    }

    static {
        // Runs at class load, so joinPointOnClick is set before any click.
        initJoinPoints();
    }

    public interface RankLoadCallback {
        void rewardWord(int i, GiftRankList giftRankList);
    }
}
