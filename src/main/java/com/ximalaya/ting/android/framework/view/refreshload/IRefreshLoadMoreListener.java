package com.ximalaya.ting.android.framework.view.refreshload;

/**
 * Told when the list is pulled to refresh and when it wants more rows.
 */
public interface IRefreshLoadMoreListener {
    void onRefresh();

    void onMore();
}
