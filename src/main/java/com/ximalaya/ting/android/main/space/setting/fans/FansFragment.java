/*
 * Shows a paged list of fans in a pull-to-refresh RecyclerView and loads it twenty entries at a
 * time. A refresh goes through loadRefresh, requestFirstPage and FansListCallback, after which
 * onDataLoaded defers a FansListReadyHandler. A load-more goes through loadMore, requestNextPage
 * and FansPageCallback into onPageLoaded or onLoadError. The loading flag allows one request at a
 * time, and requestTime stamps each load-more. OtherUserFansFragment replaces only the two request
 * methods.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.adapter.FansListAdapter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;

public class FansFragment extends BaseFragment2 {

    protected SmartRefreshRecycleView recyclerView;
    protected FansListAdapter adapter;

    /**
     * Set when a request starts and cleared on every result path, including the deferred ready
     * handlers; while it is true, loadMore and loadRefresh return at once.
     */
    protected boolean loading;
    /**
     * One-based index of the last page applied; loadMore requests pageIndex + 1.
     */
    protected int pageIndex;
    /**
     * Time in milliseconds of the newest load-more request. Page callbacks compare their own copy
     * with this value and drop the reply if the two differ.
     */
    protected long requestTime;

    public FansFragment() {
        pageIndex = 1;
        loading = false;
    }

    /**
     * Handling is deferred through doAfterAnimation, the same path that onDataLoaded uses for a
     * successful first page.
     */
    protected void onRefreshError(int code, String message) {
        doAfterAnimation(new FansErrorReadyHandler(this, message));
    }

    /**
     * Applied immediately, unlike onRefreshError. pageIndex is left unchanged, so the next
     * loadMore requests the same page again.
     */
    protected void onLoadError(int code, String message) {
        loading = false;

        if (!canUpdateUi()) {
            return;
        }

        recyclerView.finishLoadMore();
        CustomToast.showFailToast(message);

        if (CollectionUtils.isRecyclerAdapterEmpty(adapter)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }


    protected void requestFirstPage(HashMap<String, String> params) {
        CommonMainRequest.getFansList(params, new FansListCallback(this));
    }

    protected void requestNextPage(HashMap<String, String> params, int pageId, long currentRequestTime) {
        CommonMainRequest.getFansList(params, new FansPageCallback(this, currentRequestTime, pageId));
    }

    protected void onPageLoaded(CommonUserModel.FriendList list, int pageId) {
        loading = false;

        if (!canUpdateUi()) {
            return;
        }

        // Updated before the empty check, so an empty page still counts as loaded. For example,
        // after page 3 comes back empty, pageIndex is 3 and the footer reports no more data.
        pageIndex = pageId;

        // NOCONTENT is shown only when the list has no rows at all; otherwise the existing rows
        // stay and only the footer changes.
        if (list == null || list.isEmpty()) {
            if (adapter == null || adapter.getItemCount() <= 0) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            recyclerView.finishLoadMoreWithNoMoreData();
            return;
        }
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        appendList(list);
        if (list.hasMore) {
            recyclerView.finishLoadMore();
        } else {
            recyclerView.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Creates the adapter if none exists yet, because a load-more page can arrive before a refresh
     * has filled the list; later pages are appended.
     */
    private void appendList(CommonUserModel.FriendList list) {
        if (adapter == null) {
            adapter = new FansListAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendList(list);
        }
    }

    protected void onDataLoaded(CommonUserModel.FriendList list) {
        doAfterAnimation(new FansListReadyHandler(this, list));
    }

    /**
     * Replaces all rows with a first page and resets pageIndex to 1, so the next loadMore requests
     * page 2.
     */
    final void showList(CommonUserModel.FriendList list) {
        pageIndex = 1;
        if (adapter == null) {
            adapter = new FansListAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        }
    }

    final void loadMore() {
        if (loading) {
            return;
        }

        loading = true;
        int nextPageIndex = pageIndex + 1;

        if (adapter == null || adapter.getItemCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pageId", String.valueOf(nextPageIndex));
        map.put("pageSize", String.valueOf(20));

        // The same timestamp is stored in the fragment and given to the callback. A later loadMore
        // overwrites the field, so the earlier callback no longer matches and its reply is
        // ignored.
        long currentTime = System.currentTimeMillis();
        requestTime = currentTime;
        requestNextPage(map, nextPageIndex, currentTime);
    }

    final void loadRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        // A refresh always restarts from page 1. pageIndex is reset only when the list arrives.

        if (adapter == null || adapter.getItemCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        // First-page requests carry no timestamp, and FansListCallback forwards every reply it
        // receives.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageId", String.valueOf(1));
        map.put("pageSize", String.valueOf(20));
        requestFirstPage(map);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_common_fra_recycler_view;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        recyclerView = (SmartRefreshRecycleView) findViewById(R.id.host_common_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnRefreshLoadMoreListener(new FansRefreshListener(this));
    }

    @Override
    protected void loadData() {
        // In debug builds, when the not_add_mock_user preference is true, a mock list is shown and
        // no request is made.
        if (ConstantsOpenSdk.isDebug && SharedPreferencesUtil.getInstance(mContext).getBoolean("not_add_mock_user", false)) {
            this.showList(CommonUserModel.mock());
            return;
        }
        loadRefresh();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_no_content);
        return super.onPrepareNoContentView();
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    /**
     * Lists the fans of the user whose id is passed in the arguments. Only the two request methods
     * differ: each adds targetUid to the parameters and uses the other-user endpoint and its
     * callbacks.
     */
    public static class OtherUserFansFragment extends FansFragment {
        public static final String TARGET_UID_KEY = "targetUid";

        private long targetUid;

        public static OtherUserFansFragment newInstance(long uid) {
            // A non-positive id throws in debug builds. In release builds the call stack is
            // reported and the fragment is still created with that id.
            if (uid <= 0) {
                if (ConstantsOpenSdk.isDebug) {
                    throw new IllegalArgumentException("newFansFragment uid " + uid);
                }
                String track = BaseUtil.printTrack();
                NetworkErrorReporter.reportNetworkError("ConchSpace", -1, "newFansFragmente but uid <= 0," +
                        "uid = " + uid, " current track = " + track);
            }
            OtherUserFansFragment fragment = new OtherUserFansFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(TARGET_UID_KEY, uid);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void initUi(Bundle savedInstanceState) {
            super.initUi(savedInstanceState);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read in onCreate from the arguments written by newInstance; both request methods
            // send this value.
            targetUid = SafeArgs.getLongArg(this, TARGET_UID_KEY);
        }

        @Override
        protected void requestFirstPage(HashMap<String, String> params) {
            params.put(TARGET_UID_KEY, String.valueOf(targetUid));
            CommonMainRequest.getOtherUserFansList(params, new OtherUserFansListCallback(this));
        }

        @Override
        protected void requestNextPage(HashMap<String, String> params, int pageId, long currentRequestTime) {
            params.put(TARGET_UID_KEY, String.valueOf(targetUid));
            CommonMainRequest.getOtherUserFansList(params, new OtherUserFansPageCallback(this, currentRequestTime, pageId));
        }

    }
}
