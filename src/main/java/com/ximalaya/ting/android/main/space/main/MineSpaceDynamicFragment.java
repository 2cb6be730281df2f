/*
 * Shows the paged feed of dynamic posts for the uid passed in newInstance, in a
 * PullToRefreshRecyclerView with pull-down disabled. Every request goes through
 * CommonMainRequest.queryDynamicList with pageId and pageSize 20, and a callback object holds this
 * fragment. showLoadingIfEmpty and onRefresh reset pageIndex to 1, while loadNextPage increments
 * it before requesting. First-page results replace or diff the adapter's list in
 * updateDynamicList, and later pages are appended. The fragment listens to HomeData for user-info
 * changes from onCreate to onDestroy. computeScrollOffset supplies the sticky-scroll offset from
 * cached row heights.
 */
package com.ximalaya.ting.android.main.space.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseDynamicFlowListFragment;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.adapter.SpaceDynamicAdapter2;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 我的空间（动态）
 */
public class MineSpaceDynamicFragment extends BaseDynamicFlowListFragment implements IFeedFragmentAction.IStickScrollViewFragment, HomeData.IUserInfoChangeListener {

    public static final String TARGET_UID_KEY = "target_uid";
    /**
     * This holds the page number of the most recent request. It is set to 1 by a first-page load
     * and raised by one in loadNextPage before the request is sent.
     */
    public int pageIndex = 1;
    public TextView yearText;
    public LinearLayoutManager layoutManager;
    /**
     * Set in initUi to 72dp converted to pixels for the current screen.
     */
    public int threshold;
    public PullToRefreshRecyclerView recyclerView;
    private long targetUid;
    /**
     * Scratch sum used only inside computeScrollOffset. It is reset to 0 before that method
     * returns, so it is 0 between calls.
     */
    private int scrolledDistance;
    /**
     * Maps an adapter position to the height its view had when that position was first the top
     * visible row. Once stored, an entry is never updated.
     */
    private Map<Integer, Integer> itemHeights = new HashMap<>();

    @Override
    public void refreshDynamicList() {
        showLoadingIfEmpty();
    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int direction, int distance) {

    }

    @Override
    public ViewGroup getScrollView() {
        return recyclerView;
    }

    /**
     * Get scroll offset of RecyclerView , or called 'Y offset' for StickyLayout.
     *
     * @return int,scroll offset of RecyclerView.
     */
    public int computeScrollOffset() {
        // The offset is the sum of the cached heights of all rows above the first visible one,
        // minus that row's top. For example, with cached heights 100, 120 and 80 for positions 0
        // to 2, first visible position 3 and top -30, the result is 300 - (-30) = 330. A position
        // with no cached height adds nothing to the sum.
        int pos = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(pos);
        int itemHeight = 0;
        // If no view is found for the position, its height is recorded as 0.
        if (view != null) itemHeight = view.getHeight();
        // There is no record of list.
        if (itemHeights.size() == 0) {
            itemHeights.put(pos, itemHeight);
        } else {
            // There is no record of current pos, which need to put into list.
            if (!itemHeights.containsKey(pos)) {
                itemHeights.put(pos, itemHeight);
            }
        }
        // Get overweight of current item.
        int top = 0;
        if (view != null) {
            top = view.getTop();
        }
        for (int i = 0; i < pos; i++) {
            if (itemHeights.get(i) != null) {
                scrolledDistance += itemHeights.get(i);
            }
        }
        int result = scrolledDistance - top;
        // After calculation, set scrolledDistance=0 to make next calculation normally.
        scrolledDistance = 0;
        return result;
    }

    /**
     * @return 获取内容 View
     */
    @Override
    protected View getFadeContentView() {
        return recycleView;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_mine_dynamic;
    }

