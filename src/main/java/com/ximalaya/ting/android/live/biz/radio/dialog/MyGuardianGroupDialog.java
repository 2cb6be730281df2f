/*
 * Shows the logged-in user's own guardian group for a room as a vertically sliding panel: a header
 * with the host's avatar, group name and guardian counts, and a paged list of guardians below it.
 * loadData resets the page counter to 1 and requests the first page. The list's load-more callback
 * requests each later page through the same loadGuardianList method. The request callback fills
 * the header from the first page only, then passes the data to setDataToList, which appends the
 * rows, decides whether more pages remain and advances the page counter. setRoomId must run before
 * loadData, or the request sends roomId 0.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.fragment.GuardianFAQFullScreenFragment;
import com.ximalaya.ting.android.live.biz.radio.model.RankGuardianListBean;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGuardianGroupDialog extends BaseVerticalSlideContentFragment implements View.OnClickListener {

    private long mRoomId;
    private PullToRefreshRecyclerView mRvGroupList;
    /**
     * Sent as pageSize only; whether more pages remain is decided from the server's totalCount,
     * not from this value.
     */
    private int PAGE_SIZE = 20; // 每页加载的条数
    /**
     * The adapter is built over this same list object, so clearing or appending here followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<RankGuardianListBean.RankItem> mRankListData = new ArrayList<>();
    private GuardianListAdapter mAdapter = null;
    private View mNoGroupDataView;
    private TextView mNoGroupDescView;
    private ImageView mNoGroupImageView;
    private ImageView mIvQa;
    private ImageView mIvPresideAvatar;
    private TextView mTvGuardianGroupName;
    private TextView mTvGuardianNum;
    /**
     * Next 1-based page to request. It advances only after a non-empty page is appended, so a
     * failed, null or empty response leaves it unchanged and the same page is requested again.
     */
    private int mGuardianGroupListPageId;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_my_guardian_group;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mIvQa = (ImageView) findViewById(R.id.live_biz_iv_qa);
        mIvQa.setOnClickListener(this);
        mNoGroupDataView = findViewById(R.id.live_biz_group_no_data);
        mNoGroupDescView = (TextView) findViewById(R.id.live_biz_group_desc);
        mNoGroupImageView = (ImageView) findViewById(R.id.live_iv_tips);
        mIvPresideAvatar = (ImageView) findViewById(R.id.live_preside_avatar);
        mTvGuardianGroupName = (TextView) findViewById(R.id.live_tv_name);
        mTvGuardianNum = (TextView) findViewById(R.id.live_tv_num);

        mRvGroupList = (PullToRefreshRecyclerView) findViewById(R.id.live_biz_rv_group);
        // Registers the inner RecyclerView with the slide-content base class so that the panel's
        // drag and the list's scrolling can work together.
        bindSubScrollerView(mRvGroupList.getRefreshableView());
        // Pull-to-refresh is disabled, so only load-more at the bottom triggers requests; the
        // onRefresh callback below is therefore left empty.
        mRvGroupList.setRefreshing(PullToRefreshBase.Mode.DISABLED);
        mRvGroupList.setOnRefreshLoadMoreListener(new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            // 加载下一页守护列表
            @Override
            public void onMore() {
                loadGuardianList();
            }
        });
        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected void loadData() {
        // Starts a guardian-group info request for the current user; this class does not read its
        // result.
        GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(UserInfoMannage.getUid());
        // The counter is reset before loading so that the first page refills the header and
        // replaces any rows already held.
        mGuardianGroupListPageId = 1;
        loadGuardianList();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps on the same view.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_biz_iv_qa) {
            showFAQFragment();
        }
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    @Override
    protected String getPageLogicName() {
        return "MyGuardianGroupDialog";
    }

    private void loadGuardianList() {
        // Shows the loading state, which every callback path below ends by setting back to OK.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        // The current user's uid is sent as the anchor, so the list is always the viewer's own
        // group.
        params.put("anchorUid", String.valueOf(UserInfoMannage.getUid()));
        params.put("roomId", String.valueOf(mRoomId));
        params.put("pageId", String.valueOf(mGuardianGroupListPageId));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        CommonRequestForRadio.getGuardianRankInfo(
                params,
                new IDataCallBack<RankGuardianListBean>() {
                @Override
                public void onError(int code, String msg) {
                    // The response can arrive after the fragment has left the screen, so nothing
                    // is touched then.
                    if (!canUpdateUi()) {
                        return;
                    }
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    CustomToast.showFailToast(msg);
                    // If a later page fails, the rows already shown stay and only the toast
                    // appears.
                    if (mGuardianGroupListPageId > 1) {
                        return;
                    }
                    // Shows a "server hiccup" message in the placeholder.
                    showNoDataView("服务器开小差了");
                    if (mRvGroupList != null) {
                        // Stops load-more after a first-page failure so that the empty placeholder
                        // is not followed by more requests.
                        mRvGroupList.setHasMore(false);
                    }
                }

                @Override
                public void onSuccess(@Nullable RankGuardianListBean rankGuardianListBean) {
                    if (!canUpdateUi()) {
                        return;
                    }
                    // A null body counts as "no guardians yet" only on the first page; the counter
                    // is not advanced.
                    if (rankGuardianListBean == null) {
                        if (mGuardianGroupListPageId == 1) {
                            showNoDataView("暂无守护");
                        }
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                        return;
                    }
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    // Header fields come only from the first page's response.
                    if (mGuardianGroupListPageId == 1) {
                        ImageManager.from(getContext()).displayImage(mIvPresideAvatar,
                                rankGuardianListBean.anchorCoverPath,
                                LiveDrawableUtil.getAvatarResId());
                        if (!TextUtils.isEmpty(rankGuardianListBean.anchorName)) {
                            String groupName = rankGuardianListBean.anchorName + "的守护团";
                            mTvGuardianGroupName.setText(groupName);
                        } else {
                            mTvGuardianGroupName.setText("守护团");
                        }
                        // For example, goldCount 3 and totalNormal 10 give "3 gold guardians, 10
                        // bronze guardians".
                        String guardianNumText = rankGuardianListBean.goldCount + "位黄金守护 " + rankGuardianListBean.totalNormal + "位青铜守护";
                        mTvGuardianNum.setText(guardianNumText);
                    }
                    setDataToList(rankGuardianListBean);
                }
            });
    }

    private void setDataToList(RankGuardianListBean rankGuardianListBean) {
        if (rankGuardianListBean == null) {
            return;
        }
        // An empty page ends paging; on the first page it also shows the "no guardians yet"
        // placeholder.
        if (ToolUtil.isEmptyCollects(rankGuardianListBean.rankList)) {
            mRvGroupList.setHasMore(false);
            if (mGuardianGroupListPageId == 1) {
                showNoDataView("暂无守护");
            }
            return;
        }
        UIStateUtil.hideViews(mNoGroupDataView);
        if (mGuardianGroupListPageId == 1) {
            // The first page replaces the existing rows instead of appending to them, so running
            // loadData again does not duplicate them.
            mRankListData.clear();
        }
        mRankListData.addAll(rankGuardianListBean.rankList);
        if (mAdapter == null) {
            // The adapter and layout manager are created once, on the first non-empty page; later
            // pages only notify the adapter.
            mAdapter = new GuardianListAdapter(mContext, mRankListData,2);
            mRvGroupList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
            mRvGroupList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // With totalCount 45 and pages of 20, the sizes are 20 and then 40, both below 45, so more
        // pages remain; at 45 paging stops. A server returning fewer rows than totalCount keeps
        // load-more enabled.
        if (mRankListData.size() < rankGuardianListBean.totalCount) {
            mRvGroupList.setHasMore(true);
        } else {
            mRvGroupList.setHasMore(false);
        }
        mGuardianGroupListPageId++;
    }

    private void showFAQFragment() {
        GuardianFAQFullScreenFragment guardianFAQFullScreenFragment = new GuardianFAQFullScreenFragment();
        startFragment(guardianFAQFullScreenFragment);
        // Closes this panel after opening the FAQ page so that the panel does not stay above it.
        dismiss();
    }

    private void showNoDataView(String desc) {
        // The placeholder is shown but the list is not hidden. Rows from an earlier load stay in
        // the adapter underneath.
        UIStateUtil.showViews(mNoGroupDataView);
        UIStateUtil.setText(mNoGroupDescView, desc);
        if (null != mNoGroupImageView) {
            mNoGroupImageView.setImageResource(LiveDrawableUtil.getNoContentResId());
        }
    }

}
