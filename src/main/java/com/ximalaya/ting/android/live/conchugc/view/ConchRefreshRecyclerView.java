/*
 * Pull-to-refresh RecyclerView whose only change is giving each footer passed to addFooterView an
 * 80dp bottom margin before the parent class adds it.
 */
package com.ximalaya.ting.android.live.conchugc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class ConchRefreshRecyclerView extends PullToRefreshRecyclerView {

    public ConchRefreshRecyclerView(Context context) {
        super(context);
    }

    public ConchRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addFooterView(View footerView) {
        // The footer must already carry RecyclerView.LayoutParams, because the margin is written
        // into that existing object before super attaches the footer.
        RecyclerView.LayoutParams layoutparams = (RecyclerView.LayoutParams) footerView.getLayoutParams();
        layoutparams.bottomMargin = BaseUtil.dp2px(getContext(), 80);
        super.addFooterView(footerView);
    }
}