    @Override
    public void onAvatarClick(View view, DynamicItemContent item) {
        // If the item is null or was written by the owner of this space, the avatar shakes instead
        // of opening a new space page.
        if (item == null || item.getAuthorUid() == this.targetUid) {
            ViewStatusUtil.shake(view, 1);
            return;
        }
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(item.getAuthorUid()));
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        yearText = (TextView) findViewById(R.id.main_tv_year);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.host_recyclerview);
        // With pull mode disabled, a refresh here only starts from code, such as
        // showLoadingIfEmpty or onRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        threshold = BaseUtil.dp2px(getContext(), 72);
        recyclerView.setOnRefreshLoadMoreListener(new MineSpaceLoadMoreListener(this));
        // This cast assumes the inner RecyclerView has a LinearLayoutManager. computeScrollOffset
        // depends on this field, so it can only run after initUi.
        layoutManager = (LinearLayoutManager) recyclerView.getRefreshableView().getLayoutManager();
        recyclerView.getRefreshableView().addOnScrollListener(new MineSpaceYearScrollListener(this));

    }

    public static MineSpaceDynamicFragment newInstance(long uid) {
        MineSpaceDynamicFragment fragment = new MineSpaceDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TARGET_UID_KEY, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid is read from the arguments written by newInstance. It is used by every request
        // and by the empty and error states.
        targetUid = SafeArgs.getLongArg(this, TARGET_UID_KEY);
        // This registration is undone in onDestroy, so HomeData does not keep a reference to a
        // destroyed fragment.
        HomeData.getInstance().addUserInfoListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared voice player is stopped whenever this page leaves the foreground.
        VoiceChooseContainer.VoicePlayManager.INSTANCE.getMVoicePlayer().stop(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // fetch data with page_num `1`
        pageIndex = 1;
        HashMap<String, String> params = new HashMap<>();
        // The page number and size are sent as strings. Page 1 is requested with room for 20
        // items.
        params.put("pageId", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        CommonMainRequest.queryDynamicList(targetUid, params, new MineSpaceDynamicLoadCallback(this));
    }

    @Override
    public void onUserInfoChange(int userInfo) {
        // Only change code 7 triggers a reload, and only while a user is logged in. The reload
        // goes through showLoadingIfEmpty, which fetches page 1 again.
        if (userInfo == 7 && UserInfoMannage.hasLogined()) {
            showLoadingIfEmpty();
        }
    }

    /**
     * 追加动态列表
     *
     * @param response 请求到的数据
     */
    private void appendDynamicItems(DynamicItemList response) {
        // A null or empty page changes nothing.
        if (response == null || ToolUtil.isEmptyCollects(response.mList)) {
            return;
        }

        List<DynamicListItem> dataList = adapter.getDataList();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(response.mList);
        // The inserted range starts at the old size. For example, 20 existing rows plus 20 new
        // ones notify an insert of 20 rows at position 20.
        adapter.notifyItemRangeInserted(dataList.size() - response.mList.size(), response.mList.size());
        this.dataList = adapter.getDataList();
    }

    @Override
    public void onRefreshSuccess(@Nullable DynamicItemList response) {
        // A null or empty first page throws away the current adapter. A new adapter with no data
        // shows the empty state for targetUid, and load-more is turned off.
        if (response == null || ToolUtil.isEmptyCollects(response.mList)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            adapter = new SpaceDynamicAdapter2(mActivity, null);
            adapter.setOnAdapterClickListener(this);
            recyclerView.setAdapter(adapter);
            adapter.showEmptyState(targetUid);
            recyclerView.onRefreshComplete(false);
            return;
        }

        // This flag is cleared only on the non-empty path. The empty branch above returns before
        // reaching it.
        isLoading = false;

        // Once the fragment can no longer update its UI, the response is dropped.
        if (!canUpdateUi()) {
            return;
        }
        if (ToolUtil.isEmptyCollects(response.mList)) {
            recyclerView.onRefreshComplete(false);
            if (adapter != null) {
                adapter.onRefresh();
            }
            // 假如缓存中有数据
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
        } else {
            updateDynamicList(response);
            // Whether more pages can be loaded comes from the server's hasMore flag.
            recyclerView.onRefreshComplete(response.hasMore);
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

    @Override
    public void onRefreshFailed(int i, String msg) {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // A failed first page follows the same route as an empty one, but the new adapter shows
        // the load-error state instead.
        adapter = new SpaceDynamicAdapter2(mActivity, null);
        adapter.setOnAdapterClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.showLoadError(targetUid);
        recyclerView.onRefreshComplete(false);
    }

    @Override
    protected void showLoadingIfEmpty() {

        // The page is put into its loading state before page 1 is requested. The answer goes to a
        // refresh callback, not to the load-more callback.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        pageIndex = 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        CommonMainRequest.queryDynamicList(targetUid, params, new MineSpaceDynamicRefreshCallback(this));
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    protected BaseDynamicRecyclerAdapter createAdapter(List<DynamicListItem> dataList) {
        return new SpaceDynamicAdapter2(mContext, dataList);
    }

    @Override
    public void onLoadMoreSuccess(@Nullable DynamicItemList response) {
        XmLogger2.log("xm_conch", "onMoreLoadSuccess " + response);
        isLoading = false;
        if (!canUpdateUi()) {
            return;
        }

        if (response == null || ToolUtil.isEmptyCollects(response.mList)) {
            // An empty page stops further paging. The page shows no-content only when nothing is
            // already displayed.
            recyclerView.setHasMore(false);
            recyclerView.finishLoadingMore();
            // 假如缓存中有数据
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
        } else {
            recyclerView.setHasMore(response.hasMore);
            recyclerView.finishLoadingMore();
            appendDynamicItems(response);
        }
    }

    @Override
    protected void onInitDataHook() {
        super.onInitDataHook();
        // Because loadNextPage increments before requesting, the first call here raises pageIndex
        // from 1 to 2 and asks for page 2.
        loadNextPage(targetUid);
    }

    @Override
    public void onLoadMoreFailed(int i, String s) {
        isLoading = false;
        if (!canUpdateUi()) {
            return;
        }

        // A failed load-more shows the message as a toast and stops further paging. The
        // network-error page appears only when no rows are shown yet.
        CustomToast.showFailToast(s);
        recyclerView.setHasMore(false);
        recyclerView.finishLoadingMore();
        // 假如缓存中有数据
        if (!ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }

    private void loadNextPage(long targetUid) {
        // The increment happens before the request and is not undone on failure.
        pageIndex++;
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        CommonMainRequest.queryDynamicList(targetUid, params, new MineSpaceDynamicListCallback(this));
    }

    private void updateDynamicList(DynamicItemList response) {
        if (response == null || ToolUtil.isEmptyCollects(response.mList)) {
            return;
        }
        // With no adapter yet, one is built around the response list itself. Attaching it to the
        // RecyclerView is all the setup needed.
        boolean init = adapter == null;
        if (init) {
            adapter = createAdapter(response.mList);
            recyclerView.setAdapter(adapter);
            adapter.setOnAdapterClickListener(this);
        } else {
            // Existing rows are rebound in place with change animations off. requireNonNull throws
            // if the list has no item animator. Shared positions are notified as changed, and the
            // size difference as removed or inserted.
            if (adapter.getDataList().size() > 0) {
                int oldSize = adapter.getDataList().size();
                adapter.setDataList(response.mList);
                ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getRefreshableView().getItemAnimator())).setSupportsChangeAnimations(false);
                int newSize = response.mList.size();
                // For example, going from 20 old rows to 15 new rows rebinds positions 0 to 14 and
                // removes 5 rows starting at position 15. Going from 15 to 20 rebinds 15 rows and
                // inserts 5 rows at position 15.
                adapter.notifyItemRangeChanged(0, Math.min(oldSize, newSize));
                if (oldSize > newSize) {
                    adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
                } else if (newSize > oldSize) {
                    adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
                }
            } else {
                adapter.setDataList(response.mList);
                adapter.notifyDataSetChanged();
            }
            // After the list is replaced, the view jumps back to the first row.
            recyclerView.getRefreshableView().scrollToPosition(0);
        }
        // The fragment's dataList field is kept pointing at the adapter's current list, because
        // the empty-state checks read that field.
        this.dataList = adapter.getDataList();
    }
}
