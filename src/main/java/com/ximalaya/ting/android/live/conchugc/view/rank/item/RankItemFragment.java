/*
 * Shows one tab of a live room's ranking list. The list comes from one request keyed by room id
 * and tab type. The first three entries fill three fixed podium slots in a header view. The rest
 * go to a RecyclerView adapter numbered from 4, and the header also shows the time remaining.
 * initUi must run before any data binds, because it builds the inflater, the list and the header
 * that the podium holders look up. Clicks from both the podium and the rows go back to the
 * fragment, which opens a personal page or a noble guide dialog, and those paths end by dismissing
 * the enclosing dialog.
 */
package com.ximalaya.ting.android.live.conchugc.view.rank.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankInfo;
import com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Reloads the rank list each time the tab becomes visible after its first load, and sends a view
 * tracking event on each such visibility change.
 */
public class RankItemFragment extends BaseFragment2 {

    //1小时转换成秒的时间值
    public static final long ONE_HOUR_IN_SECOND = 60 * 60;
    //一天转换成秒的时间值
    public static final long ONE_DAY_IN_SECOND = 24 * 60 * 60;
    //1分钟时间单位为秒的值
    public static final long ONE_MINUTE_IN_SECOND = 60;
    //普通用户可点击跳转个人主页的榜单类型
    public static final List<Integer> HAS_CLICK_LISTENER_TYPE = Arrays.asList(1, 2);

    /**
     * Tab type sent as the "tab" request parameter; it also picks the tracking labels and the
     * contribution icon.
     */
    private int mType;
    private long mRoomId;
    private LayoutInflater mLayoutInflater;
    private PullToRefreshRecyclerView mRecyclerView;
    private View mHeaderView;
    private TextView mTvTimeCountDown;
    private RankItemAdapter mAdapter;
    private TopThreeViewHolder mFirstViewHolder;
    private TopThreeViewHolder mSecondViewHolder;
    private TopThreeViewHolder mThirdViewHolder;
    /**
     * Chooses between the own-noble page and the noble info page in goToNobleInfoUrl, and is
     * passed to the guide dialog.
     */
    private boolean isNoble;
    /**
     * Default source page; setUserVisibleHint compares it against this same literal to choose the
     * tracking id.
     */
    private String mSrcPage = "娱乐厅榜单页";

    private IEntHallRoom.IView mRoomComponent;
    /**
     * Guards the full-page loading state so that it shows only on the first request, and later
     * reloads keep the current content on screen.
     */
    private Boolean mHadReq = false;

