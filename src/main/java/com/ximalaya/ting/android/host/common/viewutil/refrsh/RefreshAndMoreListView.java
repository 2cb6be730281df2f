/*
 * Pull-to-refresh list with load-more that, after each refresh completes, picks its footer text
 * from the flag passed to onRefreshComplete. The three constructors only pass through to the
 * parent.
 */
package com.ximalaya.ting.android.host.common.viewutil.refrsh;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;

public class RefreshAndMoreListView extends RefreshLoadMoreListView {
    public RefreshAndMoreListView(Context context) {
        super(context);
    }

    @Override
    public void onRefreshComplete(boolean noMoreData) {
        // The parent's completion handling runs before the footer text is chosen below.
        super.onRefreshComplete(noMoreData);
        // A false flag shows the fixed end-of-list message, and a true flag clears the footer to
        // an empty string.
        if (!noMoreData) {
            setFootViewText("已经到底了~");
        } else {
            setFootViewText("");
        }
    }

    public RefreshAndMoreListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public RefreshAndMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
