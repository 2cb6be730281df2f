/*
 * Turns the React view's tip and loading signals into loading states on the owning fragment. It
 * reads the fragment through ReactLayout's weak reference, so each method does nothing once the
 * fragment has been collected.
 */
package com.ximalaya.ting.android.reactnative.widgets;

import android.view.View;

import com.ximalaya.reactnative.widgets.TipView2;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;

class LoadingStateAdapter implements TipView2 {
    final ReactLayout layout;
    LoadingStateAdapter(ReactLayout layout) {
        this.layout = layout;
    }
    @Override
    public void showTip(String msg) {
        final BaseFragment2 fragment2 = layout.fragmentRef.get();
        if(fragment2 != null){
            // Every tip is reported as a network error, and the message text is not used.
            fragment2.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }

    @Override
    public void hideLoading() {
        final BaseFragment2 fragment2 = layout.fragmentRef.get();
        if(fragment2 != null){
            fragment2.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

    @Override
    public void showLoading() {
        final BaseFragment2 fragment2 = layout.fragmentRef.get();
        if(fragment2 != null){
            fragment2.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
    }

    @Override
    public View getTipView() {
        // Returns no view; tips are shown only as fragment loading states.
        return null;
    }
}
