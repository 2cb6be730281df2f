/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j_2;

/** Shrunk name of the refresh listener. */
public interface d_2 {
    void onRefresh(j_2 refreshLayout);
}
