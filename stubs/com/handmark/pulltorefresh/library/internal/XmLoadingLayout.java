// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The app's header: tells a listener how far it is pulled out.
 */
@SuppressLint("ViewConstructor")
public class XmLoadingLayout extends LoadingLayout {
    private IRefreshPullProportion refreshPullProportion;

    public XmLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    public void setIRefreshPullProportion(IRefreshPullProportion refreshPullProportion) {
        this.refreshPullProportion = refreshPullProportion;
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        super.onPullImpl(scaleOfLayout);
        if (refreshPullProportion != null) {
            refreshPullProportion.onPullProportionChange(scaleOfLayout);
        }
    }
}
