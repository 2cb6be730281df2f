/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout.b;

/** Shrunk name of the spinner style: how a header moves while pulled. */
public class c_2 {
    /** Translates with the content. */
    public static final c_2 a = new c_2();
    /** Stays fixed behind the content. */
    public static final c_2 b = new c_2();
}
