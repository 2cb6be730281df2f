/*
 * Shows an anchor's gift-rank screen: a header with the anchor's avatar, name and rank, a reward
 * message, a tabbed pager of rank lists, and an optional bottom bar with the viewer's own rank.
 * `onCreate` reads a rank type (0, 1 or 2) and ids from the arguments. `prepareTabs` turns these
 * into one request builder per tab, and `RankPagerAdapter` wraps each builder in a
 * `RankItemFragment`. Each page reports its loaded list back through `rewardWord`, which caches
 * the list by request type in `rankDataMap`. The header, title button, reward text and "my rank"
 * bar are then redrawn from that cache, so every update path reads the map only after
 * `storeRankData` has filled it.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.other.MyViewPager;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankItem;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankRequestBuilder;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.view.FansCardView;
import com.ximalaya.ting.android.live.common.view.span.FansIconSpan;
import com.ximalaya.ting.android.live.common.view.widget.LivePagerIndicator;
import com.ximalaya.ting.android.live.common.view.widget.LiveStickyNavLayout;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the load callback for every rank page and as the single click and layout listener for
 * its own views, dispatching on view id in `onClick`.
 */
public class LiveGiftRankFragment extends BaseFragment2 implements RankItemFragment.RankLoadCallback, View.OnLayoutChangeListener, View.OnClickListener {

    private static final String TAG = "LiveGiftRankFragment";

    /**
     * Fallback reward message shown by `showRewordText` whenever the loaded list carries no reward
     * words.
     */
    public static final String DEFAULT_REWARD_WORDS = "感谢你们的支持,让我拥有了坚持的动力!";

    ImageView hostAvatar;

    TextView hostNickName;
    TextView anchorRankTv;
    TextView anchorRankButton;

    //赠送礼物框
    ILiveFunctionAction.ISendGift sendGiftDialog;
    /**
     * Entry to the total-rank screen; made visible by `updateRankTitle` only for the monthly
     * request types 11 to 13.
     */
    private View totalRankView;
    /**
     * Container of the anchor-rank button and badge; hidden (INVISIBLE, keeping its space) for
     * request types `updateRankTitle` has no label for.
     */
    private ViewGroup rankLayout;
    /**
     * For rank type 0 this is read from the "chatId" argument and sent as the sequence id of each
     * request.
     */
    protected long chatId;
    protected long roomId;
    protected long liveId;
    protected long anchorId;
    private long trackId;
    private String anchorName;
    private String anchorAvatar;
    //指定排行榜类型
    protected int rankType = 0;
    //是否显示我的排行榜
    protected boolean showMyRank;
    //是否屏蔽主播空间跳转
    private boolean forbidJump;

    private View titleBar;
    protected TextView titleView;
    private static final String TITLE = "打赏榜";
    private static final String CONTRIBUTION_TIP = "每赠送1喜点礼物，可为主播贡献100X哦~";
    /**
     * Last reward text put on screen; lets `showRewordText` skip re-setting and re-animating
     * identical text when tabs change.
     */
    private String lastRewordText;
    /**
     * Keeps up to three pages alive on each side of the current one, so with at most four tabs
     * every page fragment stays alive.
     */
    protected MyViewPager viewPager;

    private TextView rewordWordsTv;
    private View topView;

    TextView myRankNumTv;
    TextView myRankBanner;

    ImageView myRankAvatar;

    TextView myContributionLabel;
    TextView myContributionValue;
    TextView myFansActionTv;
    FansCardView myFansCard;
    TextView myRankActionTv;
    /**
     * Bottom "my rank" bar; null until `initMyRankInfo` inflates it on the first list that carries
     * the viewer's own rank.
     */
    private ViewGroup myRankInfo;

    private LiveStickyNavLayout stickyNavLayout;
    /**
     * Request builders in tab order; rebuilt by `setupPager` and parallel to `tabTitles`.
     */
    ArrayList<GiftRankRequestBuilder> rankItems = new ArrayList<>();
    protected LivePagerIndicator pagerIndicator;
    protected String[] tabTitles;
    RankPagerAdapter pagerAdapter;
    /**
     * Loaded rank lists keyed by request type, not by tab position; created lazily, and a newer
     * list for the same type replaces the older one.
     */
    private HashMap<Integer, GiftRankList> rankDataMap;
    private float lastOffset = -1;

    /**
     * Kept so the total-rank screen can be opened with the same arguments this fragment received.
     */
    private Bundle arguments;
    protected TextView rightButton;


