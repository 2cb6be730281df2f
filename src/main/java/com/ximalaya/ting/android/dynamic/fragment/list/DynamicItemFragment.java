/*
 * Shows a feed of posts in one of two modes chosen from the fragment's arguments: followed posts
 * or recommended ones. The mode picks the page name, the analytics event and which request loads
 * data. A first load resets the page counter, while later loads move forward using the last item's
 * creation time, and each result comes back through a callback object that holds this fragment. A
 * tab double-click event and onRefresh both scroll to the top and refresh.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadCountModel;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseDynamicFlowListFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 动态列表
 */
public class DynamicItemFragment extends BaseDynamicFlowListFragment implements IFeedFragmentAction.IStickScrollViewFragment {
    /**
     * Set in onCreate from key_is_followed. With no arguments, both this and recommend stay false,
     * so requests take the recommend path but the adapter gets recommend=false.
     */
    private boolean followed;
    private boolean recommend;
    /**
     * Page counter for the recommend request. It is reset to 1 on a first load and raised before
     * each later load, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    public ViewGroup getScrollView() {
        return recycleView;
    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int topDis, int bottomDis) {

    }

    @Override
    protected String getStatePageName() {
        if (followed) {
            return super.getStatePageName() + "-follow";
        } else {
            return super.getStatePageName() + "-recommend";
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            followed = getArguments().getBoolean("key_is_followed", false);
            recommend = !followed;
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, followed ? "dynamic_follow" : "dynamic_recommend");
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed, even if the fragment itself lives on.
        LiveEventBus.get("main_dynamic_tab_double_click", Boolean.class).observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean == Boolean.TRUE) {
                scrollTopAndRefresh();
            }
        });
    }

    /** The tab's refresh (as the create page closes): back to the first post and a pull-to-refresh. */
    @Override
    public void onRefresh() {
        scrollTopAndRefresh();
    }

    /** Back to the first post, then a pull-to-refresh as if the user had pulled. */
    final void scrollTopAndRefresh() {
        recycleView.getRecyclerView().scrollToPosition(0);
        recycleView.autoRefresh();
    }

    boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppUnReadCountModel model = AppUnReadManager.getInstance().getModel();
        // The followed unread count is cleared only in follow mode, when the fragment is shown to
        // the user and can update its UI. The manager is then asked to dispatch the change.
        if (model != null && model.followFeedUnreadCount > 0 && followed && isVisibleToUser && canUpdateUi()) {
            model.followFeedUnreadCount = 0;
            AppUnReadManager.getInstance().dispatchIfLoaded();
        }
    }

    @Override
    protected void showLoadingIfEmpty() {
        // When this check passes, existing data is marked loaded and a scroll task is posted with
        // a 300 delay, and an empty list goes to showError. Otherwise a new first-page request
        // starts.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            if (dataList != null && dataList.size() > 0) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                ThreadUtil.postMainDelayed(new ScrollDelayTask(this), 300L);
            } else {
                showError(-1, "");
            }
        } else {
            super.showLoadingIfEmpty();
            // Restarting at 1 makes the next load-more ask for page 2.
            pageIndex = 1;
            HashMap<String, String> params = new HashMap<>();
            if (followed) {
                // Follow mode sends an empty map here, without the lastCreatedTs that a load-more
                // adds.
                CommonMainRequest.queryFollowedDynamicList(params, new RefreshCallback(this));
            } else {
                CommonMainRequest.queryHomeDynamicList(pageIndex, 0L, new RefreshRetryCallback(this));
            }
        }
    }

    final void showError(int code, String message) {
    }

    @Override
    protected void onInitDataHook() {
        super.onInitDataHook();
        HashMap<String, String> params = new HashMap<>();
        // Pages forward only when something is already loaded; with an empty list, no request is
        // made.
        if (dataList != null && dataList.size() > 0) {
            ++pageIndex;
            // The last item must be a DynamicItemContent, or the cast throws. Its creation time is
            // the cursor for the next request: if the last item has createdTs 1700, the next call
            // passes 1700.
            long lastTime = ((DynamicItemContent) dataList.get(dataList.size() - 1)).createdTs;
            params.put("lastCreatedTs", String.valueOf(lastTime));
            if (followed) {
                CommonMainRequest.queryFollowedDynamicList(params, new MoreCallback(this));
            } else {
                CommonMainRequest.queryHomeDynamicList(pageIndex, lastTime, new LoadCallback(this));
            }
        }
    }

    @Override
    protected BaseDynamicRecyclerAdapter createAdapter(List<DynamicListItem> dataList) {
        return new BaseDynamicRecyclerAdapter(mContext, recommend, dataList);
    }

    /**
     * 向首部插入内容
     */
    public void prependContent(DynamicItemContent content) {
        // When the adapter or the list view is missing, the content is dropped. Otherwise it goes
        // to index 0, the list scrolls to it and the page is marked loaded.
        if (adapter != null && recycleView != null) {
            adapter.insert(0, content);
            recycleView.getRecyclerView().scrollToPosition(0);
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

}
