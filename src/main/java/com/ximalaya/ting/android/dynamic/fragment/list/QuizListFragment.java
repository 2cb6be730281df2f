/*
 * Shows a paged list of dynamic feed items under a fixed quiz title, fetched through
 * CommonMainRequest.queryHomeDynamicList. Loading the page or pulling down calls requestFirstPage,
 * which replaces the adapter's data through showData and sets pageIndex to 2. Pulling past the end
 * calls loadNextPage, which asks for pageIndex, appends through appendData and then advances it.
 * Both paths share dataList, which mirrors the adapter's list and decides whether an empty or
 * failed fetch leaves the rows or shows an empty or error page. Scrolls and data replacement are
 * passed to VideoPlayManager, and adapter clicks open the author's space or report an item.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.ClickGuard;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseFlowListFragment;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizListFragment extends BaseFlowListFragment implements DynamicListAdapter.OnAdapterClickListener {
    /**
     * Re-read from the adapter after every showData or appendData. Its emptiness decides between
     * an OK state and an empty or error page when a request yields nothing new.
     */
    protected List<DynamicListItem> dataList;// 趣味小测验数据
    protected DynamicListAdapter adapter;// 数据适配器
    /**
     * Page number that loadNextPage asks for next. A non-empty first page sets it to 2, and each
     * non-empty later page adds one, so after pages 1, 2 and 3 have loaded it holds 4.
     */
    int pageIndex = 1;
    /**
     * Cleared to false in each request callback and in onLoadFailed.
     */
    boolean loading;
    /**
     * Kept in a field so onDestroyView can remove the same instance that initUi added.
     */
    private AbsListView.OnScrollListener scrollListener;

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_list_quiz;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        listView = (RefreshLoadMoreListView) findViewById(R.id.dynamic_list_view);
        // Pull-down reloads page 1 and replaces the rows, while load-more fetches pageIndex and
        // appends to them.
        listView.setOnRefreshLoadMoreListener(new IRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                requestFirstPage();
            }

            @Override
            public void onMore() {
                loadNextPage();
            }
        });
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll is passed on under the list, so the rows listening on it can react.
                VideoPlayManager.getInstance().notifyScroll(absListView);
            }
        };
        listView.addOnScrollListener(scrollListener);
        findViewById(R.id.main_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ToolUtil reports as too fast after the last one is ignored, so a
                // quick double tap does not call finish twice.
                if (!ToolUtil.isFastClick()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        requestFirstPage();
    }

    @Override
    public void onAvatarClick(View view, DynamicItemContent itemContent) {
        // Opens the author's space page, built by the main page registry from the item's author
        // uid.
        FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                .newOtherSpaceFragment(itemContent.getAuthorUid()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in initUi, so scrolls are no longer passed to
        // VideoPlayManager once the view is gone.
        listView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onVoiceClick(IVoiceVolumeListener volumeListener) {

    }

    @Override
    public void onReportDynamicClick(DynamicItemContent itemContent) {
        // ClickGuard drops rapid repeat taps, so a burst of taps starts one report request.
        if (!ClickGuard.isFastClick()) {
            DynamicOperationManager.getInstance().reportDynamic(this, itemContent.contentId, itemContent.getAuthorUid());
        }
    }

    @Override
    public void refreshDynamicList() {

    }

    @Override
    public void onDynamicNumChange(int newCount) {

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        TextView titleText = (TextView) titleBar.getTitle();
        // The title text and the back icon are both set to white, and update() applies the changes
        // to the bar.
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("趣味小测验");
        ((ImageView) titleBar.getBack()).setImageResource(R.drawable.main_ic_back_white);
        titleBar.update();
    }

    /**
     * 追加数据，上拉加载更多时使用
     */
    private void appendData(DynamicItemList dynamicItemList) {
        // A null or empty page changes nothing, so the rows already shown stay as they are.
        if (dynamicItemList == null || ToolUtil.isEmptyCollects(dynamicItemList.mList)) {
            return;
        }
        List<DynamicListItem> originalDataList = adapter.getListData();
        if (originalDataList == null) {
            originalDataList = new ArrayList<>();
        }
        // The new items go into the list object that the adapter returns, and notifyDataSetChanged
        // then redraws the rows.
        originalDataList.addAll(dynamicItemList.mList);
        adapter.notifyDataSetChanged();
        dataList = adapter.getListData();
    }


    /**
     * 展示首页动态数据
     */
    final void showData(DynamicItemList dynamicItemList) {
        // A null or empty reply keeps the current rows and adapter untouched.
        if (dynamicItemList == null || ToolUtil.isEmptyCollects(dynamicItemList.mList)) {
            return;
        }

        // The first non-empty page creates and binds the adapter and registers this fragment for
        // its click callbacks; later refreshes reuse the same adapter and only swap its data.
        if (null == adapter) {
            adapter = createAdapter(dynamicItemList.mList);
            listView.setAdapter(adapter);
            adapter.setAdapterClickListener(this);
        } else {
            adapter.setListData(dynamicItemList.mList);
            adapter.notifyDataSetChanged();
            // 替换数据后释放正在播放的视频
            if (VideoPlayManager.getInstance().getVideoView(this.listView.getRefreshableView()) != null) {
                IXmVideoView videoView = VideoPlayManager.getInstance().getVideoView(this.listView.getRefreshableView());
                if (videoView != null) {
                    videoView.release(true);
                }
                VideoPlayManager.getInstance().removeListViewSlot(this.listView.getRefreshableView());
            }
        }
        // Posted to the list view's queue so it runs after the current pass, once the new rows are
        // bound, with all-zero scroll arguments.
        this.listView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                VideoPlayManager.getInstance().dispatchScrollState(QuizListFragment.this.listView.getRefreshableView(), 0, 0, 0);
            }
        });
        dataList = adapter.getListData();
    }


    /**
     * Always requests page 1 of 20 items on channel 1 with action "down". A non-empty reply passes
     * hasMore to the list, replaces the data and resets pageIndex to 2. A null or empty reply
     * reports NOCONTENT without checking dataList, unlike loadNextPage.
     */
    final void requestFirstPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", "1");
        params.put("pageSize", "20");
        params.put("channelId", "1");
        params.put("action", "down");
        CommonMainRequest.queryHomeDynamicList(params, new IDataCallBack<DynamicItemList>() {
            @Override
            public void onSuccess(@Nullable DynamicItemList object) {
                loading = false;
                // Later UI work is skipped when the fragment can no longer update its views.
                if (!canUpdateUi()) {
                    return;
                }
                if (object != null && !ToolUtil.isEmptyCollects(object.mList)) {
                    listView.onRefreshComplete(object.hasMore);
                    showData(object);
                    pageIndex = 2;
                    return;
                }
                listView.onRefreshComplete(false);
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }

            @Override
            public void onError(int code, String message) {
                // Network failures go through onLoadFailed, the same path loadNextPage uses.
                onLoadFailed(code, message);
            }
        });
    }

    /**
     * Shows the server message as a toast. If rows are already shown, they stay with load-more
     * still enabled and the page state OK; otherwise the network-error page appears and load-more
     * is turned off.
     */
    @Override
    protected void onLoadFailed(int code, String message) {
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        if (!ToolUtil.isEmptyCollects(dataList)) {
            listView.onRefreshComplete(true);
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            listView.onRefreshComplete(false);
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    @Override
    protected DynamicListAdapter createAdapter(List<DynamicListItem> dataList) {
        return new DynamicListAdapter(mContext, dataList);
    }

    /**
     * Handles a reply the same way as a successful loadNextPage, appending a non-empty page and
     * otherwise choosing OK or NOCONTENT by dataList, but it does not change pageIndex.
     */
    @Override
    protected void onDataLoaded(@Nullable DynamicItemList response) {
        loading = false;
        if (!canUpdateUi()) {
            return;
        }
        if (response != null && !ToolUtil.isEmptyCollects(response.mList)) {
            listView.onRefreshComplete(response.hasMore);
            appendData(response);
            return;
        }
        if (!ToolUtil.isEmptyCollects(dataList)) {
            listView.onRefreshComplete(true);
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            listView.onRefreshComplete(false);
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
        }
    }

    @Override
    protected void loadNextPage() {
        // Asks for the current pageIndex with action "up"; right after a first-page load this
        // requests pageId 2 with 20 items.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        params.put("channelId", "1");
        params.put("action", "up");

        CommonMainRequest.queryHomeDynamicList(params, new IDataCallBack<DynamicItemList>() {
            @Override
            public void onSuccess(@Nullable DynamicItemList object) {
                loading = false;
                if (!canUpdateUi()) {
                    return;
                }
                if (object != null && !ToolUtil.isEmptyCollects(object.mList)) {
                    listView.onRefreshComplete(object.hasMore);
                    appendData(object);
                    // pageIndex only moves on after a non-empty page, so after an empty or failed
                    // fetch the next load-more asks for the same page again.
                    pageIndex++;
                    return;
                }
                // With rows already shown, an empty page keeps them and leaves load-more on; with
                // none shown, the no-content page appears.
                if (!ToolUtil.isEmptyCollects(dataList)) {
                    listView.onRefreshComplete(true);
                    onPageLoadingCompleted(LoadCompleteType.OK);
                } else {
                    listView.onRefreshComplete(false);
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                }
            }

            @Override
            public void onError(int code, String message) {
                onLoadFailed(code, message);
            }
        });
    }
}
