/*
 * Base screen for a pull-to-refresh, load-more feed of dynamic items whose rows can hold inline
 * video. initUi connects the list to FlowListLoadMoreListener and FlowListScrollListener.
 * refreshData and loadMoreData are the fetch hooks; the base versions only show the loading state
 * or do nothing. Results come back through the four refresh/more success and failure callbacks,
 * which clear the shared loading flag, fill or extend the adapter and choose the page state.
 * VideoPlayManager is kept in step with this list's scrolling, resume, pause, data replacement and
 * teardown.
 */
package com.ximalaya.ting.android.main.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click listener; updateList registers it when the adapter is first created.
 */
public class BaseFlowListFragment extends BaseFragment2 implements DynamicListAdapter.OnAdapterClickListener  {

    protected ViewGroup rootView;
    protected View statusBarView;
    protected View titleLayout;
    protected ImageView backView;
    protected TextView titleView;
    public RefreshLoadMoreListView listView;
    protected DynamicListAdapter adapter;
    public List<DynamicListItem> dataList;
    /**
     * Blocks overlapping requests. loadData and the list's load-more path set it to true, and
     * every one of the four result callbacks clears it.
     */
    protected boolean loading;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Only onMoreLoadSuccess advances this counter, and nothing in this class resets it.
     */
    public int pageIndex;

