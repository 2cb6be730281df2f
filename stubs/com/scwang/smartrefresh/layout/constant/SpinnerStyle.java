/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls. */
package com.scwang.smartrefresh.layout.constant;

/** The spinner style: how a header moves while pulled. */
public class SpinnerStyle {
    /** Translates with the content. */
    public static final SpinnerStyle Translate = new SpinnerStyle();
    /** Stays fixed behind the content. */
    public static final SpinnerStyle FixedBehind = new SpinnerStyle();
}
