/*
 * Forwards the refresh layout's gestures to VisitorListFragment: a pull-to-refresh calls loadData
 * and a load-more calls loadMoreData. A gesture that arrives while a request is running is dropped
 * by the fragment's loading flag, not by this listener.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class VisitorRefreshListener implements OnRefreshLoadMoreListener{

     final VisitorListFragment visitorFragment;
     VisitorRefreshListener(VisitorListFragment fragment) {
          visitorFragment = fragment;
     }

     @Override
     public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
          visitorFragment.loadMoreData();
     }

     @Override
     public void onRefresh(@NonNull RefreshLayout refreshLayout) {
          visitorFragment.loadData();
     }
}
