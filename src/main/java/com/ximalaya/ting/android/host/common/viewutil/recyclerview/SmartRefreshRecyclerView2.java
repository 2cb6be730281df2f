/*
 * Picks its refresh header and footer from XML styles and can take the footer off and put it back
 * later. The attribute constructor reads both styles with a default of 1. The one-argument
 * constructor leaves them at 0, so it gets neither header nor footer. createHeader and
 * createFooter run only from initLayout, after construction, so the styles are set by the time
 * they are read.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ximalaya.ting.android.host.common.R;

public class SmartRefreshRecyclerView2 extends SmartRefreshRecycleView {
    /**
     * 0 means no footer; any other value means the base ClassicsFooter.
     */
    protected int refreshFooterStyle;
    protected int refreshHeaderStyle;
    protected com.scwang.smartrefresh.layout.api.RefreshFooter savedFooter;

    public SmartRefreshRecyclerView2(Context context) {
        super(context);
    }

    @Override
    public com.scwang.smartrefresh.layout.api.RefreshLayout setRefreshFooter(@NonNull com.scwang.smartrefresh.layout.api.RefreshFooter footer) {
        // Keeps the last non-null footer passed in so that setFooterRemoved(false) can put it back.
        if (footer != null) {
            this.savedFooter = footer;
        }
        return super.setRefreshFooter(footer);
    }

    @Override
    protected com.scwang.smartrefresh.layout.api.RefreshFooter createFooter() {
        if (this.refreshFooterStyle == 0) {
            return null;
        }
        return super.createFooter();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    // Header style 0 means no header, 1 the animated header, 2 the classic header, 3 the water drop header.
    @Override
    protected com.scwang.smartrefresh.layout.api.RefreshHeader createHeader() {
        int headerStyle = this.refreshHeaderStyle;
        if (headerStyle == 0) {
            return null;
        }
        if (headerStyle == 1) {
            return new MyCommonAnimHeader(getContext());
        }
        if (headerStyle == 2) {
            return new ClassicsHeader(getContext());
        }
        if (headerStyle == 3) {
            return new WaterDropHeader(getContext());
        }
        // Any other header style falls back to the base class's MyCommonAnimHeader.
        return super.createHeader();
    }

    public com.scwang.smartrefresh.layout.api.RefreshLayout setFooterRemoved(boolean removed) {
        if (removed) {
            setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) null);
        } else {
            // Restores savedFooter, which is null if no footer was ever set.
            setRefreshFooter(this.savedFooter);
        }
        return this;
    }

    public SmartRefreshRecyclerView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SmartRefreshRecyclerView2, 0, 0);
        this.refreshHeaderStyle = obtainStyledAttributes.getInt(R.styleable.SmartRefreshRecyclerView2_refresh_header_style, 1);
        this.refreshFooterStyle = obtainStyledAttributes.getInt(R.styleable.SmartRefreshRecyclerView2_refresh_footer_style, 1);
        // recycle must follow the reads so the TypedArray can be reused.
        obtainStyledAttributes.recycle();
    }
}
