/*
 * Shows one of two feeds of dynamic posts, chosen once in onCreate from the "key_is_followed"
 * argument: the followed feed or the recommended feed. loadData fetches the first page through
 * CommonMainRequest, passing a callback object that holds this fragment, unless LoadPolicy says to
 * skip the request. loadMoreData pages by sending the creation time of the last item. The same
 * flag picks the adapter mode, the state page name suffix and the analytics event sent on resume.
 * It also decides whether becoming visible clears the global followed-feed unread count.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadCountModel;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.handler.MainThreadPoster;
import com.ximalaya.ting.android.host.util.LoadPolicy;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseDynamicFlowListFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

import java.util.HashMap;
import java.util.List;

public class HomeTabFragment extends BaseDynamicFlowListFragment implements IFeedFragmentAction.IStickScrollViewFragment {

    /**
     * Both flags stay false when the fragment has no arguments; otherwise exactly one of them is
     * true.
     */
    private boolean isFollowed;
    private boolean isRecommend;

    @Override
    public ViewGroup getScrollView() {
        return mRefreshView;
    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int dy, int direction) {

    }

    @Override
    protected String getStatePageName() {
        if (isFollowed) {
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
            isFollowed = getArguments().getBoolean("key_is_followed", false);
            isRecommend = !isFollowed;
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, isFollowed ? "dynamic_follow" : "dynamic_recommend");
    }

    boolean isPageVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppUnReadCountModel appUnReadCountModel = AppUnReadManager.getInstance().getModel();
        // The followed-feed unread count is cleared only when all of these hold: this is the
        // followed tab, it has just become visible, a count is pending and the UI can still be
        // updated. dispatchIfLoaded then asks the manager to pass on the zeroed model.
        if (appUnReadCountModel!= null && appUnReadCountModel.followFeedUnreadCount>0 && isFollowed&& isVisibleToUser) {
            if (canUpdateUi()) {
                appUnReadCountModel.followFeedUnreadCount = 0;
                AppUnReadManager.getInstance().dispatchIfLoaded();
            }
        }
    }

    @Override
    protected void loadData() {
        // When the request is skipped, an existing list is marked as loaded and a delayed task is
        // posted after 300 ms. An empty list instead goes to onLoadError with code -1.
        if (LoadPolicy.shouldSkipRequest()) {
            if (mListData != null && mListData.size() > 0) {
                onPageLoadingCompleted(LoadCompleteType.OK);
                MainThreadPoster.postDelayed(new HomeTabDelayedTask(this), 300);
            } else {
                onLoadError(-1, "");
            }
           return;
        }
        super.loadData();
        // An empty parameter map asks for the first page; only loadMoreData adds a cursor.
        HashMap<String, String> map = new HashMap<>();
        if (isFollowed) {
            CommonMainRequest.queryFollowedDynamicList(map,  new FollowedListCallback(this));
        }
        else {
            CommonMainRequest.queryHomeDynamicList(map, new HomeListCallback(this));
        }

    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        HashMap<String, String> map = new HashMap<>();
        // Paging needs at least one item; with an empty list nothing is requested. The last item
        // is cast to DynamicItemContent, and its createdTs is sent as text, so 1700000000000
        // becomes lastCreatedTs="1700000000000".
        if (mListData != null && mListData.size() > 0) {
            map.put("lastCreatedTs", ((DynamicItemContent) mListData.get(mListData.size() - 1)).createdTs+"");
            if (isFollowed) {
                CommonMainRequest.queryFollowedDynamicList(map,  new FollowedMoreCallback(this));
            }
            else {
                CommonMainRequest.queryHomeDynamicList(map, new HomeMoreCallback(this));
            }
        }
    }

    @Override
    protected BaseDynamicRecyclerAdapter createAdapter(List<DynamicListItem> list) {
        // The adapter receives the recommend flag that onCreate set.
        return new BaseDynamicRecyclerAdapter(mContext, isRecommend, list);
    }

    /**
     * Inserts the item at the top of the list and scrolls to it.
     */
    public void insertNewContent(DynamicItemContent item) {
        // Nothing happens until both the adapter and the refresh view exist. Otherwise the item
        // goes to index 0, the list scrolls to it, and the page is marked as loaded.
        if (mAdapter == null || mRefreshView == null) return;
        mAdapter.insert(0, item);
        mRefreshView.getRecyclerView().scrollToPosition(0);
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    final void onLoadError(int code, String msg) {
    }

}
