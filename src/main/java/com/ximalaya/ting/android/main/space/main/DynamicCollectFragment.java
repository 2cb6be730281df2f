/*
 * Shows the current user's collected dynamics in a pull-to-refresh list that loads more from the
 * bottom. showLoadingIfEmpty requests page 1 with a DynamicCollectDataCallback, and onInitDataHook
 * requests page pageIndex + 1 with a DynamicCollectListCallback, both with 20 items per page.
 * onRefreshSuccess and onRefreshFailed rebuild or refill the adapter and finish the
 * pull-to-refresh state. The fragment registers with DynamicOperationManager in onCreate and
 * removes itself in onDestroy, reloading the first page whenever a dynamic is collected.
 */
package com.ximalaya.ting.android.main.space.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseDynamicFlowListFragment;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.HashMap;

/**
 * 收藏的动态列表对应的 Fragment
 */
public class DynamicCollectFragment extends BaseDynamicFlowListFragment implements DynamicListAdapter.OnAdapterClickListener, DynamicOperationManager.ICollectDynamicCallback, IFeedFragmentAction.IStickScrollViewFragment {

    /**
     * Argument key under which newInstance stores the uid.
     */
    private static final String TARGET_UID_KEY = "target_uid";

    /**
     * Set from the logged-in account in onCreate; used to spot clicks on the user's own avatar and
     * handed to the adapter's empty and error states.
     */
    private long currentUid;

    public PullToRefreshRecyclerView recyclerView;
    /**
     * Starts at 1, so while it is not changed onInitDataHook asks for page 2.
     */
    public int pageIndex = 1;

    /**
     * Null or empty data leaves the adapter and dataList untouched. The first call creates and
     * attaches the adapter; later calls replace its list and scroll back to the top. dataList is
     * then re-read from the adapter so both point to the same list.
     */
    void showDynamicItems(DynamicItemList data) {
        if (data != null && !ToolUtil.isEmptyCollects(data.mList)) {
            if (adapter == null) {
                adapter = createAdapter(data.mList);
                recyclerView.setAdapter(adapter);
                adapter.setOnAdapterClickListener(this);
            } else {
                adapter.setDataList(data.mList);
                adapter.notifyDataSetChanged();
                recyclerView.getRefreshableView().scrollToPosition(0);
            }

            dataList = adapter.getDataList();
        }
    }

    /**
     * Clears the loading flag and reports the page as loaded, so the error is shown by a fresh
     * empty adapter instead of a page-level state; false is passed as the has-more flag to stop
     * further loading.
     */
    @Override
    public void onRefreshFailed(int errorCode, String errorMsg) {
        isLoading = false;
        onPageLoadingCompleted(LoadCompleteType.OK);
        adapter = createAdapter(null);
        adapter.setOnAdapterClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.showLoadError(currentUid);
        recyclerView.onRefreshComplete(false);
    }

    /**
     * Always requests the first page of 20, whatever was loaded before.
     */
    @Override
    protected void showLoadingIfEmpty() {
        super.showLoadingIfEmpty();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(1));
        params.put("pageSize", "20");
        CommonMainRequest.queryCollectDynamicList(params, new DynamicCollectDataCallback(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_mine_dynamic;
    }

    @Override
    protected String getPageLogicName() {
        return DynamicCollectFragment.class.getSimpleName();
    }

    @Override
    public ViewGroup getScrollView() {
        return recyclerView;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.host_recyclerview);
        // Pulling is only allowed at the end of the list, which is where loading more starts.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnRefreshLoadMoreListener(new DynamicCollectRefreshListener(this));
    }

    /**
     * 单击头像 recyclerView item 头像点击回调
     */
    @Override
    public void onAvatarClick(View view, DynamicItemContent content) {
        // A null item or the user's own post shakes the avatar instead of opening a space page.
        if (content == null || content.getAuthorUid() == currentUid) {
            ViewStatusUtil.shake(view, 1);
            return;
        }
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(content.getAuthorUid()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUid = UserInfoMannage.getUid();

        DynamicOperationManager.getInstance().addCallback(this);

        // Debug builds crash when no user is logged in; release builds carry on with a uid of 0 or
        // less.
        if (currentUid <= 0 && ConstantsOpenSdk.isDebug) {
            throw new RuntimeException("UserInfoManager.getUid() <= 0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the manager stops calling back into a
        // destroyed fragment.
        DynamicOperationManager.getInstance().removeCallback(this);
    }

    /**
     * 动态收藏回调
     */
    @Override
    public void onDynamicCollect(long dynamicId, boolean isCollect) {
        // 如果是有收藏动作的, 需要更新数据
        if (isCollect && canUpdateUi()) {
            // Only a collect, not an uncollect, reloads the list, and only while the fragment can
            // still update its UI.
            showLoadingIfEmpty();
        }
    }


    @Override
    public void refreshDynamicList() {
        showLoadingIfEmpty();
    }

    @Override
    public void onRefreshSuccess(@Nullable DynamicItemList data) {
        // An empty or missing first page swaps in a new empty adapter showing the empty state and
        // reports no more data.
        if (data == null || ToolUtil.isEmptyCollects(data.mList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
            adapter = new BaseDynamicRecyclerAdapter(mActivity, null);
            adapter.setOnAdapterClickListener(this);
            recyclerView.setAdapter(adapter);
            adapter.showEmptyState(currentUid);
            recyclerView.onRefreshComplete(false);
            return;
        }

        isLoading = false;

        // Results arriving after the fragment lost its UI are dropped, though isLoading has
        // already been cleared above.
        if (!canUpdateUi()) {
            return;
        }

        if (ToolUtil.isEmptyCollects(data.mList)) {
            recyclerView.onRefreshComplete(false);
            if (adapter != null) {
                adapter.onRefresh();
            }

            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }

        // Non-empty data fills the list, then hasMore from the response decides whether pulling up
        // can load another page.
        showDynamicItems(data);

        recyclerView.onRefreshComplete(data.hasMore);
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    /**
     * Builds a separate fragment carrying the uid under TARGET_UID_KEY; it is called on an
     * existing instance and does not change it.
     */
    public DynamicCollectFragment newInstance(long uid) {
        DynamicCollectFragment fragment = new DynamicCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TARGET_UID_KEY, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitDataHook() {
        super.onInitDataHook();
        HashMap<String, String> params = new HashMap<>();
        // With pageIndex still 1 this sends "2" as pageId.
        params.put("pageId", String.valueOf(pageIndex + 1));
        params.put("pageSize", "20");
        CommonMainRequest.queryCollectDynamicList(params, new DynamicCollectListCallback(this));
    }

    @Override
    public void onNewCommentPost(long dynamicId) {

    }

    @Override
    public void onAnswerStateChange(long dynamicId, int state) {

    }

    @Override
    public void onDynamicDelete(long dynamicId) {

    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int direction, int rawX) {

    }

    @Override
    public void onDynamicLike(ICommonDynamicData data, long dynamicId, boolean liked) {

    }

    @Override
    public void onCommentDelete(int commentCount, long dynamicId) {

    }
}