    private View.OnClickListener showNobleGuideDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNobleGuideDialog();
        }
    };

    //前三名的点击处理
    private IRankItemHelper mRankClickHelper = new IRankItemHelper() {
        @Override
        public void showNobleGuide() {
            showNobleGuideDialog();
        }

        @Override
        public void gotoPersonalPage(long uid) {
            goToPersonalPage(uid);
        }

        @Override
        public void sendNobleInvisibleUbt() {
            sendNobleInvisibleTrace();
        }
    };

    final void goToPersonalPage(long uid) {
        goToPersonalPageDirectly(uid);
    }

    /**
     * Opens the anchor space page when the router returns a fragment, then dismisses the enclosing
     * dialog either way.
     */
    private void goToPersonalPageDirectly(long uid) {
        BaseFragment baseFragment = LiveRouterUtil.getAnchorSpaceFragment(uid, 12);
        if (baseFragment != null) {
            startFragment(baseFragment);
        }
        dismiss();
    }

    /**
     * Walks two levels up, from this tab to its parent fragment to that fragment's parent, and
     * closes it only if that parent is a DialogFragment; otherwise it does nothing.
     */
    private void dismiss() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof DialogFragment) {
                ((DialogFragment) parentFragment).dismiss();
            }
        }
    }

    /**
     * 初始化headerView
     */
    private void initHeader() {
        // Inflated with no parent, so the layout parameters are set explicitly below: width
        // MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
        mHeaderView = mLayoutInflater.inflate(R.layout.live_layout_conch_ent_rank_item_header, null);
        mTvTimeCountDown = mHeaderView.findViewById(R.id.live_rank_time_count_down);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        mHeaderView.setLayoutParams(layoutParams);
        mRecyclerView.addHeaderView(mHeaderView);
    }

    /**
     * Builds the three podium holders once, from views inside mHeaderView, so it depends on
     * initHeader having run. Later binds reuse the same holders.
     */
    private void initTopThreeViewHolder() {
        if (mFirstViewHolder != null) {
            return;
        }
        mFirstViewHolder = TopThreeViewHolder.createFirst(mHeaderView, getContext());
        mSecondViewHolder = TopThreeViewHolder.createSecond(mHeaderView, getContext());
        mThirdViewHolder = TopThreeViewHolder.createThird(mHeaderView, getContext());

        mFirstViewHolder.setClickHelper(mRankClickHelper);
        mSecondViewHolder.setClickHelper(mRankClickHelper);
        mThirdViewHolder.setClickHelper(mRankClickHelper);
    }

    /**
     * Sets type and room id straight on the new instance rather than through an arguments Bundle.
     */
    public static RankItemFragment newInstance(int type, long roomId) {
        RankItemFragment rankItemFragment = new RankItemFragment();
        rankItemFragment.mType = type;
        rankItemFragment.mRoomId = roomId;
        return rankItemFragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_gift_rank_item;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mLayoutInflater = LayoutInflater.from(getContext());
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_list_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        //不需要加载更多
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Starts with an empty list so that getItemCount returns 0 until the first response
        // arrives.
        mAdapter = new RankItemAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        initHeader();
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅榜单列表页面";
    }

    @Override
    protected void loadData() {
        loadRankList();
    }

    private void loadRankList() {
        if (!mHadReq) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            mHadReq = true;
        }
        // Builds on no-cache parameters so that each call fetches the current ranking instead of a
        // cached copy.
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        map.put("roomId", String.valueOf(mRoomId));
        map.put("tab", String.valueOf(mType));
        LiveHelper.Logger2.log("dev loadData tab " + mType);
        ConchRoomRequest.getRoomRankList(map, new IDataCallBack<RankDetail>() {
            @Override
            public void onError(int code, String message) {
                if (!canUpdateUi()) {
                    return;
                }

                // On failure the error page shows only when nothing is displayed yet; if earlier
                // rows exist they stay and the page is marked OK.
                if (mAdapter != null && ToolUtil.isEmptyCollects(mAdapter.mData)) {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                } else {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                }

                CustomToast.showDebugFailToast("礼物信息请求失败");
            }

            @Override
            public void onSuccess(@Nullable RankDetail rankDetail) {
                if (!canUpdateUi()) {
                    return;
                }

                // A null body or an empty list clears the rows and shows the no-content state. The
                // podium is not rebound on this path and keeps whatever it last showed.
                if (rankDetail == null || ToolUtil.isEmptyCollects(rankDetail.list)) {
                    setRecyclerViewData(new ArrayList<>());
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                    return;
                }
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                bindRankData(rankDetail);
            }
        });
    }

    /**
     * 不管数据是否真的变化，要展示依旧重新设置数据
     */
    private void bindRankData(RankDetail rankDetail) {
        if (rankDetail == null) {
            return;
        }
        long remainMills = rankDetail.remainMills;
        // Milliseconds become whole seconds and negatives are clamped to 0; for example 125000 ms
        // becomes 125 s, which shows as "2分钟".
        showTimeCountDown(remainMills > 0 ? remainMills / 1000L : 0);
        List<RankInfo> rankInfos = rankDetail.list;
        if (ToolUtil.isEmptyCollects(rankInfos)) {
            return;
        }
        // Must run before the podium and the adapter bind, because both read canClickNormalUser
        // from each RankInfo.
        setClickConfig(rankInfos);
        bindTopThreeData(rankInfos.subList(0, rankInfos.size() < 3 ? rankInfos.size() : 3));
        if (rankInfos.size() <= 3) {
            setRecyclerViewData(null);
            return;
        }
        LiveHelper.Logger2.log("dev before rankInfos size : " + rankInfos.size());
        // subList returns a view backed by rankDetail.list, not a copy, so the adapter keeps a
        // reference into the response list.
        List<RankInfo> listRankInfo = rankInfos.subList(3, rankInfos.size());
        LiveHelper.Logger2.log("dev after  listRankInfo size : " + listRankInfo.size());
        setRecyclerViewData(listRankInfo);
    }

    /**
     * 设置点击监听条件
     */
    private void setClickConfig(List<RankInfo> rankInfos) {
        if (ToolUtil.isEmptyCollects(rankInfos)) {
            return;
        }
        for (RankInfo rankInfo : rankInfos) {
            //三个头像也使用该标志
            rankInfo.setCanClickNormalUser(HAS_CLICK_LISTENER_TYPE.contains(mType));
        }
    }

    private void setRecyclerViewData(List<RankInfo> listRankInfo) {
        mAdapter.setData(listRankInfo);
    }

    private void bindTopThreeData(List<RankInfo> rankInfoList) {
        initTopThreeViewHolder();
        // The holders are created before this empty check, so they always exist after the first
        // call even if no data is bound.
        if (ToolUtil.isEmptyCollects(rankInfoList)) {
            return;
        }
        // Missing places stay null, and bindData turns a null into the placeholder slot.
        RankInfo firstRankInfo = rankInfoList.size() > 0 ? rankInfoList.get(0) : null;
        RankInfo secondRankInfo = rankInfoList.size() > 1 ? rankInfoList.get(1) : null;
        RankInfo thirdRankInfo = rankInfoList.size() > 2 ? rankInfoList.get(2) : null;

        mFirstViewHolder.bindData(firstRankInfo, mType);
        mSecondViewHolder.bindData(secondRankInfo, mType);
        mThirdViewHolder.bindData(thirdRankInfo, mType);

    }

    /**
     * 显示榜单剩余时间倒计时，count单位为秒
     */
    public void showTimeCountDown(long count) {
        String text = "倒计时:";
        if (count < ONE_MINUTE_IN_SECOND) {
            text += "1分钟";
        } else if (count < ONE_HOUR_IN_SECOND) {
            int minute = (int) (count / ONE_MINUTE_IN_SECOND);
            text += (minute + "分钟");
        } else if (count < ONE_DAY_IN_SECOND) {
            int hour = (int) (count / ONE_HOUR_IN_SECOND);
            text += String.format(Locale.CHINA, "%d小时", hour);
        } else {
            long remain = count % ONE_DAY_IN_SECOND;
            int minute = (int) ((remain % ONE_HOUR_IN_SECOND) / ONE_MINUTE_IN_SECOND);
            int hour = (int) (remain / ONE_HOUR_IN_SECOND);
            int day = (int) (count / ONE_DAY_IN_SECOND);
            if (hour == 0) {
                text += String.format(Locale.CHINA, "%d天", day);
            } else {
                text += String.format(Locale.CHINA, "%d天%d小时%d分钟", day, hour, minute);
            }
        }
        // The countdown view is shown whenever data binds, even when the time shown is only the
        // one-minute floor.
        UIStateUtil.showViews(mTvTimeCountDown);
        mTvTimeCountDown.setText(text);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LiveHelper.Logger2.log("dev setUserVisibleHint: " + isVisibleToUser + ", " + hashCode());
        // hasLoadData keeps this from firing before the first load, because loadData handles that
        // request. isResumed and canUpdateUi keep it from requesting while the view is not live.
        if (isVisibleToUser && hasLoadData && isResumed() && canUpdateUi()) {
            loadRankList();
        }
        if (isVisibleToUser) {
            //发送埋点
            String rankType = getRankType();
            // Even tab types are tracked as weekly ("周榜") and odd ones as daily ("日榜"); for
            // example, type 4 gives weekly.
            String rankData = mType % 2 == 0 ? "周榜" : "日榜";
            // The event id switches when a caller has set mSrcPage to something other than the
            // default literal.
            String itemId = TextUtils.equals("娱乐厅榜单页", mSrcPage) ? "7011" : "7120";
            new UserTracking()
                    .setItem(mSrcPage)
                    .setId(itemId)
                    .setRoomId(mRoomId)
                    .putParam("rankType", rankType)
                    .putParam("rankData", rankData)
                    .statIting("event", "viewItem");
        }
    }

    /**
     * Maps tab types 1, 2, 5 and 6 to the wealth label, 3 and 4 to the charm label, and every
     * other value to the room label.
     */
    private String getRankType() {
        switch (mType) {
            case 1:
            case 2:
            case 5:
            case 6:
                return "财富榜";
            case 3:
            case 4:
                return "魅力榜";
            default:
                return "房间榜";
        }
    }

    /**
     * Acts only when the remote vip entrance config exists, is open, and allows either all places
     * or the rank page; otherwise a click does nothing.
     */
    final void showNobleGuideDialog() {
        VipOpenEntrance entrance = LiveSettingManager.getVipOpenEntrance();
        if (entrance != null && entrance.isopen && (entrance.showAll() || entrance.showRank())) {
            if (getFragmentManager() == null) {
                CustomToast.showDebugFailToast("显示开屏贵族引导失败，参数为空");
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Any earlier guide found under this tag is removed in the same transaction that shows
            // the new one.
            LiveMysticalNobleGuideFragment prev = (LiveMysticalNobleGuideFragment) fragmentManager.findFragmentByTag("LiveMysticalNobleGuideFragment");
            if (prev != null) {
                transaction.remove(prev);
            }
            // The dialog's click callback leads to goToNobleInfoUrl, which also dismisses the
            // enclosing dialog.
            LiveMysticalNobleGuideFragment carouseGiftPanelFragment = LiveMysticalNobleGuideFragment.newInstance(isNoble, v -> goToNobleInfoUrl());
            carouseGiftPanelFragment.show(transaction, "LiveFansBulletGuideFragment");
            new UserTracking()
                    .setSrcPage("娱乐厅榜单页")
                    .setItem("button")
                    .setId("7020")
                    .setItemId("神秘人")
                    .statIting("event", "dynamicModule");
        }
    }

    public void goToNobleInfoUrl() {
        //跳转到贵族主页
        String url = isNoble ? LiveApi.getInstance().getMyNobleUrl() : LiveApi.getInstance().getNobleInfoUrl();
        // Adds the fullscreen query flag before the URL is opened.
        String newUrl = LiveWebUtil.appendQueryParam(url, "_fullscreen=1");
        // Casts the host activity to MainActivity, so this fragment assumes it is hosted there.
        LiveRouterUtil.openUrl((MainActivity) getActivity(), newUrl, true);
        dismiss();
    }

    /**
     * Sent from both podium and list binds whenever an invisible user is bound, so it fires again
     * on every rebind or scroll that rebinds such a row.
     */
    private void sendNobleInvisibleTrace() {
        new UserTracking()
                .setSrcPage(mSrcPage)
                .setId("7015")
                .setModuleType("神秘人")
                .statIting("event", "dynamicModule");
    }

    /**
     * Returns null before initUi has run; otherwise it returns the inner RecyclerView rather than
     * the pull-to-refresh wrapper.
     */
    public View getRecyclerView() {
        return mRecyclerView != null ? mRecyclerView.getRefreshableView() : null;
    }

    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }

    public IEntHallRoom.IView getRoomComponent() {
        return mRoomComponent;
    }

    public void setSrcPage(String srcPage) {
        this.mSrcPage = srcPage;
    }

    public String getSrcPage() {
        return mSrcPage;
    }

    /**
     * Row holder for places 4 and beyond. The number and contribution texts use the condensed
     * digit font, as the podium contribution text does.
     */
    public static class RankItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mNumberTv;
        private ImageView mAvatarIv;
        private TextView mNickNameTv;
        private TextView mNobleTv;
        private TextView mContributeCountTv;

        public RankItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.live_ent_rank_number);
            mAvatarIv = itemView.findViewById(R.id.live_ent_rank_avatar);
            mNickNameTv = itemView.findViewById(R.id.live_ent_rank_name);
            mNobleTv = itemView.findViewById(R.id.live_mystical_tip);
            mContributeCountTv = itemView.findViewById(R.id.live_ent_contribute);

            LiveTextUtil.applyTypeface(mNumberTv, "DINCondensedBold.ttf");
            LiveTextUtil.applyTypeface(mContributeCountTv, "DINCondensedBold.ttf");

        }
    }

    /**
     * Non-static so that rows can use the fragment's inflater, context, tab type and click
     * methods.
     */
    public class RankItemAdapter extends RecyclerView.Adapter<RankItemViewHolder> {
        private List<RankInfo> mData;

        public RankItemAdapter(List<RankInfo> rankInfoList) {
            this.mData = rankInfoList;
        }

        @Override
        public int getItemCount() {
            // A null list, as set by bindRankData when there are 3 or fewer entries, counts as 0
            // rows.
            return ToolUtil.isEmptyCollects(mData) ? 0 : mData.size();
        }

        @NonNull
        @Override
        public RankItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankItemViewHolder(mLayoutInflater.inflate(R.layout.live_item_conch_ent_gift_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RankItemViewHolder holder, int position) {
            // Guards against positions outside the current list size, and the null check below
            // skips null entries, leaving the recycled row as it was.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            RankInfo rankInfo = mData.get(position);
            if (rankInfo == null) {
                return;
            }
            // Adapter position 0 is overall rank 4, because ranks 1 to 3 are on the podium.
            UIStateUtil.setText(holder.mNumberTv, String.valueOf(position + 4));
            ImageManager.from(getContext()).displayImage(holder.mAvatarIv, rankInfo.getAvatarPath(), R.drawable.live_ent_img_chat_heads_default);
            UIStateUtil.setText(holder.mNickNameTv, rankInfo.getNickname());
            UIStateUtil.setCountText(holder.mContributeCountTv, rankInfo.getContribution());
            Drawable topDrawable;
            // Tab type 1 uses the diamond icon at 11x9 dp, and all other types use the plain icon
            // at 9x9 dp; the podium holder applies the same rule.
            if (mType == 1) {
                topDrawable = ResourceUtils.getDrawable(R.drawable.live_ent_img_rank_contribute_with_diamond);
                topDrawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 11), AutoSizeUtils.dp2px(mContext, 9));
            } else {
                topDrawable = ResourceUtils.getDrawable(R.drawable.live_ent_img_rank_contribute);
                topDrawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 9), AutoSizeUtils.dp2px(mContext, 9));
            }
            // Set on the right so that the icon follows the count text.
            holder.mContributeCountTv.setCompoundDrawables(null, null, topDrawable, null);
            UIStateUtil.setVisibleOrGone(rankInfo.isInvisible(), holder.mNobleTv);
            // The click listener is replaced on every bind because rows are recycled; without
            // that, a row could keep a listener from another user.
            if (rankInfo.isInvisible()) {
                //隐身用户：本人跳转个人主页，其他人弹出贵族引导
                if (!UserInfoMannage.hasLogined() || rankInfo.getUid() != UserInfoMannage.getUid()) {
                    holder.itemView.setOnClickListener(showNobleGuideDialogListener);
                } else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPersonalPage(rankInfo.getUid());
                        }
                    });
                }
                sendNobleInvisibleTrace();
            } else {
                if (rankInfo.canClickNormalUser()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPersonalPage(rankInfo.getUid());
                        }
                    });
                } else {
                    // Clears any listener left from a previous bind when ordinary users on this
                    // tab are not clickable.
                    holder.itemView.setOnClickListener(null);
                }
            }
        }

        /**
         * Replaces the whole list and redraws every row; null is allowed and means no rows.
         */
        public void setData(List<RankInfo> listRankInfo) {
            mData = listRankInfo;
            notifyDataSetChanged();
        }
    }

    /**
     * 第一二三名三个View的持有者
     */

    public static class TopThreeViewHolder {
        private ImageView mAvatarIv;
        private TextView mNickNameTv;
        private TextView mContributeCountTv;
        private View mItemView;
        private TextView mInvisibleTv;
        /**
         * Left null until setClickHelper runs; click handlers check it before use so that a click
         * does nothing without it.
         */
        IRankItemHelper mClickHelper;
        private Context mContext;

        public static TopThreeViewHolder createFirst(View rootView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = rootView.findViewById(R.id.live_ent_first);
            holder.mAvatarIv = rootView.findViewById(R.id.live_ent_rank_avatar_first);
            holder.mNickNameTv = rootView.findViewById(R.id.live_ent_rank_name_first);
            holder.mInvisibleTv = rootView.findViewById(R.id.live_mystical_tip_first);
            holder.mContributeCountTv = rootView.findViewById(R.id.live_ent_rank_contribute_first);
            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }


        public static TopThreeViewHolder createSecond(View rootView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = rootView.findViewById(R.id.live_ent_second);
            holder.mAvatarIv = rootView.findViewById(R.id.live_ent_rank_avatar_second);
            holder.mNickNameTv = rootView.findViewById(R.id.live_ent_rank_name_second);
            holder.mInvisibleTv = rootView.findViewById(R.id.live_mystical_second_tip);
            holder.mContributeCountTv = rootView.findViewById(R.id.live_ent_rank_contribute_second);

            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }


        public static TopThreeViewHolder createThird(View rootView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = rootView.findViewById(R.id.live_ent_third);
            holder.mAvatarIv = rootView.findViewById(R.id.live_ent_rank_avatar_third);
            holder.mNickNameTv = rootView.findViewById(R.id.live_ent_rank_name_third);
            holder.mInvisibleTv = rootView.findViewById(R.id.live_mystical_third_tip);
            holder.mContributeCountTv = rootView.findViewById(R.id.live_ent_rank_contribute_third);
            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }

        /**
         * Placeholder for an empty place: the "虚位以待" name text, the default avatar, and the
         * contribution and invisible tip hidden.
         */
        private void showDefaultInfo() {
            UIStateUtil.setText(mNickNameTv, "虚位以待");
            UIStateUtil.setImageResources(R.drawable.live_ent_img_chat_heads_default, mAvatarIv);
            UIStateUtil.hideViews(mContributeCountTv, mInvisibleTv);
        }

        //type为1时贡献值右侧显示带钻石的图标
        public void bindData(RankInfo rankInfo, int type) {
            UIStateUtil.showViews(mItemView);
            if (rankInfo == null) {
                showDefaultInfo();
                return;
            }
            UIStateUtil.setText(mNickNameTv, rankInfo.getNickname());
            // Shown again here because showDefaultInfo may have hidden it on an earlier bind.
            UIStateUtil.showViews(mContributeCountTv);
            UIStateUtil.setCountText(mContributeCountTv, rankInfo.getContribution());
            Drawable topDrawable;
            if (type == 1) {
                topDrawable = ResourceUtils.getDrawable(R.drawable.live_ent_img_rank_contribute_with_diamond);
                topDrawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 11), AutoSizeUtils.dp2px(mContext, 9));
            } else {
                topDrawable = ResourceUtils.getDrawable(R.drawable.live_ent_img_rank_contribute);
                topDrawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 9), AutoSizeUtils.dp2px(mContext, 9));
            }
            mContributeCountTv.setCompoundDrawables(null, null, topDrawable, null);

            ImageManager.from(mContext).displayImage(mAvatarIv, rankInfo.getAvatarPath(), R.drawable.live_ent_img_chat_heads_default);

            UIStateUtil.setVisibleOrGone(rankInfo.isInvisible(), mInvisibleTv);

            if (rankInfo.isInvisible()) {
                // Invisible users get a fixed 58 dp name width, which leaves room beside the name
                // for the invisible tip.
                ViewGroup.LayoutParams layoutParams = mNickNameTv.getLayoutParams();
                layoutParams.width = BaseUtil.dp2px(mContext, 58);
                mNickNameTv.setLayoutParams(layoutParams);
                //隐身用户：本人跳转个人主页，其他人弹出贵族引导
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickHelper == null) {
                            return;
                        }
                        // Only a logged-in viewer whose uid matches the listed user is sent to the
                        // personal page; everyone else sees the noble guide.
                        if (UserInfoMannage.hasLogined() && rankInfo.getUid() == UserInfoMannage.getUid()) {
                            mClickHelper.gotoPersonalPage(rankInfo.getUid());
                        } else {
                            mClickHelper.showNobleGuide();
                        }
                    }
                });
                if (mClickHelper != null) {
                    mClickHelper.sendNobleInvisibleUbt();
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mNickNameTv.getLayoutParams();
                // Resets the width to MATCH_PARENT, because the same holder may have been narrowed
                // for an invisible user on an earlier bind.
                layoutParams.width = -1;
                mNickNameTv.setLayoutParams(layoutParams);
                if (rankInfo.canClickNormalUser()) {
                    mItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickHelper != null) {
                                mClickHelper.gotoPersonalPage(rankInfo.getUid());
                            }
                        }
                    });
                } else {
                    // Removes a listener left from an earlier bind when ordinary users on this tab
                    // are not clickable.
                    mItemView.setOnClickListener(null);
                }
            }

        }

        /**
         * Returns the holder so that calls can be chained; initTopThreeViewHolder sets the same
         * fragment helper on all three holders.
         */
        public TopThreeViewHolder setClickHelper(IRankItemHelper clickHelper) {
            mClickHelper = clickHelper;
            return this;
        }
    }

    /**
     * Callbacks a podium holder uses to ask the fragment to show the noble guide, open a personal
     * page, or send the invisible-user tracking event.
     */
    interface IRankItemHelper {
        void showNobleGuide();

        void gotoPersonalPage(long uid);

        void sendNobleInvisibleUbt();
    }

}
