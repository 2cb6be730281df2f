/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls. */
package com.scwang.smartrefresh.layout.api;

/** The refresh kernel handed to a header when it is set up. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
