/*
 * Lets a fragment say whether to refresh, and perform that refresh.
 */
package com.ximalaya.ting.android.framework.fragment;

public interface IRefreshFragment {
    boolean refreshOrNot();

    void onRefresh();
}
