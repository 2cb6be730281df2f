/*
 * Shows one tab of a live room's ranking: it asks HallApi for the rank detail of the room and tab,
 * shows the first three entries in fixed header slots and the rest in a RecyclerView starting at
 * fourth place, and shows a countdown built from the remaining milliseconds. mType and mRoomId
 * come from newInstance and are read back from the arguments in initUi, which must run before
 * loadData because the top-three holders are built from the header view that initUi inflates.
 * Tapping an entry leads either to a personal page or to the noble guide dialog, depending on the
 * entry's invisible flag and the tab type. Personal-page navigation first goes through the room
 * component's checkMicOnline when one is set. After navigating, the fragment dismisses the dialog
 * fragment two levels up.
 */
package com.ximalaya.ting.android.live.hall.view.rank.item;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import android.content.Context;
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
import com.ximalaya.ting.android.live.common.lib.config.LiveRoleConfig;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper.Logger2;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RankItemFragment extends BaseFragment2 {

    /**
     * Tab types whose normal, visible entries open a personal page when tapped; setClickConfig
     * copies membership of mType into every RankInfo before binding.
     */
    public static final List<Integer> HAS_CLICK_LISTENER_TYPE = Arrays.asList(2, 4);


    /**
     * Time units in seconds, used only by showTimeCountDown to pick minutes, hours or days.
     */
    public static final long ONE_MINUTE_IN_SECOND = 60;
    public static final long ONE_HOUR_IN_SECOND = 60 * ONE_MINUTE_IN_SECOND;
    public static final long ONE_DAY_IN_SECOND = 24 * ONE_HOUR_IN_SECOND;


    /**
     * Row holder for fourth place onward; it caches the row's views once and gives the rank number
     * and the contribution count the DIN condensed typeface.
     */
    public static class RankItemViewHolder  extends RecyclerView.ViewHolder{
        private TextView mNumberTv;
        private ImageView mAvatarIv;
        private TextView mNickNameTv;
        private TextView mNobleTv;
        private TextView mContributeCountTv;

        public RankItemViewHolder(View itemView) {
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
     * Lets the static TopThreeViewHolder call back into the fragment without holding a reference
     * to it; mRankClickHelper is the single implementation.
     */
    private interface IRankItemHelper {
        void showNobleGuide();

        void gotoPersonalPage(long uid);

        void sendNobleInvisibleUbt();
    }

    /**
     * Holder for one of the three header podium slots; the createFirst, createSecond and
     * createThird factories differ only in which view ids of the header they look up.
     */
    public static class TopThreeViewHolder {
        private View mItemView;
        private ImageView mAvatarIv;
        private TextView mNickNameTv, mInvisibleTv, mContributeCountTv;
        private Context mContext;
        /**
         * Set through setClickHelper after creation; while it is null, taps on invisible entries
         * do nothing and no invisible tracking is sent.
         */
        private IRankItemHelper mClickHelper;

        public static TopThreeViewHolder createFirst(View parentView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = parentView.findViewById(R.id.live_ent_first);
            holder.mAvatarIv = parentView.findViewById(R.id.live_ent_rank_avatar_first);
            holder.mNickNameTv = parentView.findViewById(R.id.live_ent_rank_name_first);
            holder.mInvisibleTv = parentView.findViewById(R.id.live_mystical_tip_first);
            holder.mContributeCountTv = parentView.findViewById(R.id.live_ent_rank_contribute_first);

            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }

        /**
         * Returns this so the call can be chained after a factory.
         */
        public TopThreeViewHolder setClickHelper(IRankItemHelper clickHelper) {
            mClickHelper = clickHelper;
            return this;
        }

        public static TopThreeViewHolder createSecond(View parentView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = parentView.findViewById(R.id.live_ent_second);
            holder.mAvatarIv = parentView.findViewById(R.id.live_ent_rank_avatar_second);
            holder.mNickNameTv = parentView.findViewById(R.id.live_ent_rank_name_second);
            holder.mInvisibleTv = parentView.findViewById(R.id.live_mystical_second_tip);
            holder.mContributeCountTv = parentView.findViewById(R.id.live_ent_rank_contribute_second);

            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }

        public static TopThreeViewHolder createThird(View parentView, Context context) {
            TopThreeViewHolder holder = new TopThreeViewHolder();
            holder.mContext = context;
            holder.mItemView = parentView.findViewById(R.id.live_ent_third);
            holder.mAvatarIv = parentView.findViewById(R.id.live_ent_rank_avatar_third);
            holder.mNickNameTv = parentView.findViewById(R.id.live_ent_rank_name_third);
            holder.mInvisibleTv = parentView.findViewById(R.id.live_mystical_third_tip);
            holder.mContributeCountTv = parentView.findViewById(R.id.live_ent_rank_contribute_third);

            LiveTextUtil.applyTypeface(holder.mContributeCountTv, "DINCondensedBold.ttf");
            return holder;
        }

        /**
         * The slot is always made visible first, so a slot with no entry still shows, with
         * placeholder text. Because the same holder is rebound on every reload, each branch resets
         * the nickname width and the click listener left by an earlier bind.
         */
        public void bindData(final RankInfo rankInfo) {
            UIStateUtil.showViews(mItemView);

            // A null entry means the list had fewer than three items, for example a two-item list
            // leaves the third slot null.
            if (null == rankInfo) {
                showDefaultInfo();
                return;
            }

            UIStateUtil.setText(mNickNameTv, rankInfo.getNickname());
            UIStateUtil.showViews(mContributeCountTv);
            UIStateUtil.setCountText(mContributeCountTv, rankInfo.getContribution());
            ImageManager.from(mContext).displayImage(mAvatarIv, rankInfo.getAvatarPath(),
                    R.drawable.live_ent_img_chat_heads_default);

            UIStateUtil.setVisibleOrGone(rankInfo.isInvisible(), mInvisibleTv);
            if (rankInfo.isInvisible()) {
                //处理神秘人数据.显示神秘人身份
                ViewGroup.LayoutParams layoutParams = mNickNameTv.getLayoutParams();
                // Fixes the nickname to 58dp so the invisible tip shown beside it keeps its room;
                // the else branch restores MATCH_PARENT.
                layoutParams.width = BaseUtil.dp2px(mContext, 58);
                mNickNameTv.setLayoutParams(layoutParams);
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == mClickHelper) {
                            return;
                        }
                        // Whether the entry belongs to the logged-in user is checked when tapped,
                        // not when bound, so the result follows the current login state.
                        if (UserInfoMannage.hasLogined() && rankInfo.getUid() == UserInfoMannage.getUid()) {
                            mClickHelper.gotoPersonalPage(rankInfo.getUid());
                        } else {
                            mClickHelper.showNobleGuide();
                        }
                    }
                });
                // Tracking is sent on each bind of an invisible entry, so each reload of the list
                // sends it again.
                if (null != mClickHelper) {
                    mClickHelper.sendNobleInvisibleUbt();
                }
            }else {
                ViewGroup.LayoutParams layoutParams = mNickNameTv.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mNickNameTv.setLayoutParams(layoutParams);
                //处理正常用户数据.判断是否允许跳转个人主页
                if (rankInfo.canClickNormalUser()) {
                    mItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mClickHelper) {
                                mClickHelper.gotoPersonalPage(rankInfo.getUid());
                            }
                        }
                    });
                }else {
                    // Clears any listener left from an earlier bind of this slot.
                    mItemView.setOnClickListener(null);
                }
            }
        }

        /**
         * Placeholder for an empty slot: the text means the place is still open, the avatar falls
         * back to the default image, and the count and invisible tip are hidden.
         */
        private void showDefaultInfo() {
            UIStateUtil.setText(mNickNameTv, "虚位以待");
            UIStateUtil.setImageResource(R.drawable.live_ent_img_chat_heads_default, mAvatarIv);
            UIStateUtil.hideViews(mContributeCountTv, mInvisibleTv);
        }
    }

    private IEntHallRoom.IView mRoomComponent;
    /**
     * Source page name sent with tracking; setSrcPage can replace it, and setUserVisibleHint picks
     * its tracking id by comparing against this default.
     */
    private String mSrcPage = "娱乐厅榜单页";
    /**
     * Tab type sent as the tab parameter; even values are tracked as weekly and odd values as
     * daily, and getRankType groups them into wealth, charm or room rankings.
     */
    private int mType;
    private long mRoomId;

    /**
     * The list only holds entries from fourth place on, below the header with the top three.
     */
    private PullToRefreshRecyclerView mRecyclerView;//仅有第四名开始
    private RankItemAdapter mAdapter;
    // 头部三个
    private TopThreeViewHolder mFirstViewHolder, mSecondViewHolder, mThirdViewHolder;

    private View mHeaderView;
    private LayoutInflater mLayoutInflater;
    private TextView mTvTimeCountDown;

    /**
     * Stores type and roomId both in fields and in the arguments bundle, so a fragment recreated
     * by the system can get them back in initUi.
     */
    public static RankItemFragment newInstance(int type, long roomId) {
        RankItemFragment rankItemFragment = new RankItemFragment();
        rankItemFragment.mType = type;
        rankItemFragment.mRoomId = roomId;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("roomId", roomId);
        rankItemFragment.setArguments(args);
        return rankItemFragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_gift_rank_item;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as fallbacks when a key is missing from the
            // arguments.
            mType = args.getInt("type", mType);
            mRoomId = args.getLong("roomId", mRoomId);
        }
        mLayoutInflater = LayoutInflater.from(getContext());
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_list_view);
        RecyclerView refreshableView = mRecyclerView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull to refresh is turned off; the list is refreshed only by loadRankList.
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Starts with an empty list so getItemCount is 0 until the first successful load.
        mAdapter = new RankItemAdapter(new ArrayList<RankInfo>());
        mRecyclerView.setAdapter(mAdapter);

        initHeader();
    }

    private void initHeader() {
        // Inflated without a parent, so the header gets no layout params from a container; they
        // are set below to full width and wrapped height.
        mHeaderView = mLayoutInflater.inflate(R.layout.live_layout_ent_rank_item_header, null);

        mTvTimeCountDown = mHeaderView.findViewById(R.id.live_rank_time_count_down);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(layoutParams);
        // The header holds the countdown and the three podium slots, which initTopThreeViewHolder
        // later finds inside mHeaderView.
        mRecyclerView.addHeaderView(mHeaderView);
    }

    @Override
    protected void loadData() {
        loadRankList();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.log("xyz setUserVisibleHint: " + isVisibleToUser + ", " + hashCode());
        // The first load goes through loadData; this reloads when the tab becomes visible again,
        // but only once hasLoadData is set and the fragment is resumed with an updatable UI, so a
        // hidden or detached fragment never starts a request.
        if (isVisibleToUser && hasLoadData && isResumed() && canUpdateUi()) {
            loadRankList(); // 加载数据,做一下预防准备
        }

        // A view event is tracked each time the tab becomes visible, whether or not a reload
        // happened.
        if (isVisibleToUser) {
            String rankTitle = getRankType();
            String dataInfo = mType % 2 == 0 ? "周榜" : "日榜";
            // The tracking id depends on whether the source page is still the default value or was
            // replaced with setSrcPage.
            String itemId = TextUtils.equals("娱乐厅榜单页", mSrcPage) ? "7011" : "7120";
            new UserTracking()
                    .setItem(mSrcPage)
                    .setId(itemId)
                    .setRoomId(mRoomId)
                    .putParam("rankType", rankTitle)
                    .putParam("rankData", dataInfo)
                    .statIting("event", "viewItem");
        }
    }

    /**
     * Maps tab types to a tracking label: 1, 2, 5 and 6 are the wealth ranking, 3 and 4 the charm
     * ranking, and any other value the room ranking.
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

    private void loadRankList() {
        // Shows the loading state before the request; each callback below replaces it with OK, no
        // content or network error.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        Map<String, String> params = LiveHelper.createRequestParams();
        params.put("roomId", String.valueOf(mRoomId));
        params.put("tab", String.valueOf(mType));

        Logger2.log("xyz loadData tab " + mType);
        HallApi.getRankDetail(params, new IDataCallBack<RankDetail>() {
            @Override
            public void onSuccess(@Nullable RankDetail rankDetail) {
                // The response can arrive after the fragment has left the screen, so nothing is
                // touched unless the UI can still be updated.
                if (!canUpdateUi()) {
                    return;
                }
                // A null detail or an empty list shows the no-content page and leaves the earlier
                // rows and header as they were.
                if (rankDetail == null || ToolUtil.isEmptyCollects(rankDetail.list)) {
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                } else {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                    bindRankData(rankDetail);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!canUpdateUi()) {
                    return;
                }
                // An error shows the network error page only when no rows are on screen; if
                // earlier rows exist the page stays OK and keeps showing them.
                if (mAdapter != null && ToolUtil.isEmptyCollects(mAdapter.mData)) {
                    onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                } else {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                }
                CustomToast.showDebugFailToast("礼物信息请求失败");
            }
        });
    }


    /**
     * Splits the list by rank. For five entries, subList(0, 3) fills the podium and subList(3, 5)
     * gives two rows numbered 4 and 5; for two entries, the podium gets both and its third slot is
     * empty, and the rows are set to null, which getItemCount treats as empty.
     */
    private void bindRankData(RankDetail rankDetail) {
        if (rankDetail == null) {
            return;
        }
        long remainMills = rankDetail.remainMills;
        // remainMills is in milliseconds and is turned into whole seconds; zero or negative values
        // become 0, which showTimeCountDown shows as one minute. For example, 5,400,000 ms becomes
        // 5400 s.
        showTimeCountDown(remainMills > 0 ? remainMills / 1000 : 0);

        List<RankInfo> rankInfos = rankDetail.list;
        if (ToolUtil.isEmptyCollects(rankInfos)) {
            return;
        }
        // Must run before binding, since both the podium holders and the adapter read
        // canClickNormalUser from each RankInfo.
        setClickConfig(rankInfos);
        // 前三名
        bindTopThreeData(rankInfos.subList(0, rankInfos.size() < 3 ? rankInfos.size() : 3));
        // 第四名之后
        if (rankInfos.size() > 3) {
            Logger2.log("xyz before rankInfos size : " + rankInfos.size());
            // subList is a view backed by rankDetail.list, not a separate list.
            List<RankInfo> listRankInfo = rankInfos.subList(3, rankInfos.size());
            Logger2.log("xyz after  listRankInfo size : " + listRankInfo.size());
            setRecyclerViewData(listRankInfo);
        } else {
            setRecyclerViewData(null);
        }
    }
    //默认对所有有点击事件的列表都添加点击事件
    private void setClickConfig(List<RankInfo> rankInfos) {
        if (ToolUtil.isEmptyCollects(rankInfos)) {
            return;
        }
        for (RankInfo rankInfo : rankInfos) {
            rankInfo.setCanClickNormalUser(HAS_CLICK_LISTENER_TYPE.contains(mType));
        }
    }

    /**
     * Receives one to three entries; a slot with no matching entry gets null and shows its
     * placeholder.
     */
    private void bindTopThreeData(List<RankInfo> rankInfos) {
        // Holders are created lazily on the first bind, after initHeader has set mHeaderView.
        initTopThreeViewHolder();
        if (ToolUtil.isEmptyCollects(rankInfos)) {
            return;
        }
        RankInfo firstRankInfo = rankInfos.size() > 0 ? rankInfos.get(0) : null;
        RankInfo secondRankInfo = rankInfos.size() > 1 ? rankInfos.get(1) : null;
        RankInfo thirdRankInfo = rankInfos.size() > 2 ? rankInfos.get(2) : null;

        mFirstViewHolder.bindData(firstRankInfo);
        mSecondViewHolder.bindData(secondRankInfo);
        mThirdViewHolder.bindData(thirdRankInfo);
    }

    private void setRecyclerViewData(List<RankInfo> rankInfos) {
        mAdapter.setData(rankInfos);
    }

    /**
     * Runs only once: a non-null first holder means all three already exist, and later reloads
     * rebind the same holders.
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
     * Inner, not static, so it can use the fragment's inflater, context and navigation methods.
     */
    public class RankItemAdapter extends RecyclerView.Adapter<RankItemViewHolder> {
        private List<RankInfo> mData;

        public RankItemAdapter(List<RankInfo> data) {
            mData = data;
        }

        @Override
        public int getItemCount() {
            return ToolUtil.isEmptyCollects(mData) ? 0 : mData.size();
        }

        /**
         * Accepts null, which getItemCount reports as 0, and redraws every row.
         */
        public void setData(List<RankInfo> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public RankItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.live_item_ent_gift_rank, parent, false);
            return new RankItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RankItemViewHolder holder, int position) {
            // Guards against positions that no longer match mData.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            final RankInfo rankInfo = mData.get(position);
            if (rankInfo == null) {
                return;
            }

            //顺序号，默认排前3
            UIStateUtil.setText(holder.mNumberTv, String.valueOf(position + 4));
            //加载头像
            ImageManager.from(RankItemFragment.this.getContext()).displayImage(holder.mAvatarIv, rankInfo.getAvatarPath(), R.drawable.live_ent_img_chat_heads_default);
            //显示昵称
            UIStateUtil.setText(holder.mNickNameTv, rankInfo.getNickname());
            //显示贡献
            UIStateUtil.setCountText(holder.mContributeCountTv, rankInfo.getContribution());
            // 是否显示进入贵族才可见
            UIStateUtil.setVisibleOrGone(rankInfo.isInvisible(), holder.mNobleTv);

            // Unlike the podium, ownership is checked when the row is bound: the user's own
            // invisible entry opens their personal page, and any other invisible entry opens the
            // noble guide dialog.
            if (rankInfo.isInvisible()) {
                if (UserInfoMannage.hasLogined() && rankInfo.getUid() == UserInfoMannage.getUid()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPersonalPage(rankInfo.getUid());
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(showNobleGuideDialogListener);
                }
                // Sent every time an invisible row is bound, including when a recycled row scrolls
                // back into view.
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
                    // Clears the listener a recycled row may carry from a tappable entry.
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * One shared listener is enough here because the dialog does not depend on which row was
     * tapped.
     */
    private View.OnClickListener showNobleGuideDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNobleGuideDialog();
        }
    };
    /**
     * Decides both the flag passed to the guide fragment and which URL goToNobleInfoUrl opens.
     */
    private boolean isNoble = false;

    /**
     * The dialog is shown only when the VIP entrance config exists, is open, and allows display
     * everywhere or on rank pages; otherwise the tap does nothing.
     */
    private void showNobleGuideDialog() {
        VipOpenEntrance vipOpenEntrance = LiveRoleConfig.getVipOpenEntrance();
        if (vipOpenEntrance != null && vipOpenEntrance.isopen
                && (vipOpenEntrance.showAll()
                || vipOpenEntrance.showRank())) {
            // Without a fragment manager there is nowhere to add the dialog, so it only shows a
            // debug toast.
            if (getFragmentManager() == null) {
                CustomToast.showDebugFailToast("显示开屏贵族引导失败，参数为空");
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Any earlier guide fragment found by this tag is removed in the same transaction that
            // shows the new one.
            LiveMysticalNobleGuideFragment guideFragment = (LiveMysticalNobleGuideFragment) fragmentManager.findFragmentByTag("LiveMysticalNobleGuideFragment");
            if (guideFragment != null) {
                fragmentTransaction.remove(guideFragment);
            }
            // The guide's button leads to goToNobleInfoUrl.
            LiveMysticalNobleGuideFragment.newInstance(isNoble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNobleInfoUrl();
                }
            }).show(fragmentTransaction, "LiveFansBulletGuideFragment");

            // Tracked only when the dialog was actually shown.
            new UserTracking().setSrcPage("娱乐厅榜单页")
                    .setItem("button")
                    .setId("7020")
                    .setItemId("神秘人")
                    .statIting("event", "dynamicModule");
        }
    }

    /**
     * Opens the personal noble page when isNoble is set and the general noble info page otherwise,
     * with a full-screen parameter appended, then closes the enclosing dialog. The cast requires
     * the host activity to be MainActivity.
     */
    public void goToNobleInfoUrl() {
        String url = isNoble ? LiveApi.getInstance().getMyNobleUrl() : LiveApi.getInstance().getNobleInfoUrl();
        String homeUrl = LiveWebUtil.appendParams(url, "_fullscreen=1");
        LiveRouterUtil.startWebPage((MainActivity) getActivity(), homeUrl, true);
        dismiss();
    }

    /**
     * Tracks that an invisible entry was shown; it is called both from podium binds through
     * mRankClickHelper and from row binds.
     */
    private void sendNobleInvisibleTrace() {
        new UserTracking()
                .setSrcPage(mSrcPage)
                .setId("7015")
                .setModuleType("神秘人")
                .statIting("event", "dynamicModule");
    }

    /**
     * Dismisses the grandparent fragment when it is a DialogFragment, so the whole ranking dialog
     * closes after navigating; it does nothing when there is no parent or the grandparent is
     * another type.
     */
    private void dismiss() {
        if (getParentFragment() != null) {
            Fragment parentFragment = getParentFragment().getParentFragment();
            if (parentFragment instanceof DialogFragment) {
                ((DialogFragment) parentFragment).dismiss();
            }
        }
    }

    /**
     * Forwards each podium callback to the fragment method of the same purpose, so podium and list
     * taps behave the same.
     */
    private IRankItemHelper mRankClickHelper = new IRankItemHelper() {
        @Override
        public void gotoPersonalPage(long uid) {
            RankItemFragment.this.goToPersonalPage(uid);
        }

        @Override
        public void sendNobleInvisibleUbt() {
            RankItemFragment.this.sendNobleInvisibleTrace();
        }

        @Override
        public void showNobleGuide() {
            RankItemFragment.this.showNobleGuideDialog();
        }
    };

    /**
     * With a room component set, navigation runs only when checkMicOnline calls back through
     * action(); without one it happens at once.
     */
    private void goToPersonalPage(final long uid) {
        if (mRoomComponent != null) {
            mRoomComponent.checkMicOnline(new IEntRoomExitComponent.IActionCallback() {
                @Override
                public void action() {
                    goToPersonalPageDirectly(uid);
                }
            });
        } else {
            goToPersonalPageDirectly(uid);
        }
    }

    /**
     * Dismisses the enclosing dialog even when no personal page fragment was returned.
     */
    private void goToPersonalPageDirectly(long uid) {
        BaseFragment personalFragment = LiveRouterUtil.getPersonalPageFragment(uid, 12);
        if (personalFragment != null) {
            startFragment(personalFragment);
        }
        dismiss();
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅榜单列表页面";
    }

    /**
     * Null until setRoomComponent is called, in which case navigation skips checkMicOnline.
     */
    public IEntHallRoom.IView getRoomComponent() {
        return mRoomComponent;
    }

    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }

    public void setSrcPage(String srcPage) {
        mSrcPage = srcPage;
    }

    public String getSrcPage() {
        return mSrcPage;
    }

    /**
     * Picks the largest fitting unit. Under 60 s it always shows 1 minute; 5400 s shows 1 hour;
     * 90000 s gives 90000 % 86400 = 3600, so 1 hour, and shows 1 day 1 hour; exactly 86400 s has 0
     * leftover hours and shows 1 day.
     */
    public void showTimeCountDown(long timeCountInSeconds) {
        String countDownStr;
        if (timeCountInSeconds < ONE_MINUTE_IN_SECOND) {
            countDownStr = "倒计时:" + 1 + "分钟";
        } else if (timeCountInSeconds < ONE_HOUR_IN_SECOND) {
            // Integer division drops the leftover, so 3599 s shows 59 minutes.
            countDownStr = "倒计时:" + (int) (timeCountInSeconds / ONE_MINUTE_IN_SECOND) + "分钟";
        } else if (timeCountInSeconds < ONE_DAY_IN_SECOND) {
            countDownStr = "倒计时:" + String.format(Locale.CHINA, "%d小时", (int) (timeCountInSeconds / ONE_HOUR_IN_SECOND));
        } else {
            int hours = (int) ((timeCountInSeconds % ONE_DAY_IN_SECOND) / ONE_HOUR_IN_SECOND);
            if (hours == 0) {
                countDownStr = "倒计时:" + String.format(Locale.CHINA, "%d天", (int) (timeCountInSeconds / ONE_DAY_IN_SECOND));
            } else {
                countDownStr = "倒计时:" + String.format(Locale.CHINA, "%d天%d小时", (int) (timeCountInSeconds / ONE_DAY_IN_SECOND), hours);
            }
        }
        // Expects initHeader to have run, since mTvTimeCountDown comes from the header view.
        UIStateUtil.showViews(mTvTimeCountDown);
        mTvTimeCountDown.setText(countDownStr);
    }

    /**
     * Returns the inner RecyclerView of the pull-to-refresh wrapper, or null before initUi has
     * run.
     */
    public View getRecyclerView() {
        return mRecyclerView != null ? mRecyclerView.getRefreshableView() : null;
    }
}