    /**
     * Builds an instance without arguments, setting fields directly, so `onCreate` keeps these
     * values and `rankType` stays 0. The viewer's own rank is shown only when a finish callback is
     * given, since that callback is what `onMyRankAction` uses to hand gift sending back to the
     * caller.
     */
    public static LiveGiftRankFragment newInstanceWithLiveId(long liveId, boolean jumpForbid, IFragmentFinish iFragmentFinish) {
        LiveGiftRankFragment fragment = new LiveGiftRankFragment();
        fragment.liveId = liveId;
        fragment.forbidJump = jumpForbid;
        fragment.showMyRank = iFragmentFinish != null;
        if (fragment.showMyRank) {
            fragment.setCallbackFinish(iFragmentFinish);
        }
        return fragment;
    }


    /**
     * Both inputs are optional. With null arguments, `onCreate` leaves every field at its default;
     * with a null callback, a type-0 rank's own-rank action does nothing.
     */
    public static LiveGiftRankFragment newInstance(Bundle args, IFragmentFinish iFragmentFinish) {
        LiveGiftRankFragment fragment = new LiveGiftRankFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        if (null != iFragmentFinish){
            fragment.setCallbackFinish(iFragmentFinish);
        }
        return fragment;
    }

    public LiveGiftRankFragment() {
        super(true, 1, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Loads ids and flags from the arguments. The anchor viewing their own list never gets the
        // "my rank" bar, even if "show_my_rank" is true. The live ids are read only for type 0 and
        // the track id only for type 1. Type 2 relies on `anchorId` alone.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.arguments = arguments;
        if (arguments != null) {
            rankType = arguments.getInt("rank_type");
            anchorAvatar = arguments.getString("anchor_avatar");
            anchorName = arguments.getString("anchor_name");
            anchorId = arguments.getLong("anchor_id");
            showMyRank = arguments.getBoolean("show_my_rank");
            if (UserInfoMannage.hasLogined() && UserInfoMannage.getUid() == anchorId) {
                showMyRank = false;
            }
            forbidJump = arguments.getBoolean("forbid_jump");
            switch (rankType) {
                case 0:
                    liveId = arguments.getLong("live_id");
                    chatId = arguments.getLong("chatId");
                    roomId = arguments.getLong("roomId");
                    break;
                case 1:
                    trackId = arguments.getLong("track_id");
                    break;
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Registers the login listener here and removes it in `onDestroy`; the same field instance
     * must be used for both calls.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        initView();
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginStatusListener);
    }

    /**
     * Looks up and wires the header, title bar and pager. It must run before `setupPager`, which
     * uses `pagerIndicator` and `viewPager`. The sticky layout learns its collapsible height from
     * `topView` through `onLayoutChange`.
     */
    protected void initView() {
        findViewById(R.id.live_back_btn).setOnClickListener(this);
        rightButton = findViewById(R.id.live_btn_right);
        rightButton.setOnClickListener(this);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_arrow_orange_right3, 0);
        titleBar = findViewById(R.id.live_gift_rank_title_bar);
        titleView = findViewById(R.id.live_title);
        setTitle(TITLE);
        stickyNavLayout = findViewById(R.id.live_gift_rank_stickynav);
        stickyNavLayout.setTitleBar(titleBar);
        topView = findViewById(R.id.live_stickynavlayout_topview);
        topView.addOnLayoutChangeListener(this);
        viewPager = findViewById(R.id.live_stickynavlayout_viewpager);
        viewPager.setOffscreenPageLimit(3);


        FansIconSpan span = new FansIconSpan(getActivity(), R.drawable.live_fanlist_icon_grey);
        SpannableString stringBuilder = new SpannableString(CONTRIBUTION_TIP);
        int indexOf = CONTRIBUTION_TIP.indexOf("X");
        stringBuilder.setSpan(span, indexOf, indexOf + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        hostNickName = findViewById(R.id.live_host_nick_name);
        hostNickName.setText(anchorName);

        hostAvatar = findViewById(R.id.live_gift_rank_host_avatar);
        hostAvatar.setOnClickListener(this);
        // While the avatar URL loads or if it is missing, a placeholder picked from the anchor id
        // is shown.
        ImageManager.from(mContext).displayImage(hostAvatar, anchorAvatar, LocalImageUtil.getRandomAvatarByUid(anchorId));

        rewordWordsTv = findViewById(R.id.live_reword_words);
        pagerIndicator = findViewById(R.id.live_stickynavlayout_indicator);

        AutoTraceHelper.bindIndicator(pagerIndicator);
        anchorRankTv = findViewById(R.id.live_anchor_rank_tv);
        totalRankView = findViewById(R.id.live_cv_gift_rank_total);
        totalRankView.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        anchorRankButton = findViewById(R.id.live_btn_to_anchor_rank);
        anchorRankButton.setOnClickListener(this);
        rankLayout = findViewById(R.id.live_gift_rank_layout);
        findViewById(R.id.live_stickynavlayout_topview).setOnClickListener(this);
        findViewById(R.id.live_anchor_rank_tv).setOnClickListener(this);

        AutoTraceHelper.bindModuleData(findViewById(R.id.live_back_btn), "default", "");
        AutoTraceHelper.bindModuleData(rightButton, "default", "");
        AutoTraceHelper.bindModuleData(hostAvatar, "default", "");
        AutoTraceHelper.bindModuleData(anchorRankButton, "default", "");
        AutoTraceHelper.bindModuleData(findViewById(R.id.live_stickynavlayout_topview), "default", "");
        AutoTraceHelper.bindModuleData(findViewById(R.id.live_anchor_rank_tv), "default", "");
    }

    /**
     * Unhooks the layout and page listeners and clears the adapter's references while the views go
     * away, then closes the gift dialog if one was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != topView) {
            topView.removeOnLayoutChangeListener(this);
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
            viewPager.clearOnPageChangeListeners();
        }
        if (pagerAdapter != null) {
            pagerAdapter.destroy();
        }
        if (sendGiftDialog != null) {
            sendGiftDialog.dismiss();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_liveaudio_giftrank;
    }

    @Override
    public Animation.AnimationListener getMyCreateAnimationListener(int transit, boolean enter, int nextAnim) {
        return new SlideAnimationListener(this, enter);
    }


    @Override
    public void finish() {
        super.finish();
        XmLogger2.log("Rank", "finish");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Rebuilds the tabs from `rankType`. It returns early once the fragment can no longer update
     * its UI. `prepareTabs` fills a fresh `rankItems` and `tabTitles` before the adapter receives
     * them. The indicator gets its titles before it is bound to the pager.
     */
    final void setupPager() {
        if (!canUpdateUi()) return;
        rankItems = new ArrayList<>();
        pagerIndicator.setVisibility(View.VISIBLE);
        prepareTabs();

        pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), this);
        pagerAdapter.setRankItems(rankItems);

        if (rankType == 2) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
        pagerIndicator.setTitles(tabTitles);
        pagerIndicator.updateTabColors();
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager);
        traceRankPage(0);
    }

    /**
     * Static and holding the callback weakly, so a retained adapter does not keep the rank
     * fragment alive. Page fragments are cached by position as weak references, so `getItem` can
     * return a still-living instance instead of creating a second one.
     */
    static class RankPagerAdapter extends MyFragmentStatePagerAdapter {
        private SparseArray<WeakReference<RankItemFragment>> rankFragmentRefs = new SparseArray<>();
        List<GiftRankRequestBuilder> rankItems;
        WeakReference<RankItemFragment.RankLoadCallback> callbackRef;

        private RankPagerAdapter(FragmentManager fragmentManager, RankItemFragment.RankLoadCallback callback) {
            super(fragmentManager);
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * An empty or null list is ignored and the previous items stay; if none were set,
         * `getCount` returns 0.
         */
        private void setRankItems(List<GiftRankRequestBuilder> rankPageItemHolder) {
            XmLogger2.log(TAG, "setRankPageItemHolder  " + rankPageItemHolder);
            if (ToolUtil.isEmptyCollects(rankPageItemHolder)) return;
            this.rankItems = rankPageItemHolder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            //这里直接移除fragment引用
            WeakReference<RankItemFragment> weakReference = rankFragmentRefs.get(position);
            if (weakReference != null) {
                RankItemFragment countRankWithTopFragment = weakReference.get();
                if (countRankWithTopFragment != null)
                    countRankWithTopFragment.setCallback(null);
                rankFragmentRefs.remove(position);
            }
        }

        @Override
        public int getCount() {
            XmLogger2.log(TAG, "getCount ");

            return rankItems != null ? rankItems.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            XmLogger2.log(TAG, "getItem " + position);

            WeakReference<RankItemFragment> weakReference = rankFragmentRefs.get(position);
            RankItemFragment countRankWithTopFragment = null;
            if (weakReference != null)
                countRankWithTopFragment = weakReference.get();
            if (countRankWithTopFragment == null) {
                countRankWithTopFragment = RankItemFragment.newInstance(rankItems.get(position));
                RankItemFragment.RankLoadCallback callback = callbackRef.get();
                if (null != callback)
                    countRankWithTopFragment.setCallback(callback);
                rankFragmentRefs.put(position, new WeakReference<>(countRankWithTopFragment));
            }
            return countRankWithTopFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rankItems.get(position).title;
        }

        /**
         * Drops all page and callback references; after this, fragments created by `getItem` get
         * no callback.
         */
        private void destroy() {
            if (null != rankFragmentRefs) {
                rankFragmentRefs.clear();
            }
            if (null != callbackRef){
                callbackRef.clear();
                callbackRef = null;
            }
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38356;
        super.onMyResume();
    }

    // 直播间榜单交由调用方打开送礼面板,其他类型在此直接打开
    private void onMyRankAction() {
        if (mCallbackFinish != null || rankType != 0) {
            if (rankType == 0) {
                notifyFinishCallbackData();
                finishFragment();
            } else if (rankType == 2) {
                showSendGiftDialog();
            } else if (rankType == 1) {
                showSendGiftDialog();
            }
        }
    }

    /**
     * Creates the gift dialog once through the live router and reuses it. If creation throws, the
     * field stays null, nothing is shown, and the next call tries again.
     */
    private void showSendGiftDialog() {
        if (sendGiftDialog == null) {
            try {
                sendGiftDialog = Router.getLiveActionRouter().getFunctionAction()
                        .sendHomePageGift(mActivity, anchorId, anchorName, anchorAvatar, true,
                                new GiftRankSendCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sendGiftDialog != null)
            sendGiftDialog.show();
    }

    /**
     * Builds a centred confirmation dialog from the common layout with its message row hidden.
     * Cancel, confirm and close clicks all go to the dialog object itself.
     */
    private void showFansDialog() {
        ViewGroup content = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.live_common_dialog_common, null);
        content.findViewById(R.id.live_message).setVisibility(View.GONE);
        GiftRankSendDialog giftRankSendDialog = new GiftRankSendDialog(this, mActivity, content, Gravity.CENTER);
        content.findViewById(R.id.live_cancel).setOnClickListener(giftRankSendDialog);
        content.findViewById(R.id.live_ok).setOnClickListener(giftRankSendDialog);
        ((TextView) content.findViewById(R.id.live_title)).setText("确定支付19喜钻加入粉丝团");
        ((TextView) content.findViewById(R.id.live_title)).setTextSize(16);

        ((TextView) content.findViewById(R.id.live_cancel)).setText("取消");
        ((TextView) content.findViewById(R.id.live_ok)).setText("确认");
        content.findViewById(R.id.live_close).setOnClickListener(giftRankSendDialog);
        giftRankSendDialog.show();
        AutoTraceHelper.bindData(content.findViewById(R.id.live_cancel), "");
        AutoTraceHelper.bindData(content.findViewById(R.id.live_ok), "");
        AutoTraceHelper.bindData(content.findViewById(R.id.live_close), "");
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (null != stickyNavLayout && topView != null) {
            stickyNavLayout.setTopViewHeight(topView.getMeasuredHeight());
        }
    }

    /**
     * Result key the caller reads after `finishFragment` to open its own gift panel.
     */
    protected void notifyFinishCallbackData() {
        setFinishCallBackData("finish_callback_show_gift_send_fra");
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in `initUi` and drops the finish callback so it cannot fire
        // after destruction.
        super.onDestroy();
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginStatusListener);
        setCallbackFinish(null);
    }

    @Override
    public void onClick(View v) {
        int idClick = v.getId();
        if (idClick == R.id.live_back_btn) {
            finishFragment();
        } else {
            if (v.getId() == R.id.live_my_rank_actionTv) {
                onMyRankAction();
            } else if (v.getId() == R.id.live_gift_rank_host_avatar && !forbidJump) {
                BaseFragment fragment = LiveRouterUtil.getAnchorSpaceFragment(anchorId , 12);
                if (fragment != null) {
                    startFragment(fragment);
                }
            } else if (idClick == R.id.live_btn_right) {
                LiveRouterUtil.openAnchorRank(this);
            } else if (idClick == R.id.live_my_rank_actionFans) {
                if (!UserInfoMannage.hasLogined()) {
                    UserInfoMannage.gotoLogin(getActivity());
                    return;
                }
                showFansDialog();
            } else if (idClick == R.id.live_cv_gift_rank_total) {
                startFragment(LiveTotalRankFragment.newInstance(arguments, new FragmentFinishListener(this)));
            }
        }
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected String getPageLogicName() {
        return "";
    }

    @Override
    public void rewardWord(int requestType, GiftRankList giftRankList) {
        XmLogger2.log(TAG, "reward requestType = " + requestType + "  list = " + giftRankList);
        if (requestType >= 0 && canUpdateUi() && giftRankList != null) {
            String rewardWord = giftRankList.rewardWords;
            storeRankData(requestType, giftRankList);
            updateMyRank(requestType);
            updateRankTitle(requestType);
            showRewordText(rewardWord);
        }
    }


    int currentRewardType = -1;

    private void storeRankData(int requestType, GiftRankList giftRankList) {
        if (rankDataMap == null) {
            rankDataMap = new HashMap<>();
        }
        rankDataMap.put(requestType, giftRankList);
    }

    /**
     * Empty text falls back to the default message. Identical text returns early, so the 100 ms
     * fade from alpha 0 to 1 runs only when the wording actually changes.
     */
    private void showRewordText(String rewordWord) {

        if (!canUpdateUi()) return;
        if (TextUtils.isEmpty(rewordWord)) rewordWord = DEFAULT_REWARD_WORDS;

        if (rewordWord.equals(lastRewordText)) return;
        lastRewordText = rewordWord;
        rewordWordsTv.setText(lastRewordText);
        AnimationUtil.animateAlphaDuration(rewordWordsTv, 100, new float[]{0, 1});
    }


    /**
     * Sets the rank button label from the request type: 0 and 3 are daily, 1, 4 and 6 weekly, 2, 5
     * and 7 total, and 11 to 13 monthly (monthly also shows the total-rank entry). Any other type,
     * such as 10, gets a generic label with the rank row hidden. The badge is then drawn from the
     * anchor's entry in the cached list.
     */
    protected void updateRankTitle(int requestType) {
        if (!canUpdateUi()) return;
        UIStateUtil.setVisibilityIfChanged(totalRankView, View.GONE);
        UIStateUtil.setVisibilityIfChanged(rankLayout, View.VISIBLE);
        switch (requestType) {
            case 0:
            case 3:
                anchorRankButton.setText("今日排名");
                break;
            case 1:
            case 4:
            case 6:
                anchorRankButton.setText("本周排名");
                break;
            case 2:
            case 5:
            case 7:
                anchorRankButton.setText("总排名");
                break;
            case 11:
            case 12:
            case 13:
                anchorRankButton.setText("本月排名");
                UIStateUtil.setVisibilityIfChanged(totalRankView, View.VISIBLE);
                break;
            default:
                anchorRankButton.setText("主播排名");
                UIStateUtil.setVisibilityIfChanged(rankLayout, View.INVISIBLE);
                break;
        }
        GiftRankItem newMyRank = getRankItem(requestType);
        if (newMyRank != null) {
            // Ranks 1 to 3 use medal backgrounds with no text. Higher ranks print the number on a
            // plain badge, so rank 7 shows "7". A rank of 0 or less gets the grey badge and no
            // number.
            if (newMyRank.rank > 0) {
                anchorRankTv.setVisibility(View.VISIBLE);
                int rank = newMyRank.rank;
                switch (rank) {
                    case 1:
                        anchorRankTv.setText("");
                        anchorRankTv.setBackgroundResource(R.drawable.live_fanlist_top1);
                        break;
                    case 2:
                        anchorRankTv.setText("");
                        anchorRankTv.setBackgroundResource(R.drawable.live_fanlist_top2);
                        break;
                    case 3:
                        anchorRankTv.setText("");
                        anchorRankTv.setBackgroundResource(R.drawable.live_fanlist_top3);
                        break;
                    default:
                        anchorRankTv.setText(String.valueOf(rank));
                        anchorRankTv.setBackgroundResource(R.drawable.live_fanlist_top_p);
                        break;
                }

            } else {
                anchorRankTv.setText("");
                anchorRankTv.setBackgroundResource(R.drawable.live_fanlist_top_g);
            }
            // The loaded name and avatar are used only when the arguments did not supply them, so
            // values given by the caller always win.
            if (TextUtils.isEmpty(anchorName) && !TextUtils.isEmpty(newMyRank.nickname)) {
                hostNickName.setText(newMyRank.nickname);
            }
            if (TextUtils.isEmpty(anchorAvatar) && !TextUtils.isEmpty(newMyRank.avatarPath)) {
                ImageManager.from(getContext()).displayImage(hostAvatar, newMyRank.avatarPath, R.drawable.host_default_avatar);
            }
        }
    }

    /**
     * The anchor's own entry from the cached list for this type, or null if that type has not
     * loaded yet.
     */
    private GiftRankItem getRankItem(int requestType) {
        GiftRankItem myRankInfo = null;
        if (rankDataMap != null) {
            GiftRankList rankList = rankDataMap.get(requestType);
            if (rankList != null) {
                myRankInfo = rankList.anchorRankInfo;
            }
        }
        return myRankInfo;
    }

    /**
     * Redraws the bottom bar from the viewer's own entry for the given type, inflating it on first
     * use. The bar hides when that entry is absent. For the fans list (type 10), it also hides if
     * the anchor has no fans club. Fans-club members see their card and rank; others see the join
     * button. Other lists show rank, contribution and a donate action.
     */
    protected void updateMyRank(int requestType) {
        if (!canUpdateUi()) return;
        if (!showMyRank) return;
        GiftRankItem myRankInfo = getRankDetail(requestType);
        long fansId = getRankId(requestType);
        if (myRankInfo != null) {
            if (this.myRankInfo == null) initMyRankInfo();
            this.myRankInfo.setVisibility(View.VISIBLE);
            // 10 为粉丝榜
            if (requestType == 10 && !hasRankBadge(requestType)) {
                if (this.myRankInfo != null)
                    this.myRankInfo.setVisibility(View.GONE);
                return;
            } else {
                ImageManager.from(getContext()).displayImage(myRankAvatar, myRankInfo.avatarPath, R.drawable.live_default_avatar);
                myRankActionTv.setOnClickListener(this);

                if (requestType == 10) {
                    myContributionLabel.setVisibility(View.GONE);
                    myContributionValue.setVisibility(View.GONE);
                    myRankActionTv.setVisibility(View.GONE);
                    if (myRankInfo.memberOfFansClub) {
                        myFansCard.setVisibility(View.VISIBLE);
                        myFansActionTv.setVisibility(View.GONE);
                        // A club icon id of 0 or less means no template, and the card gets an
                        // empty icon path.
                        LiveTemplateModel.TemplateDetail selectedTemplate = fansId <= 0 ? null : TemplateManager.getInstance().getLiveTemplateById(String.valueOf(fansId));
                        myFansCard.bindFansCard(!TextUtils.isEmpty(myRankInfo.clubName), myRankInfo.clubName, myRankInfo.friendshipGrade, selectedTemplate != null ? selectedTemplate.getIconPath() : "", null);
                        if (myRankInfo.rank > 0) {
                            myRankNumTv.setText(myRankInfo.rank + "");
                        } else {
                            myRankNumTv.setText("-");
                        }
                        myRankNumTv.setBackgroundResource(0);
                    } else {
                        myFansCard.setVisibility(View.GONE);
                        myFansActionTv.setVisibility(View.VISIBLE);
                        myRankNumTv.setText("");
                        myRankNumTv.setBackgroundResource(R.drawable.live_rank_fans_member);

                    }
                    if (myRankInfo.memberOfFansClub) {
                        if (!TextUtils.isEmpty(myRankInfo.nickname)) {
                            myRankBanner.setText(myRankInfo.nickname);
                        }
                    } else {
                        if (!TextUtils.isEmpty(myRankInfo.banner)) {
                            myRankBanner.setText(myRankInfo.banner);
                        }
                    }
                } else {
                    myFansCard.setVisibility(View.GONE);
                    myFansActionTv.setVisibility(View.GONE);
                    myRankActionTv.setVisibility(View.VISIBLE);
                    myRankNumTv.setBackgroundResource(0);
                    // A rank of 0 or less is shown as "-", so a viewer outside the list sees "-"
                    // rather than "0".
                    if (myRankInfo.rank <= 0) {
                        myRankNumTv.setText("-");
                    } else {
                        myRankNumTv.setText(myRankInfo.rank + "");
                    }
                    // No contribution yet shows the first-donation action with an icon and hides
                    // the contribution row. Otherwise the label follows the request type. A type
                    // not listed in the switch (for example 8) keeps whatever label text was there
                    // before.
                    if (myRankInfo.contribution <= 0) {
                        myRankActionTv.setText("打赏");
                        myRankActionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_img_rank_contribute, 0, 0, 0);
                        myContributionLabel.setVisibility(View.GONE);
                        myContributionValue.setVisibility(View.GONE);
                    } else {
                        myRankActionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        myRankActionTv.setText("继续打赏");
                        myContributionValue.setVisibility(View.VISIBLE);
                        myContributionLabel.setVisibility(View.VISIBLE);
                        switch (requestType) {
                            case 0:
                                myContributionLabel.setText("本场贡献");
                                break;
                            case 1:
                            case 4:
                            case 6:
                                myContributionLabel.setText("本周贡献");
                                break;
                            case 2:
                            case 5:
                            case 7:
                                myContributionLabel.setText("累计贡献");
                                break;
                            case 3:
                                myContributionLabel.setText("本期贡献");
                                break;
                            case 11:
                            case 12:
                            case 13:
                                myContributionLabel.setText("本月贡献");
                                break;
                        }

                    }

                    // The first "$" in the contribution text is drawn as an icon span; for "12$",
                    // index 2 is replaced.
                    int index = myRankInfo.getContributionText().indexOf("$");
                    if (index >= 0) {
                        FansIconSpan span = new FansIconSpan(getActivity(), R.drawable.live_fanlist_icon_grey);
                        SpannableString ssb = new SpannableString(myRankInfo.getContributionText());
                        ssb.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        myContributionValue.setText(ssb);
                    }
                    if (!TextUtils.isEmpty(myRankInfo.banner)) {
                        int index2 = 0;
                        // Here too the first "$" becomes an icon, pink this time. The loop finds
                        // the first run of digits and colours it red when a non-digit ends the
                        // run. For "差50$上榜", the digits at 1 to 2 turn red and "$" at index 3
                        // becomes the icon.
                        if (myRankInfo.banner.contains("$")) {
                            index2 = myRankInfo.banner.indexOf("$");
                            FansIconSpan span1 = new FansIconSpan(getActivity(), R.drawable.live_fanlist_icon_pink);
                            SpannableString ssb1 = new SpannableString(myRankInfo.banner);
                            ssb1.setSpan(span1, index2, index2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // 将第一段连续数字标红
                            String text = myRankInfo.banner;
                            int lastInd = -1;
                            for (int i = 0; i < text.length(); i++) {
                                if (Character.isDigit(text.charAt(i))) {
                                    if (lastInd == -1) {
                                        lastInd = i;
                                    }
                                } else if (lastInd != -1) {
                                    ssb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_color_ff6d6d)),
                                            lastInd, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                                }
                            }
                            myRankBanner.setText(ssb1);
                        } else {
                            myRankBanner.setText(myRankInfo.banner);
                        }
                    }
                }


            }
            // Attaches the viewer's entry to the action view for click tracking.
            AutoTraceHelper.bindData(myRankActionTv, myRankInfo);

        } else {
            if (this.myRankInfo != null)
                this.myRankInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the bar into the slide view's content only when that content is a RelativeLayout.
     * It then places the sticky layout above the bar and reserves 50 dp at its bottom so the list
     * is not covered. Each view field used by `updateMyRank` is assigned here.
     */
    private void initMyRankInfo() {
        if (getSlideView() != null && getSlideView().getContentView() != null && getSlideView().getContentView() instanceof RelativeLayout) {
            RelativeLayout mainView = (RelativeLayout) getSlideView().getContentView();
            View myRankInfoLayout = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_git_my_rank_info, mainView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickyNavLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.live_gift_my_rank_info);
            stickyNavLayout.setBottomHeight(BaseUtil.dp2px(getContext(), 50));
            stickyNavLayout.setLayoutParams(layoutParams);

            myRankInfo = (ViewGroup) findViewById(R.id.live_gift_my_rank_info);
            myRankInfo.setOnClickListener(this);
            myRankNumTv = myRankInfo.findViewById(R.id.live_my_rank_rankNumTv);
            myRankAvatar = myRankInfo.findViewById(R.id.live_my_rank_avatar);
            myRankBanner = myRankInfo.findViewById(R.id.live_my_rank_banner);
            myContributionLabel = myRankInfo.findViewById(R.id.live_my_rank_contribution_tv);
            myRankActionTv = myRankInfo.findViewById(R.id.live_my_rank_actionTv);
            myRankActionTv.setOnClickListener(this);
            myContributionValue = myRankInfo.findViewById(R.id.live_my_rank_contribution_value);
            AutoTraceHelper.bindModuleData(myRankInfo, "default", "");
            AutoTraceHelper.bindModuleData(myRankActionTv, "default", "");


            myFansCard = myRankInfo.findViewById(R.id.live_my_rank_fansBg);
            myFansActionTv = myRankInfo.findViewById(R.id.live_my_rank_actionFans);
            myFansActionTv.setOnClickListener(this);
            AutoTraceHelper.bindModuleData(myFansActionTv, "default", "");
        }
    }

    /**
     * Uploads a click event carrying the tab title at the given position and the anchor id; the
     * indicator must already have its titles.
     */
    protected void traceRankPage(int position) {
        new XMTraceApi.EventBuilder()
                .click(2857)
                .put("currPage", "liveGiftRank")
                .put("Item", pagerIndicator.getTitle(position))
                .put("anchorId", String.valueOf(anchorId))
                .upload();
    }

    // 按排行榜类型生成各页签的请求参数
    protected void prepareTabs() {
        tabTitles = null;
        switch (rankType) {
            case 0:
                tabTitles = new String[]{"本场榜", "周榜", "月榜", "粉丝榜"};
                GiftRankRequestBuilder ancchorLiveRank = buildRankItem("本场榜", 0);
                GiftRankRequestBuilder anchorWeekRank = buildRankItem("周榜", 1);
                GiftRankRequestBuilder anchorMountRank = buildRankItem("月榜", 12);
                GiftRankRequestBuilder anchorFansRank = buildRankItem("粉丝榜", 10);
                rankItems.add(ancchorLiveRank);
                rankItems.add(anchorWeekRank);
                rankItems.add(anchorMountRank);
                rankItems.add(anchorFansRank);
                break;
            case 1:
                tabTitles = new String[]{"本期榜", "周榜", "月榜"};
                GiftRankRequestBuilder audioCycleRank = new GiftRankRequestBuilder()
                        .setTitle("本期榜")
                        .setTrackId(trackId)
                        .setOnlyFans(showMyRank)
                        .setAnchorUid(anchorId)
                        .setCategory(1)
                        .setRankRequestType(3);
                GiftRankRequestBuilder audioWeekRank = new GiftRankRequestBuilder()
                        .setTitle("周榜")
                        .setAnchorUid(anchorId)
                        .setOnlyFans(showMyRank)
                        .setCategory(1)
                        .setRankRequestType(4);
                GiftRankRequestBuilder audioMountRank = new GiftRankRequestBuilder()
                        .setTitle("月榜")
                        .setAnchorUid(anchorId)
                        .setOnlyFans(showMyRank)
                        .setCategory(1)
                        .setRankRequestType(13);
                rankItems.add(audioCycleRank);
                rankItems.add(audioWeekRank);
                rankItems.add(audioMountRank);
                break;
            case 2:
                tabTitles = new String[]{"周榜", "月榜"};
                GiftRankRequestBuilder anchorWeekRank2 = new GiftRankRequestBuilder()
                        .setTitle("周榜")
                        .setOnlyFans(showMyRank)
                        .setAnchorUid(anchorId)
                        .setCategory(2)
                        .setRankRequestType(6);
                GiftRankRequestBuilder anchorMountRank2 = new GiftRankRequestBuilder()
                        .setTitle("月榜")
                        .setOnlyFans(showMyRank)
                        .setAnchorUid(anchorId)
                        .setCategory(2)
                        .setRankRequestType(11);
                rankItems.add(anchorWeekRank2);
                rankItems.add(anchorMountRank2);
                break;
        }
    }

    /**
     * Builder for a live-room tab (category 0); the chat id is sent as the sequence id.
     */
    private GiftRankRequestBuilder buildRankItem(String title, int rankRequestType) {
        return new GiftRankRequestBuilder()
                .setTitle(title)
                .setLiveId(liveId)
                .setSequenceId(chatId)
                .setRoomId(roomId)
                .setAnchorUid(anchorId)
                .setOnlyFans(showMyRank)
                .setCategory(0)
                .setRankRequestType(rankRequestType);
    }

    /**
     * The viewer's own entry from the cached list for this type, or null if nothing has loaded for
     * it yet.
     */
    private GiftRankItem getRankDetail(int requestType) {
        GiftRankItem myRankInfo = null;
        if (rankDataMap != null) {
            GiftRankList rankList = rankDataMap.get(requestType);
            if (rankList != null) {
                myRankInfo = rankList.myRankInfo;
            }
        }
        return myRankInfo;
    }

    /**
     * Fans-club icon id from the cached list, or 0 when that type has not loaded.
     */
    private long getRankId(int requestType) {
        long fansId = 0L;
        if (rankDataMap != null) {
            GiftRankList rankList = rankDataMap.get(requestType);
            if (rankList != null) {
                fansId = rankList.clubIconId;
            }
        }
        return fansId;
    }

    /**
     * Whether the cached list reports a fans club; false when that type has not loaded.
     */
    private boolean hasRankBadge(int requestType) {
        boolean hasRankBadge = false;
        if (rankDataMap != null) {
            GiftRankList rankList = rankDataMap.get(requestType);
            if (rankList != null) {
                hasRankBadge = rankList.hasFansClub;
            }
        }
        return hasRankBadge;
    }

    /**
     * A single final instance, so the object removed in `onDestroy` is the same one added in
     * `initUi`.
     */
    private final ILoginStatusChangeListener loginStatusListener = new LoginStatusListener(this);
}
