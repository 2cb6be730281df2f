/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout.a;

/** Shrunk name of the refresh kernel handed to a header when it is set up. */
public interface i_2 {
    j_2 a();
}
