/*
 * Shows a paged guardian ranking for one room's anchor. The ranking has three parts: a header with
 * the anchor's guardian-group total, a card that prompts the viewer to join or renew, and a list
 * of ranked guardians. initUi wires the views, then loadData or setUserVisibleHint resets to page
 * 1 and calls loadRankList. Its callback binds the header and the viewer card only for page 1,
 * then passes the rows to bindRankList, which either replaces or appends them and advances
 * mCurrentPageId. Clicks go through mRoomComponent when it has been set, and most navigation ends
 * by closing the DialogFragment two levels up.
 */
package com.ximalaya.ting.android.live.hall.view.rank.item;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.config.LiveRoleConfig;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.manager.MedalManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

/**
 * 厅内守护排行item Fragment
 */
public class RankItemGuardianFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Sent as pageSize. It is also multiplied by mCurrentPageId and compared with totalCount to
     * decide whether another page exists.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Milliseconds in 24 hours; used to turn continueMills into a count of days on each row.
     */
    private static final int ONE_DAY_MS = 86400000;
    /**
     * Label and tip pairs for the viewer card: the expired pair is used when onceJoin is true, and
     * the join pair is used when the viewer is not in the fans club.
     */
    private static final String ACTION_JOIN = "成为守护";
    private static final String ACTION_CONTINUE_GUARDIAN = "继续守护TA";
    private static final String TYPE_EXPIRED = "你的守护已过期~";
    private static final String TYPE_NO_JOIN = "你还不是守护，快加入吧！";

    /**
     * Created in initUi before initHeader runs; the header inflation and the adapter's
     * onCreateViewHolder both depend on it.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Set directly by newInstance and read again from the arguments in initUi, so the value is
     * restored when the fragment is recreated.
     */
    private long mRoomId;
    /**
     * A value of zero or less means no host is on the mic; the list is then replaced by a
     * placeholder and no request is made.
     */
    private long mCurrentAnchorUid;
    /**
     * Selects between the my-noble URL and the noble-info URL, and is passed to the noble guide
     * dialog.
     */
    private boolean isNoble = false;
    /**
     * 1-based page for the next request. It is reset to 1 on each full reload and only advanced by
     * bindRankList. Every "first page" check in the callbacks reads it.
     */
    private int mCurrentPageId = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private RankItemGuardianAdapter mAdapter;

    private View mHeaderView;
    private RoundImageView mIvAvater;
    private TextView mTvGuardianName;
    private TextView mTvContributeCount;

    private CardView mCurrentUserInfoLayout;
    private RoundImageView mIvCurrentUserAvater;
    private TextView mTvCurrentUserTips;
    private TextView mTvCurrentUserAction;

    /**
     * Optional. When it is null, avatar navigation happens without the mic check and the join
     * button does nothing.
     */
    private IEntHallRoom.IView mRoomComponent;
    /**
     * Kept from the latest successful first-page response; onClick reads it to decide whether the
     * join button opens the guard-group dialog.
     */
    private RankGuardianDetail.CurrentRank mCurrentUserInfo;

    /**
     * Stores the values both in fields and in the arguments Bundle, so they survive process or
     * configuration recreation.
     */
    public static RankItemGuardianFragment newInstance(long roomId, long uid) {
        RankItemGuardianFragment fra = new RankItemGuardianFragment();
        fra.mRoomId = roomId;
        fra.mCurrentAnchorUid = uid;
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putLong("uid", uid);
        fra.setArguments(args);
        return fra;
    }

    @Override
    protected String getPageLogicName() {
        return "RankItemGuardianFragment";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_rank_guardian;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Each value defaults to the current field, so a missing key keeps what newInstance set.
        Bundle args = getArguments();
        if (args != null) {
            mRoomId = args.getLong("roomId", mRoomId);
            mCurrentAnchorUid = args.getLong("uid", mCurrentAnchorUid);
        }
        mLayoutInflater = LayoutInflater.from(getContext());
        mCurrentUserInfoLayout = findViewById(R.id.live_rank_guardian_info);
        mIvCurrentUserAvater = findViewById(R.id.live_rank_guardian_info_avatar);
        mTvCurrentUserTips = findViewById(R.id.live_rank_guardian_tips);
        mTvCurrentUserAction = findViewById(R.id.live_rank_guardian_action);
        mTvCurrentUserAction.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.live_ent_rank_guardian_list_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull gestures are disabled, and onRefresh is empty; further pages are requested through
        // refreshLoadMoreListener.
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView.setOnRefreshLoadMoreListener(refreshLoadMoreListener);

        // Must run after mLayoutInflater and mRecyclerView are assigned, since initHeader uses
        // both.
        initHeader();
    }

    @Override
    protected void loadData() {
        // No anchor: hide the header, show the waiting-for-host empty state and skip the request.
        if (mCurrentAnchorUid <= 0) {
            UIStateUtil.hideViews(mHeaderView);
            setNoContentImageView(R.drawable.live_ent_img_no_preside_default);
            setNoContentTitle("等待主持上麦哦~");
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }

        // Restart at page 1 so the response replaces the list and rebinds the header and card
        // instead of appending.
        mCurrentPageId = 1;
        loadRankList();
    }

    private void initHeader() {
        // Inflated without a parent, so the LayoutParams are set explicitly below to make it fill
        // the width.
        mHeaderView = mLayoutInflater.inflate(R.layout.live_layout_ent_guardian_rank_item_header, null);
        mIvAvater = mHeaderView.findViewById(R.id.live_rank_guardian_head_avater);
        mIvAvater.setOnClickListener(this);
        mTvGuardianName = mHeaderView.findViewById(R.id.live_ent_rank_guardian_head_name);
        mTvContributeCount = mHeaderView.findViewById(R.id.live_ent_rank_guardian_head_contribute_count);
        LiveTextUtil.applyTypeface(mTvContributeCount, "DINCondensedBold.ttf");

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(lp);

        // Starts with a null list, for which getItemCount returns 0, so the header can be attached
        // before any data arrives.
        mAdapter = new RankItemGuardianAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addHeaderView(mHeaderView);
    }

    /**
     * Exposes the inner RecyclerView; returns null if initUi has not run yet.
     */
    public View getRecyclerView() {
        if (mRecyclerView != null) {
            return mRecyclerView.getRefreshableView();
        } else {
            return null;
        }
    }

    // 请求守护排行榜列表数据
    private void loadRankList() {
        // Shows the loading state on every request, including later pages.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Map<String, String> map = LiveHelper.buildRequestParams();
        map.put("anchorUid", String.valueOf(mCurrentAnchorUid));
        map.put("roomId", String.valueOf(mRoomId));
        map.put("pageId", String.valueOf(mCurrentPageId));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        HallApi.getGuardianRankInfo(map, new IDataCallBack<RankGuardianDetail>() {
            @Override
            public void onSuccess(@Nullable RankGuardianDetail rankGuardianDetail) {
                // With no body, page 1 shows the generic empty state and later pages keep the rows
                // already shown; in both cases paging stops.
                if (rankGuardianDetail == null) {
                    if (mCurrentPageId == 1) {
                        setNoContentImageView(com.ximalaya.ting.android.host.R.drawable.host_no_content);
                        setNoContentTitle("暂无内容");
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                    } else {
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    }
                    mRecyclerView.setHasMore(false);
                    return;
                }

                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                // The header and viewer card come only from the first-page response; later pages
                // only add rows.
                if (mCurrentPageId == 1) {
                    bindAnchorUser(rankGuardianDetail.anchorRank);
                    bindCurrentUser(rankGuardianDetail.rank);
                    // Saved so onClick can choose the action without another request.
                    mCurrentUserInfo = rankGuardianDetail.rank;
                }
                bindRankList(rankGuardianDetail);
            }

            @Override
            public void onError(int code, String message) {
                // On a failed first page the viewer card is hidden. The network-error state
                // appears only if no rows are shown, so rows from an earlier load remain on
                // screen.
                if (mCurrentPageId == 1) {
                    bindCurrentUser(null);
                    if (mAdapter != null && ToolUtil.isEmptyCollects(mAdapter.mData)) {
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                    } else {
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    }
                } else {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                }
            }
        });
    }

    /**
     * A null anchorRank hides the header. An empty nickname leaves the previous title text in
     * place while the avatar and amount still update.
     */
    private void bindAnchorUser(RankGuardianDetail.AnchorRank anchorRank) {
        if (anchorRank == null) {
            UIStateUtil.hideViews(mHeaderView);
            return;
        }

        UIStateUtil.showViews(mHeaderView);
        // 头像
        ImageManager.from(mContext)
                .displayImage(mIvAvater, anchorRank.avatarPath, R.drawable.live_ent_img_chat_heads_default);
        // 贡献
        if (!TextUtils.isEmpty(anchorRank.nickname)) {
            // For example, a nickname "A" is shown as "A的守护团".
            mTvGuardianName.setText(anchorRank.nickname + "的守护团");
        }
        mTvContributeCount.setText(String.valueOf(anchorRank.amount));
    }

    private void bindCurrentUser(RankGuardianDetail.CurrentRank currentRank) {
        // The card is hidden when there is no data, no anchor, or the viewer is the anchor.
        if (currentRank == null || mCurrentAnchorUid == 0 || mCurrentAnchorUid == UserInfoMannage.getUid()) {
            UIStateUtil.hideViews(mCurrentUserInfoLayout);
            return;
        }

        UIStateUtil.showViews(mCurrentUserInfoLayout);
        // 用户头像
        ImageManager.from(mContext)
                .displayImage(mIvCurrentUserAvater, currentRank.avatarPath, R.drawable.live_ent_img_chat_heads_default);
        // onceJoin is checked first, so an expired guardian sees the renew prompt whatever
        // memberOfFansClub says. A current member matches neither branch and the card is hidden.
        if (currentRank.onceJoin) {
            mTvCurrentUserTips.setText(TYPE_EXPIRED);
            mTvCurrentUserAction.setText(ACTION_CONTINUE_GUARDIAN);
        } else if (!currentRank.memberOfFansClub) {
            mTvCurrentUserTips.setText(TYPE_NO_JOIN);
            mTvCurrentUserAction.setText(ACTION_JOIN);
        } else {
            // 已经是守护
            UIStateUtil.hideViews(mCurrentUserInfoLayout);
        }
    }

    private void bindRankList(RankGuardianDetail rGuardianDetail) {
        // An empty page 1 shows the "no guardian" empty state, reusing whatever empty image was
        // set before. An empty later page just stops paging.
        if (ToolUtil.isEmptyCollects(rGuardianDetail.rankList)) {
            if (mCurrentPageId == 1) {
                // 主播无守护
                setNoContentTitle("主播暂无守护，快来守护TA吧！");
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            mRecyclerView.setHasMore(false);
            return;
        }

        if (mCurrentPageId == 1) {
            setRecyclerViewData(rGuardianDetail.rankList);
        } else {
            addRecyclerViewData(rGuardianDetail.rankList);
        }

        // Example with totalCount 45: after page 1, 20 < 45 so page 2 is next; after page 2, 40 <
        // 45 so page 3 is next; after page 3, 60 ≥ 45 so paging stops.
        if (mCurrentPageId * PAGE_SIZE < rGuardianDetail.totalCount) {
            mCurrentPageId ++;
            mRecyclerView.setHasMore(true);
        } else {
            mRecyclerView.setHasMore(false);
        }
    }

    /**
     * Swaps in the new list reference. The adapter normally already exists from initHeader.
     */
    private void setRecyclerViewData(List<RankGuardianDetail.RankItem> dataList) {
        if (mAdapter == null) {
            mAdapter = new RankItemGuardianAdapter(dataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(dataList);
        }
    }

    /**
     * addData calls addAll on the adapter's current list, which is the list from the first page.
     * It therefore relies on that list being non-null and mutable. A later page is only requested
     * after a non-empty first page was set.
     */
    private void addRecyclerViewData(List<RankGuardianDetail.RankItem> dataList) {
        if (mAdapter == null) {
            mAdapter = new RankItemGuardianAdapter(dataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.addData(dataList);
        }
    }

    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshLoadMoreListener = new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onMore() {
            // Requests the page already stored in mCurrentPageId, which bindRankList advanced
            // after the previous page.
            loadRankList();
        }
    };

    @Override
    public void onClick(View v) {
        // OneClickHelper returns false for clicks that repeat too quickly; those are ignored.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int vId = v.getId();
        if (vId == R.id.live_rank_guardian_action) {
            // A logged-out viewer is sent to login and the ranking dialog is closed.
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(mContext);
                dismiss();
                return;
            }

            // Both the expired case and the not-joined case open the guard-group dialog and close
            // the ranking, but only the not-joined case is tracked. Nothing happens without saved
            // viewer info or a room component.
            if (mCurrentUserInfo != null && mRoomComponent != null) {
                if (mCurrentUserInfo.onceJoin) {
                    // 显示加入守护团dialog
                    mRoomComponent.showGuardGroupDialog();
                    dismiss();
                } else if (!mCurrentUserInfo.memberOfFansClub) {
                    // 显示加入守护团dialog
                    mRoomComponent.showGuardGroupDialog();
                    dismiss();
                    trackJoinGuardian();
                }

            }

        } else if (vId == R.id.live_rank_guardian_head_avater) {
            // 进入主播个人页
            goToPersonalPage(mCurrentAnchorUid);
        }
    }

    /**
     * When a room component exists, navigation runs only if checkMicOnline invokes the callback;
     * otherwise the page opens right away.
     */
    private void goToPersonalPage(long uid) {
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

    private void goToPersonalPageDirectly(long uid) {
        // 进入用户个人信息页
        BaseFragment fragment = LiveRouterUtil.createUserPageFragment(uid, 12);
        if (fragment != null) {
            startFragment(fragment);
        }
        // The dialog is closed even when the router returned no fragment.
        dismiss();
    }

    /**
     * Closes the DialogFragment that is the grandparent of this fragment; with any other nesting
     * it does nothing.
     */
    private void dismiss() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            Fragment pParentFragment = parentFragment.getParentFragment();
            if (pParentFragment instanceof DialogFragment) {
                DialogFragment parentDialog = (DialogFragment) pParentFragment;
                parentDialog.dismiss();
            }
        }
    }

    /**
     * Must be set by the host for the join button and the mic check to take effect.
     */
    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the page becomes visible again after its first load, but
        // only while it is resumed and able to update the UI. The checks mirror loadData.
        if (isVisibleToUser && hasLoadData && isResumed() && canUpdateUi()) {

            if (mCurrentAnchorUid <= 0) {
                UIStateUtil.hideViews(mHeaderView);
                setNoContentImageView(R.drawable.live_ent_img_no_preside_default);
                setNoContentTitle("等待主持上麦哦~");
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                return;
            }

            mCurrentPageId = 1;
            loadRankList();
        }
    }

    /**
     * Caches the row views and applies the numeric typeface to the rank and the amount once per
     * holder.
     */
    public static class RankItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mNumberTv;
        private ImageView mAvatarIv;
        private TextView mNickNameTv;
        private ImageView mIconIv;
        private TextView mContinueTv;
        private TextView mContributeCountTv;
        private TextView mNobleTv;


        public RankItemViewHolder(View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.live_ent_rank_number);
            mAvatarIv = itemView.findViewById(R.id.live_ent_rank_avatar);
            mNickNameTv = itemView.findViewById(R.id.live_ent_rank_name);
            mIconIv = itemView.findViewById(R.id.live_ent_rank_icon);
            mContinueTv = itemView.findViewById(R.id.live_ent_rank_continue);
            mNobleTv = itemView.findViewById(R.id.live_mystical_tip);
            mContributeCountTv = itemView.findViewById(R.id.live_ent_contribute);
            LiveTextUtil.applyTypeface(mNumberTv,"DINCondensedBold.ttf");
            LiveTextUtil.applyTypeface(mContributeCountTv,"DINCondensedBold.ttf");
        }
    }

    /**
     * Inner (non-static) class, so it uses the outer mContext, mLayoutInflater, goToPersonalPage
     * and the noble listener.
     */
    public class RankItemGuardianAdapter extends RecyclerView.Adapter<RankItemViewHolder> {
        private List<RankGuardianDetail.RankItem> mData;

        public RankItemGuardianAdapter(List<RankGuardianDetail.RankItem> mData) {
            this.mData = mData;
        }

        @Override
        public int getItemCount() {
            // A null or empty list both count as zero rows.
            return ToolUtil.isEmptyCollects(mData) ? 0 : mData.size();
        }

        public void setData(List<RankGuardianDetail.RankItem> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public void addData(List<RankGuardianDetail.RankItem> dataList) {
            mData.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RankItemViewHolder holder, int position) {
            // Guards against positions outside the current list before mData.get.
            if (position < 0 || position >= getItemCount()){
                return;
            }

            final RankGuardianDetail.RankItem rankInfo = mData.get(position);
            if (rankInfo == null){
                return;
            }

            //处理排名。其中排名为1，2，3显示图片
            final int rank = rankInfo.rank;
            // Ranks 1–3 use a medal background with empty text. Other ranks show the number and
            // clear the background, because a recycled holder could still carry a medal.
            if (rank == 1) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_first));
            } else if (rank == 2) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_second));
            } else if (rank == 3) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_third));
            } else {
                holder.mNumberTv.setText(String.valueOf(rankInfo.rank));
                holder.mNumberTv.setBackground(null);
            }
            //头像
            ImageManager.from(getContext()).displayImage(holder.mAvatarIv, rankInfo.avatarPath, R.drawable.live_ent_img_chat_heads_default);

            //用户名字
            UIStateUtil.setText(holder.mNickNameTv,rankInfo.nickname);

            //徽章icon显示
            final String iconPath = MedalManager.getInstance().getGuardianIconUrl(rankInfo.hasGold);
            // The badge URL comes from MedalManager according to hasGold.
            ImageManager.from(getContext()).displayImage(holder.mIconIv, iconPath, -1);

            // A row with no continuous duration hides the streak text, which is reset on each bind
            // because holders are recycled.
            if (rankInfo.continueMills <= 0) {
                UIStateUtil.hideViews(holder.mContinueTv);
            } else {
                UIStateUtil.showViews(holder.mContinueTv);

                //一天内的为一天
                int days = (int) (((rankInfo.continueMills + ONE_DAY_MS) / ONE_DAY_MS));
                final long continueMills = rankInfo.continueMills;
                // Anything under one day is shown as 1; the formula already yields 1 for such
                // values.
                if (continueMills < ONE_DAY_MS) {
                    days = 1;
                }

                UIStateUtil.setText(holder.mContinueTv, "连续守护" + days + "天");
            }

            //贡献数显示
            UIStateUtil.setAmountText(holder.mContributeCountTv,rankInfo.amount);

            //设置神秘等级
            final boolean invisible = rankInfo.invisible;
            // Hidden ("mystical") users show the noble tip. Clicking opens their page only when
            // the logged-in viewer is that user; otherwise it shows the noble guide. Visible users
            // always open their page. The listener is replaced on each bind.
            UIStateUtil.setVisibleOrGone(invisible, holder.mNobleTv);
            if (invisible) {
                if (UserInfoMannage.hasLogined() && rankInfo.uid == UserInfoMannage.getUid()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPersonalPage(rankInfo.uid);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(showNobleGuideDialogListener);
                }
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToPersonalPage(rankInfo.uid);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RankItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for correct LayoutParams but not attached, as
            // RecyclerView requires.
            final View view = mLayoutInflater.inflate(R.layout.live_item_ent_guardian_rank, parent, false);
            RankItemViewHolder viewHolder = new RankItemViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * One shared listener for all hidden-user rows, since it does not depend on the row.
     */
    private View.OnClickListener showNobleGuideDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNobleGuideDialog();
        }
    };

    private void showNobleGuideDialog() {
        VipOpenEntrance vipOpenEntrance = LiveRoleConfig.getVipOpenEntrance();
        // The guide is shown only when the VIP-entrance config exists, is open, and allows either
        // all entrances or the ranking entrance.
        if (vipOpenEntrance != null && vipOpenEntrance.isopen && (vipOpenEntrance.showAll() || vipOpenEntrance.showRank())) {
            if (getFragmentManager() == null) {
                CustomToast.showDebugFailToast("显示开屏贵族引导失败，参数为空");
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any fragment found under this tag is removed in the same transaction that shows the
            // new guide.
            LiveMysticalNobleGuideFragment fragment = (LiveMysticalNobleGuideFragment) fragmentManager.findFragmentByTag("LiveMysticalNobleGuideFragment");
            if(fragment != null){
                ft.remove(fragment);
            }
            LiveMysticalNobleGuideFragment.newInstance(isNoble, new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    goToNobleInfoUrl();
                }
            }).show(ft, "LiveFansBulletGuideFragment");

        }
    }

    //跳转目标页
    public void goToNobleInfoUrl() {
        // Picks the personal noble page or the noble info page by isNoble and appends the
        // full-screen flag.
        String url = LiveWebUtil.appendParams(isNoble ? LiveApi.getInstance().getMyNobleUrl() : LiveApi.getInstance().getNobleInfoUrl(), "_fullscreen=1");
        // Casts the host activity to MainActivity, so this must only run inside that activity. The
        // ranking dialog is then closed.
        LiveRouterUtil.openWebPage((MainActivity) getActivity(), url, true);
        dismiss();
    }

    private void trackJoinGuardian() {
        // The click trace is sent only when base attributes have been recorded; it includes
        // whether the viewer has a guardian.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15794)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", String.valueOf(LiveBaseAttributeRecord.getInstance().hasGuardian))
                    .send();
        }
    }
}
