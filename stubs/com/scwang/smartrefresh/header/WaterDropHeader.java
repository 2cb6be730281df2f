/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls. */
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/** Drawn here as the classic header (the line of text telling the state). */
public class WaterDropHeader extends ClassicsHeader {
    public WaterDropHeader(Context context) {
        super(context);
    }
}
