/*
 * Shows a paged ranking of one anchor's guardian group inside a room. The screen has a header with
 * the anchor's avatar, group name and contribution total, a card that invites the viewer to join
 * or renew, and a list of ranked members. loadData and setUserVisibleHint reset to page 1 and call
 * loadRankList. Its callback binds the header and viewer card only for page 1, then bindRankList
 * replaces or appends rows and moves mCurrentPageId forward while rows remain; onMore asks for
 * that next page. Clicks lead to personal pages, the guardian dialog on mRoomComponent, or the
 * noble guide, and most of them close the enclosing dialog through dismiss().
 */
package com.ximalaya.ting.android.live.conchugc.view.rank.item;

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
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;
import com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

public class RankItemGuardianFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int.
     */
    private static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;

    private TextView mTvCurrentUserAction;
    private TextView mTvCurrentUserTips;
    //< 用户当前的头像
    private RoundImageView mIvCurrentUserAvater;
    private CardView mCurrentUserInfoLayout;
    //< 贡献数量
    private TextView mTvContributeCount;
    //< 守护团名称
    private TextView mTvGuardianName;
    //< 头像
    private RoundImageView mIvAvater;
    //< 排名列表
    private PullToRefreshRecyclerView mRecyclerView;

    private RankItemGuardianAdapter mAdapter;
    /**
     * One-based page number sent with the next request. It is reset to 1 for a full reload and
     * raised only by bindRankList, after a page arrives and more rows remain.
     */
    private int mCurrentPageId = 1;
    //< 主播的ID
    private long mCurrentAnchorUid;

    private LayoutInflater mLayoutInflater;
    private View mHeaderView;

    /**
     * Viewer's rank entry from the last successful page-1 response, read by onClick. While it is
     * null, a logged-in tap on the action button does nothing.
     */
    private RankGuardianDetail.CurrentRank mCurrentUserInfo;

    private long mRoomId;
    /**
     * Supplied through setRoomComponent. When it is null, the action button does nothing and
     * goToPersonalPage skips the mic check.
     */
    private IEntHallRoom.IView mRoomComponent;
    /**
     * Chooses between the my-noble and noble-info URLs in goToNobleInfoUrl, and is passed to the
     * guide dialog; it is false unless assigned.
     */
    private boolean isNoble;

    public RankItemGuardianFragment() {
    }

    /**
     * The room and anchor ids are written straight into fields. An anchorUid of 0 or less makes
     * loadData show the waiting-for-host empty state instead of sending a request.
     */
    public static RankItemGuardianFragment newInstance(long roomId, long anchorUid) {
        RankItemGuardianFragment fragment = new RankItemGuardianFragment();
        fragment.mRoomId = roomId;
        fragment.mCurrentAnchorUid = anchorUid;
        return fragment;
    }

    @Override
    protected String getPageLogicName() {
        return "RankItemGuardianFragment";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_rank_guardian;
    }

    @Override
    protected void initUi(Bundle bundleSavedInstance) {
        mLayoutInflater = LayoutInflater.from(getContext());

        mCurrentUserInfoLayout = (CardView) findViewById(R.id.live_rank_guardian_info);
        mIvCurrentUserAvater = (RoundImageView) findViewById(R.id.live_rank_guardian_info_avatar);
        mTvCurrentUserTips = (TextView) findViewById(R.id.live_rank_guardian_tips);
        mTvCurrentUserAction = (TextView) findViewById(R.id.live_rank_guardian_action);
        mTvCurrentUserAction.setOnClickListener(this);

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_rank_guardian_list_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView.setOnRefreshLoadMoreListener(refreshLoadMoreListener);

        // Must run after mRecyclerView is found, because it installs the adapter and header view
        // on it.
        initHeader();
    }

    @Override
    protected void loadData() {
        // With no anchor there is nothing to rank, so the header is hidden and the empty state is
        // shown without a network call.
        if (mCurrentAnchorUid <= 0) {
            UIStateUtil.hideViews(mHeaderView);
            setNoContentImageView(R.drawable.live_ent_img_no_preside_default);
            setNoContentTitle("等待主持上麦哦~");
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        // Starting from page 1 makes bindRankList replace the rows rather than append to them.
        mCurrentPageId = 1;
        loadRankList();
    }

    private void initHeader() {
        // Inflated without a parent, so layout params are set by hand below to make the header
        // span the list width.
        mHeaderView = mLayoutInflater.inflate(R.layout.live_layout_conch_ent_guardian_rank_item_header, null);
        mIvAvater = mHeaderView.findViewById(R.id.live_rank_guardian_head_avater);
        mIvAvater.setOnClickListener(this);
        mTvGuardianName = mHeaderView.findViewById(R.id.live_ent_rank_guardian_head_name);
        mTvContributeCount = mHeaderView.findViewById(R.id.live_ent_rank_guardian_head_contribute_count);
        LiveTextUtil.applyTypeface(mTvContributeCount, "DINCondensedBold.ttf");

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mHeaderView.setLayoutParams(layoutParams);

        // The adapter starts with null data; getItemCount treats null or empty as 0 rows.
        mAdapter = new RankItemGuardianAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addHeaderView(mHeaderView);
    }

    private void loadRankList() {
        // Shows the loading state before every request, load-more pages included.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("anchorUid", String.valueOf(mCurrentAnchorUid));
        params.put("roomId", String.valueOf(mRoomId));
        params.put("pageId", String.valueOf(mCurrentPageId));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        ConchRoomRequest.getGuardianRankInfo(params, new IDataCallBack<RankGuardianDetail>() {
            @Override
            public void onSuccess(@Nullable RankGuardianDetail rankGuardianDetail) {
                // A null body on page 1 gives the generic empty state; on a later page it just
                // ends loading. Either way paging stops.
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
                // The header and viewer card come only from the first page; later pages only add
                // rows.
                if (mCurrentPageId == 1) {
                    bindAnchorUser(rankGuardianDetail.anchorRank);
                    bindCurrentUser(rankGuardianDetail.rank);
                    // Kept so onClick can tell an expired guardian from a non-member.
                    mCurrentUserInfo = rankGuardianDetail.rank;
                }
                bindRankList(rankGuardianDetail);
            }

            @Override
            public void onError(int i, String s) {
                // A first-page failure hides the viewer card. It shows the network-error page only
                // when no rows are displayed, so a reload from setUserVisibleHint keeps the old
                // list. A later-page failure leaves mCurrentPageId unchanged, so the next onMore
                // retries the same page.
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
     * A null anchor entry hides the whole header.
     */
    private void bindAnchorUser(RankGuardianDetail.AnchorRank anchorRank) {
        if (anchorRank == null) {
            UIStateUtil.hideViews(mHeaderView);
        } else {
            UIStateUtil.showViews(mHeaderView);
            ImageManager.from(mContext).displayImage(mIvAvater, anchorRank.avatarPath, R.drawable.live_ent_img_chat_heads_default);
            // With an empty nickname the group name keeps its previous text.
            if (!TextUtils.isEmpty(anchorRank.nickname)) {
                mTvGuardianName.setText(anchorRank.nickname + "的守护团");
            }
            mTvContributeCount.setText(String.valueOf(anchorRank.amount));
        }
    }

    private void bindCurrentUser(RankGuardianDetail.CurrentRank currentInfo) {
        // The card is hidden when there is no viewer entry or anchor, or when the logged-in user
        // is the anchor.
        if (currentInfo == null || mCurrentAnchorUid == 0 || mCurrentAnchorUid == UserInfoMannage.getUid()) {
            UIStateUtil.hideViews(mCurrentUserInfoLayout);
        } else {
            UIStateUtil.showViews(mCurrentUserInfoLayout);

            ImageManager.from(mContext).displayImage(mIvCurrentUserAvater, currentInfo.avatarPath, R.drawable.live_ent_img_chat_heads_default);
            // An expired guardian (onceJoin) gets the renew prompt whatever memberOfFansClub says.
            // Otherwise non-members get the join prompt, and current members see no card. onClick
            // follows the same order.
            if (currentInfo.onceJoin) {
                mTvCurrentUserTips.setText(TYPE_EXPIRED);
                mTvCurrentUserAction.setText(ACTION_CONTINUE_GUARDIAN);
            } else {
                if (!currentInfo.memberOfFansClub) {
                    mTvCurrentUserTips.setText(TYPE_NO_JOIN);
                    mTvCurrentUserAction.setText(ACTION_JOIN);
                } else {
                    UIStateUtil.hideViews(mCurrentUserInfoLayout);
                }
            }
        }

    }

    private void bindRankList(RankGuardianDetail rankGuardianDetail) {
        // An empty list on page 1 switches the page to the empty state even though OK was already
        // reported; the header and card bound before stay as they are.
        if (ToolUtil.isEmptyCollects(rankGuardianDetail.rankList)) {
            if (mCurrentPageId == 1) {
                setNoContentTitle("主播暂无守护，快来守护TA吧！");
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            mRecyclerView.setHasMore(false);
            return;
        }

        // Page 1 replaces the adapter's list; later pages append to it.
        if (mCurrentPageId == 1) {
            setRecyclerViewData(rankGuardianDetail.rankList);
        } else {
            addRecyclerViewData(rankGuardianDetail.rankList);
        }
        // Example with totalCount 45: page 1 gives 20 < 45, so page 2 is next; page 2 gives 40 <
        // 45, so page 3 is next; page 3 gives 60 >= 45, so paging stops.
        if ((mCurrentPageId * PAGE_SIZE) < rankGuardianDetail.totalCount) {
            mCurrentPageId = mCurrentPageId + 1;
            mRecyclerView.setHasMore(true);
        } else {
            mRecyclerView.setHasMore(false);

        }

    }

    /**
     * Returns the inner RecyclerView, or null before initUi has run.
     */
    public View getRecyclerView() {
        if (mRecyclerView != null) {
            return mRecyclerView.getRefreshableView();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Returns early when OneClickHelper rejects the click.
        if (!OneClickHelper.getInstance().onClick(v)) return;
        int id = v.getId();
        if (id == R.id.live_rank_guardian_action) {
            // When logged in, both the expired and non-member cases open the guardian dialog and
            // close the rank dialog, but only the join case is tracked. Logged-out users are sent
            // to login.
            if (UserInfoMannage.hasLogined()) {
                if (mCurrentUserInfo != null && mRoomComponent != null) {
                    if (mCurrentUserInfo.onceJoin) {
                        mRoomComponent.showGuardGroupDialog();
                        dismiss();
                    } else {
                        if (!mCurrentUserInfo.memberOfFansClub) {
                            mRoomComponent.showGuardGroupDialog();
                            dismiss();
                            trackJoinGuardian();
                        }
                    }
                }
            } else {
                UserInfoMannage.gotoLogin(mContext);
                dismiss();
            }
        } else if (id == R.id.live_rank_guardian_head_avater) {
            // The header avatar opens the anchor's own page.
            goToPersonalPage(mCurrentAnchorUid);
        }
    }

    private static final String ACTION_JOIN = "成为守护";
    private static final String TYPE_NO_JOIN = "你还不是守护，快加入吧！";
    private static final String TYPE_EXPIRED = "你的守护已过期~";
    private static final String ACTION_CONTINUE_GUARDIAN = "继续守护TA";
    /**
     * Used both as the requested page size and in bindRankList's has-more check.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * mAdapter is created in initHeader, so appending to the current list is the usual path.
     */
    private void addRecyclerViewData(List<RankGuardianDetail.RankItem> list) {
        if (mAdapter == null) {
            mAdapter = new RankItemGuardianAdapter(list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.addData(list);
        }
    }

    /**
     * setData keeps a reference to the response list, and later pages are appended to that same
     * list.
     */
    private void setRecyclerViewData(List<RankGuardianDetail.RankItem> list) {
        if (mAdapter == null) {
            mAdapter = new RankItemGuardianAdapter(list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
        }
    }

    /**
     * onRefresh is empty because pull-to-refresh is disabled. onMore requests the page that
     * bindRankList has already moved forward.
     */
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshLoadMoreListener = new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onMore() {
            loadRankList();
        }
    };

    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The checks on hasLoadData, isResumed and canUpdateUi limit reloads to returning visits
        // after the first load, while views exist. The existing rows are not cleared before the
        // request.
        super.setUserVisibleHint(isVisibleToUser);
        // Reload once the page becomes visible again
        if (isVisibleToUser && hasLoadData && isResumed() && canUpdateUi()) {
            // Same no-anchor handling as loadData.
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
     * Caches one row's views and applies the condensed digit typeface to the rank number and
     * contribution count.
     */
    public static class RankItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mNumberTv;
        //< 贡献数
        private TextView mContributeCountTv;
        //< 贵族提示
        private TextView mNobleTv;
        //< 头像
        private ImageView mAvatarIv;
        //< 昵称
        private TextView mNickNameTv;
        private ImageView mIconIv;
        //< 连续守护
        private TextView mContinueTv;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.live_ent_rank_number);
            mAvatarIv = itemView.findViewById(R.id.live_ent_rank_avatar);
            mNickNameTv = itemView.findViewById(R.id.live_ent_rank_name);
            mIconIv = itemView.findViewById(R.id.live_ent_rank_icon);
            mContinueTv = itemView.findViewById(R.id.live_ent_rank_continue);
            mNobleTv = itemView.findViewById(R.id.live_mystical_tip);
            mContributeCountTv = itemView.findViewById(R.id.live_ent_contribute);

            LiveTextUtil.applyTypeface(mNumberTv, "DINCondensedBold.ttf");
            LiveTextUtil.applyTypeface(mContributeCountTv, "DINCondensedBold.ttf");
        }
    }

    /**
     * An inner class because it uses the fragment's inflater, context and goToPersonalPage.
     */
    public class RankItemGuardianAdapter extends RecyclerView.Adapter<RankItemViewHolder> {

        /**
         * Holds the list it is given, and addData adds to that list in place.
         */
        private List<RankGuardianDetail.RankItem> mData;

        public RankItemGuardianAdapter(List<RankGuardianDetail.RankItem> data) {
            mData = data;
        }

        public void addData(List<RankGuardianDetail.RankItem> data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return ToolUtil.isEmptyCollects(mData) ? 0 : mData.size();
        }

        public void setData(List<RankGuardianDetail.RankItem> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RankItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.live_item_conch_ent_guardian_rank, parent, false);
            return new RankItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RankItemViewHolder holder, int posotion) {
            // Skips positions outside the current data.
            if (posotion < 0 || posotion >= getItemCount()) {
                return;
            }
            RankGuardianDetail.RankItem itemInfo = mData.get(posotion);
            if (itemInfo == null) {
                return;
            }
            // Ranks 1 to 3 show a medal background with no text. Other ranks show the number and
            // clear the background, which a recycled holder may still carry from a medal row.
            if (itemInfo.rank == 1) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_first));
            } else if (itemInfo.rank == 2) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_second));
            } else if (itemInfo.rank == 3) {
                holder.mNumberTv.setText("");
                holder.mNumberTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.live_ent_img_rank_guardian_third));
            } else {
                holder.mNumberTv.setText(String.valueOf(itemInfo.rank));
                holder.mNumberTv.setBackground(null);
            }
            ImageManager.from(getContext()).displayImage(holder.mAvatarIv, itemInfo.avatarPath, R.drawable.live_ent_img_chat_heads_default);
            UIStateUtil.setText(holder.mNickNameTv, itemInfo.nickname);
            String icon = LiveIconsManager.getInstance().getGuardianUrl(itemInfo.hasGold);
            // Passing -1 as the default image.
            ImageManager.from(getContext()).displayImage(holder.mIconIv, icon, -1);
            // Zero or negative duration hides the streak label. Under one day it shows 1 day.
            // Otherwise whole days plus one: 36 h is 129,600,000 ms, and (129,600,000 +
            // 86,400,000) / 86,400,000 = 2; exactly one day also gives 2.
            if (itemInfo.continueMills <= 0) {
                UIStateUtil.hideViews(holder.mContinueTv);
            } else {
                UIStateUtil.showViews(holder.mContinueTv);

                int calMills;
                if (itemInfo.continueMills < ONE_DAY_MS) {
                    calMills = 1;
                } else {
                    calMills = (int) ((itemInfo.continueMills + ONE_DAY_MS) / ONE_DAY_MS);
                }
                UIStateUtil.setText(holder.mContinueTv, "连续守护" + calMills + "天");
            }

            UIStateUtil.setCountText(holder.mContributeCountTv, itemInfo.amount);

            // The noble tip shows only for entries marked invisible.
            UIStateUtil.setVisibleOrGone(itemInfo.invisible, holder.mNobleTv);
            // A hidden entry opens a personal page only when it is the logged-in viewer's own row;
            // other viewers get the noble guide. A listener is set on every bind, replacing the
            // one a recycled row had.
            if (itemInfo.invisible) {
                if (UserInfoMannage.hasLogined() && itemInfo.uid == UserInfoMannage.getUid()) {
                    holder.itemView.setOnClickListener(new PersonalPageClickListener(itemInfo));
                } else {
                    holder.itemView.setOnClickListener(showNobleGuideDialogListener);
                }
            } else {
                holder.itemView.setOnClickListener(new RankUserClickListener(itemInfo));
            }
        }

        /**
         * Opens the personal page of a visible member.
         */
        private class RankUserClickListener implements View.OnClickListener {

            RankGuardianDetail.RankItem rankInfo;

            public RankUserClickListener(RankGuardianDetail.RankItem rankItem) {
                rankInfo = rankItem;
            }

            @Override
            public void onClick(View v) {
                goToPersonalPage(rankInfo.uid);
            }
        }

        /**
         * Used for the viewer's own hidden row; the action is the same as RankUserClickListener.
         */
        private class PersonalPageClickListener implements View.OnClickListener {

            RankGuardianDetail.RankItem rankInfo;

            public PersonalPageClickListener(RankGuardianDetail.RankItem rankItem) {
                rankInfo = rankItem;
            }

            @Override
            public void onClick(View v) {
                goToPersonalPage(rankInfo.uid);
            }
        }
    }

    /**
     * When a room component exists, navigation runs only inside the callback handed to
     * checkMicOnline.
     */
    final void goToPersonalPage(long uid) {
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
        // The anchor-space page opens only when the router returns a fragment, but the dialog is
        // closed in either case.
        BaseFragment personalFragment = LiveRouterUtil.getAnchorSpaceFragment(uid, 12);
        if (personalFragment != null) {
            startFragment(personalFragment);
        }
        dismiss();
    }

    /**
     * Closes the grandparent fragment when it is a DialogFragment; in any other arrangement
     * nothing happens.
     */
    private void dismiss() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment = fragment.getParentFragment();
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }

    /**
     * One shared listener for every hidden row that is not the viewer's.
     */
    private View.OnClickListener showNobleGuideDialogListener = new NobleGuideClickListener(this);

    /**
     * A static class that holds the fragment through an explicit field.
     */
    static class NobleGuideClickListener implements View.OnClickListener {

        final RankItemGuardianFragment fragment;

        NobleGuideClickListener(RankItemGuardianFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.showNobleGuideDialog();
        }

    }

    final void showNobleGuideDialog() {
        VipOpenEntrance vipOpenEntrance = LiveSettingManager.getVipOpenEntrance();
        // Returns without a dialog unless the VIP entrance config exists, is open, and shows in
        // all places or in rankings.
        if (vipOpenEntrance == null || !vipOpenEntrance.isopen || (!vipOpenEntrance.showAll() && !vipOpenEntrance.showRank())) {
            return;
        }

        // Without a fragment manager, only a debug toast is shown.
        if (null == getFragmentManager()) {
            CustomToast.showDebugFailToast("显示开屏贵族引导失败，参数为空");
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction scrollEventFragmentTransaction = fragmentManager.beginTransaction();
        // Any fragment under this tag is removed in the same transaction that shows the new guide.
        LiveMysticalNobleGuideFragment scrollEventFragment = (LiveMysticalNobleGuideFragment) fragmentManager.findFragmentByTag("LiveMysticalNobleGuideFragment");
        if (scrollEventFragment != null) {
            scrollEventFragmentTransaction.remove(scrollEventFragment);
        }
        LiveMysticalNobleGuideFragment fansBulletGuideFragment = LiveMysticalNobleGuideFragment.newInstance(isNoble, new NobleInfoClickListener(this));
        fansBulletGuideFragment.show(scrollEventFragmentTransaction, "LiveFansBulletGuideFragment");
    }

    /**
     * Passed to the guide dialog so its tap opens the noble page through goToNobleInfoUrl.
     */
    static class NobleInfoClickListener implements View.OnClickListener {

        final RankItemGuardianFragment fragment;

        NobleInfoClickListener(RankItemGuardianFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.goToNobleInfoUrl();
        }

    }

    public void goToNobleInfoUrl() {
        // The URL depends on isNoble, and the fullscreen flag is appended before it is opened.
        String url = isNoble ? LiveApi.getInstance().getMyNobleUrl() : LiveApi.getInstance().getNobleInfoUrl();
        url = LiveWebUtil.appendQueryParam(url, "_fullscreen=1");

        // Casts the host activity to MainActivity to open the URL, then closes the dialog.
        LiveRouterUtil.openUrl((MainActivity) getActivity(), url, true);
        dismiss();
    }

    private void trackJoinGuardian() {
        // Sends the join-guardian event only when base attribute data has been recorded.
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
