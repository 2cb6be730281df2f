/*
 * Base for a paged, pull-to-refresh list of deal records. A refresh or load-more gesture sets the
 * loading flag, records the requested page and calls loadPage, which subclasses override to send
 * the request. The reply comes back through onSuccess(page, data) or onError; these clear the
 * flag, fill or extend the adapter, and stop the matching refresh or load-more spinner.
 * currentPage advances only on a successful reply, so a failed load-more asks for the same page
 * next time.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord.DealRecordPage;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;

import java.util.ArrayList;

public class LiveBaseRecordFragment extends BaseFragment2 implements OnRefreshLoadMoreListener,
    IPairDataCallback<Integer, DealRecordPage> {

  /**
   * Pages are numbered from 1.
   */
  protected static final int FIRST_PAGE = 1;
  protected SmartRefreshRecycleView recyclerView;
  /**
   * Set while a request is in flight. Gestures arriving meanwhile are ended at once and start no
   * request.
   */
  protected boolean loading = false;
  /**
   * The last page that loaded successfully; onLoadMore asks for the page after it.
   */
  protected int currentPage = FIRST_PAGE;
  /**
   * The page of the request in flight. onError reads it because its callback carries no page
   * number.
   */
  protected int requestPage;
  protected LiveRecordAdapter adapter;

  public LiveBaseRecordFragment() {
    super(false, null);
  }

  @Override
  public void onSuccess(Integer page, DealRecordPage data) {
    loading = false;
    // loading is already cleared above, so a reply that arrives after the view is gone does not
    // block later requests.
    if (!canUpdateUi()) {
      return;
    }
    currentPage = page;
    if (data != null && data.size() > 0) {
      int total = data.totalCount;
      // The first page replaces the list; later pages are appended and the item count is compared
      // with totalCount. With 20 per page and totalCount 45, page 2 gives 40 < 45 and keeps
      // load-more open, while page 3 gives 45 and ends it with no more data.
      if (currentPage == FIRST_PAGE) {
        adapter.setDataList(data);
        if (adapter.getItemCount() < total) {
          recyclerView.finishRefresh();
        } else {
          recyclerView.finishRefresh();
        }
      } else {
        adapter.appendList(data);
        if (adapter.getItemCount() < total) {
          recyclerView.finishLoadMore();
        } else {
          recyclerView.finishLoadMoreWithNoMoreData();
        }
      }
      onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    } else {
      // An empty reply on a later page marks the end of the list. The empty-content state is shown
      // only when nothing has loaded at all, so rows already shown stay visible.
      if (page == FIRST_PAGE) {
        recyclerView.finishRefresh();
      } else {
        recyclerView.finishLoadMoreWithNoMoreData();
      }
      if (adapter == null || adapter.getItemCount() <= 0) {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
      }
    }
  }

  @Override
  public void onSuccess(DealRecordPage pairDataObj) {
  }

  @Override
  public int getContainerLayoutId() {
    return R.layout.host_common_fra_recycler_view;
  }

  @Override
  protected void loadData() {
    // Loading starts as a first-page refresh on the list view created in initUi.
    onRefresh(recyclerView);
  }

  @Override
  protected String getPageLogicName() {
    return "LiveDiamondRecordFragment";
  }

  @Override
  protected void initUi(Bundle savedInstanceState) {
    adapter = new LiveRecordAdapter(mContext, new ArrayList<>(0));
    recyclerView = (SmartRefreshRecycleView) findViewById(R.id.host_common_recycler_view);
    recyclerView.setOnRefreshLoadMoreListener(this);
    recyclerView.setAdapter(adapter);
    onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
  }

  @Override
  public void onError(int code, String message) {
    loading = false;
    if (!canUpdateUi()) {
      return;
    }
    // If rows are already shown, an error only ends the spinner and shows a toast. If the list is
    // empty, the page switches to the network-error state instead.
    if (adapter != null && adapter.getItemCount() > 0) {
      if (requestPage == FIRST_PAGE) {
        recyclerView.finishRefresh();
      } else {
        recyclerView.finishLoadMore();
      }
      CustomToast.showFailToast(message);
    } else {
      if (requestPage == FIRST_PAGE) {
        recyclerView.finishRefresh();
      } else {
        recyclerView.finishLoadMore();
      }
      onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    if (loading) {
      refreshLayout.finishRefresh();
      return;
    }
    loading = true;
    // A refresh resets both counters to the first page, so its reply replaces the list rather than
    // appending to it.
    currentPage = FIRST_PAGE;
    requestPage = FIRST_PAGE;
    loadPage(FIRST_PAGE);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    if (loading) {
      refreshLayout.finishLoadMore();
      return;
    }
    loading = true;
    // For example, after page 2 has loaded, currentPage is 2 and this asks for page 3.
    requestPage = currentPage + 1;
    loadPage(requestPage);
  }

  /**
   * Empty here. Subclasses send the request for the page, and it must end in onSuccess(page, data)
   * or onError, or loading stays set and blocks every later gesture.
   */
  protected void loadPage(int page) {
  }

  @Override
  public void onRefresh() {
  }
}