    /**
     * Hook called only once, from updateList, on the first refresh that returns items; later
     * refreshes reuse the same adapter.
     */
    protected DynamicListAdapter createAdapter(List<DynamicListItem> data) {
        return new DynamicListAdapter(mContext, data);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_flow_list;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    /**
     * If the list has items and is scrolled past the first row, it jumps to the top and returns
     * true. Otherwise it starts a refresh with the loading page and returns true, or returns false
     * when no refresh could start.
     */
    public boolean scrollToTopOrRetry(){
        if (adapter != null && adapter.getCount() > 0
                && listView.getRefreshableView().getFirstVisiblePosition() > 0) {
            listView.getRefreshableView().setSelection(0);
            return true;
        }
        //列表正在加载中或者当前网络不可用直接return false
        if (loading || NetworkCheckUtil.checkNetworkAndToast()){
            return false;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        refreshData();
        return true;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        statusBarView = findViewById(R.id.main_status_bar_view);
        titleLayout = findViewById(R.id.main_title_layout);
        backView = (ImageView) findViewById(R.id.main_iv_back);
        titleView = (TextView) findViewById(R.id.main_tv_title);
        rootView = (ViewGroup) findViewById(R.id.main_flow_list_root);
        listView = (RefreshLoadMoreListView) findViewById(R.id.host_listview);
        // Zero-pixel dividers, so rows sit flush.
        listView.getRefreshableView().setDividerHeight(BaseUtil.dp2px(mContext, 0));
        listView.setOnRefreshLoadMoreListener(new FlowListLoadMoreListener(this));
        scrollListener = new FlowListScrollListener(this);
        listView.addOnScrollListener(scrollListener);
    }
    /**
     * The base version only shows the full-page loading state when nothing is displayed yet; a
     * refresh over existing items keeps them visible.
     */
    protected void refreshData() {
        if (dataList == null || dataList.size() <= 0) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
    }

    protected void loadMoreData() {
    }

    @Override
    protected void loadData() {
        if (loading) {
            return;
        }
        // The flag is set before refreshData, so a second loadData call made before a result
        // callback arrives returns early.
        loading = true;
        refreshData();
    }


    @Override
    public void onDynamicNumChange(int number) {

    }

    @Override
    public void onVoiceClick(IVoiceVolumeListener volumeListener) {

    }

    @Override
    public void onAvatarClick(View view, DynamicItemContent item) {
        // Opens the author's space page with no transition; item must not be null because its
        // author uid is read directly.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(item.getAuthorUid()));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listView != null) {
            // Unregisters from the list and clears VideoPlayManager's per-list state, so the
            // singleton stops tracking this destroyed list view.
            listView.removeOnScrollListener(scrollListener);
            VideoPlayManager.getInstance().clearScrollListeners(listView.getRefreshableView());
            VideoPlayManager.getInstance().removeListViewSlot(listView.getRefreshableView());
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        if (listView != null&&listView.getRefreshableView()!=null) {
            // Restarts playback only in rows that are currently visible.
            VideoPlayManager.getInstance().resumeVisibleVideo(listView.getRefreshableView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayManager.getInstance().pauseVisibleVideo(listView.getRefreshableView());
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_no_dynamic);
        return super.onPrepareNoContentView();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Same guard as scrollToTopOrRetry: skip while a request is running, or when the network
        // check fails and shows its toast.
        if (loading || NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        refreshData();
    }

    @Override
    public void onReportDynamicClick(DynamicItemContent info) {
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        DynamicOperationManager.getInstance().reportDynamic(this, info.contentId, info.getAuthorUid());
    }

    @Override
    public void refreshDynamicList() {

    }


    public void onRefreshLoadSuccess(@Nullable DynamicItemList data) {
        XmLogger2.log("xm_conch","onRefreshLoadSuccess "+data);
        // Cleared before the canUpdateUi check, so a response that arrives after the view is gone
        // still unblocks later requests.
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        // An empty result is not an error. The list stops with no more pages, the adapter is
        // reset, and the page stays OK if old items remain or shows the no-content view otherwise.
        if (data == null || ToolUtil.isEmptyCollects(data.mList)) {
            listView.onRefreshComplete(false);
            if (adapter != null) {
                adapter.onReset();
            }
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }

        updateList(data);
        // The server's hasMore flag decides whether load-more stays enabled.
        listView.onRefreshComplete(data.hasMore);
        onPageLoadingCompleted(LoadCompleteType.OK);
    }


    public void onMoreLoadFailed(int errorCode, String message) {
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        listView.onRefreshComplete(false);
        // Old items stay visible after a failure; the network-error page appears only when there
        // is nothing to show.
        if (!ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    public void onMoreLoadSuccess(@Nullable DynamicItemList data) {
        XmLogger2.log("xm_conch","onMoreLoadSuccess "+data);

        loading = false;
        // Incremented before any check, so the counter also advances when the view is gone or the
        // page came back empty.
        pageIndex++;
        if (!canUpdateUi()) {
            return;
        }
        if (data == null || ToolUtil.isEmptyCollects(data.mList)) {
            listView.onRefreshComplete(false);
            if (!ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.OK);
            } else {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }

        // Tells the list whether more pages exist before the new rows are appended.
        listView.onRefreshComplete(data.hasMore);
        appendList(data);
    }

    public void onRefreshLoadFailed(int errorCode, String message) {
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        listView.onRefreshComplete(false);

        if (!ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    private void appendList(DynamicItemList data) {
        if (data == null || ToolUtil.isEmptyCollects(data.mList)) {
            return;
        }
        List<DynamicListItem> contents = adapter.getListData();
        if (contents == null) {
            contents = new ArrayList<>();
        }
        // Adds to the adapter's own list in place. The next line reassigns dataList to that same
        // list, so both always point at one list.
        contents.addAll(data.mList);
        adapter.notifyDataSetChanged();
        this.dataList = adapter.getListData();
    }

    protected void updateList(DynamicItemList data) {
        if (data == null || ToolUtil.isEmptyCollects(data.mList)) {
            return;
        }
        if (adapter == null) {
            adapter = createAdapter(data.mList);
            listView.setAdapter(adapter);
            adapter.setAdapterClickListener(this);
        } else {
            // Replaces the rows wholesale instead of merging them, since this path serves a full
            // refresh.
            adapter.setListData(data.mList);
            adapter.notifyDataSetChanged();
            // release the video still bound to the list before the data is replaced
            if (VideoPlayManager.getInstance().getVideoView(listView.getRefreshableView()) != null) {
                IXmVideoView videoView = VideoPlayManager.getInstance().getVideoView(listView.getRefreshableView());
                if (videoView != null) {
                    videoView.release(true);
                }
                VideoPlayManager.getInstance().removeListViewSlot(listView.getRefreshableView());
            }
            // Scrolls back to the first row so the replaced data is shown from the top.
            listView.getRefreshableView().setSelection(0);
        }
        // Posted so it runs after the list has laid out the new rows. State 0 is AbsListView's
        // idle state, with positions 0 and 0, and it lets VideoPlayManager re-check visible video
        // without waiting for the user to scroll.
        listView.getRefreshableView().post(() -> VideoPlayManager.getInstance().dispatchScrollState(listView.getRefreshableView(),0,0,0));
        dataList = adapter.getListData();
    }

}
