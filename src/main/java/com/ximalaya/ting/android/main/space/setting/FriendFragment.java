/*
 * Shows a friend list in a pull-to-refresh recycler view, fetched 20 entries per page. loadRefresh
 * asks for page 1 and loadNextPage asks for the page after pageNumber. Both share the loading
 * flag, so a second request is dropped while one is pending. Both send through overridable request
 * methods that pass a callback object to CommonMainRequest. Responses are applied through
 * onListLoaded, which appends rows and advances pageNumber, through updateList, which replaces the
 * rows, and through showLoadFailure; onListLoaded and showLoadFailure clear loading again. The
 * nested subclass reuses this paging but fetches another user's list by adding targetUid.
 */
package com.ximalaya.ting.android.main.space.setting;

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
import com.ximalaya.ting.android.main.space.adapter.FriendListAdapter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.HashMap;

public class FriendFragment extends BaseFragment2 {
    protected SmartRefreshRecycleView recyclerView;
    protected FriendListAdapter adapter;


    /**
     * Last page applied so far; it starts at 1, is advanced only in onListLoaded and is reset by
     * updateList.
     */
    int pageNumber = 1;
    /**
     * Set when a request is sent and cleared in onListLoaded or showLoadFailure; while it is set,
     * both load methods return at once.
     */
    boolean loading = false;
    /**
     * Time stamp of the latest next-page request, also handed to that request's callback.
     */
    protected long lastRequestTime;


    @Override
    public int getContainerLayoutId() {
        return R.layout.host_common_fra_recycler_view;
    }

    @Override
    protected void initUi(Bundle bundle) {
        recyclerView = (SmartRefreshRecycleView) findViewById(R.id.host_common_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more gestures go to FriendRefreshListener, which holds this
        // fragment.
        recyclerView.setOnRefreshLoadMoreListener(new FriendRefreshListener(this));
    }

    @Override
    protected void loadData() {
        loadRefresh();
    }

    /**
     * Asks for page 1; pageNumber is reset only when the list arrives. The full-screen loading
     * state appears only while nothing is listed, so existing rows stay visible.
     */
    final void loadRefresh() {
        // A refresh asked for while any request is pending, including a next-page one, is dropped
        // rather than queued.
        if (loading) {
            return;
        }

        loading = true;

        if (adapter == null || adapter.getItemCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(1));
        params.put("pageSize", String.valueOf(20));
        requestFirstPage(params);
    }

    final void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;

        // Derived from the last applied page: with pageNumber 3 this asks for page 4. pageNumber
        // stays 3 until onListLoaded receives 4, so a failed request asks for the same page next
        // time.
        int nextPage = pageNumber + 1;
        if (adapter == null || adapter.getItemCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(nextPage));
        params.put("pageSize", String.valueOf(20));

        // Only next-page requests are stamped; the same value is stored in the field and passed to
        // the callback.
        lastRequestTime = System.currentTimeMillis();
        requestNextPage(params, nextPage, lastRequestTime);
    }

    /**
     * By default this fetches the current user's friends; subclasses override it to change the
     * endpoint or add parameters.
     */
    protected void requestFirstPage(HashMap<String, String> params) {
        CommonMainRequest.getFriendList(params, new FriendListCallback(this));
    }

    protected void requestNextPage(HashMap<String, String> params, int nextPage, long requestTime) {
        CommonMainRequest.getFriendList(params, new MyFriendPageCallback(this, requestTime, nextPage));
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_no_content);
        return super.onPrepareNoContentView();
    }

    protected void onRefreshError(int code, String message) {
        // The failure is not shown at once but deferred through doAfterAnimation inside a
        // LoadFailCallback carrying the message; the code is dropped here.
        doAfterAnimation(new LoadFailCallback(this, message));
    }

    protected void showLoadFailure(int code, String message) {
        // Cleared before the canUpdateUi check, so a fragment that can no longer draw can still
        // send new requests.
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        recyclerView.finishLoading(true);
        CustomToast.showFailToast(message);

        // With nothing listed, the network-error page replaces the list; otherwise the rows stay
        // and only the toast reports the failure.
        if (CollectionUtils.isRecyclerAdapterEmpty(adapter)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

    protected void onListLoaded(CommonUserModel.FriendList list, int nextPage) {
        loading = false;
        if (!canUpdateUi()) {
            return;
        }

        // Advanced even when the page comes back empty, so an empty page 4 still sets pageNumber
        // to 4.
        pageNumber = nextPage;

        if (list == null || list.isEmpty()) {
            // The no-content page appears only when no earlier rows exist; an empty later page
            // only stops load-more.
            if (adapter == null || adapter.getItemCount() <= 0) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            recyclerView.onNoMoreData();
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            appendList(list);
            // After appending, hasMore decides whether load-more stays available.
            if (list.hasMore) {
                recyclerView.finishLoadMore();
            } else {
                recyclerView.onNoMoreData();
            }
        }
    }

    protected void showListAfterAnimation(CommonUserModel.FriendList list) {
        // Showing the list waits until doAfterAnimation runs a FriendListReadyHandler holding it.
        doAfterAnimation(new FriendListReadyHandler(this, list));
    }

    private void appendList(CommonUserModel.FriendList list) {
        // The adapter is created from the first non-empty page and attached to the view then;
        // later pages are appended to it.
        if (adapter == null) {
            adapter = new FriendListAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendList(list);
        }
    }

    final void updateList(CommonUserModel.FriendList list) {
        // Replacing the rows restarts paging, so the next loadNextPage asks for page 2.
        pageNumber = 1;
        if (adapter == null) {
            adapter = new FriendListAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    public static class OtherUserFriendFragment extends FriendFragment {
        public static final String TARGET_UID_KEY = "targetUid";

        private long targetUid;

        public static OtherUserFriendFragment newInstance(long uid) {
            // For a non-positive uid, debug builds throw, while release builds report the uid with
            // the current call stack and still return a fragment holding that uid.
            if (uid <= 0) {
                if (ConstantsOpenSdk.isDebug) {
                    throw new IllegalArgumentException("newFansFragment uid " + uid);
                } else {
                    String track = BaseUtil.printTrack();
                    NetworkErrorReporter.reportNetworkError("ConchSpace", -1,
                            "newFriendFragment but uid <= 0,uid = " + uid, " current track = " + track);
                }
            }
            OtherUserFriendFragment fragment = new OtherUserFriendFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(TARGET_UID_KEY, uid);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void initUi(Bundle bundle) {
            super.initUi(bundle);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read from the arguments that newInstance stored under TARGET_UID_KEY.
            targetUid = SafeArgs.getLongArg(this, TARGET_UID_KEY);
        }

        @Override
        protected void requestFirstPage(HashMap<String, String> params) {
            // Sends the base class's page parameters plus targetUid to the other-user endpoint,
            // with OtherFriendListCallback receiving the result.
            params.put("targetUid", String.valueOf(targetUid));
            CommonMainRequest.getOtherFriendList(params, new OtherFriendListCallback(this));
        }

        @Override
        protected void requestNextPage(HashMap<String, String> params, int nextPage, long requestTime) {
            params.put("targetUid", String.valueOf(targetUid));
            // Next pages use FriendPageCallback instead of the base class's MyFriendPageCallback,
            // with the same time stamp and page number.
            CommonMainRequest.getOtherFriendList(params, new FriendPageCallback(this, requestTime, nextPage));
        }
    }

}
