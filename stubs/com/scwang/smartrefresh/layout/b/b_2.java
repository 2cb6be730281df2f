/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout.b;

/** Shrunk name of the refresh state, as headers are told it. */
public enum b_2 {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    Refreshing, Loading, RefreshFinish, LoadFinish
}
