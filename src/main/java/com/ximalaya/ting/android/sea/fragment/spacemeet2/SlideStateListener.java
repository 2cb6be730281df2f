/*
 * Reacts to the top slide view's movement by showing or hiding the fragment's list and refresh
 * controls. A scroll offset below zero hides the right-hand list view. A completed slide to the
 * top shows the controls and sets slideDownView's rotation to 0; a slide to the bottom hides them
 * and sets it to 180. Each completed slide uploads a hand-slip trace event unless slideClickTime
 * falls within the last 1000 ms. The in-progress slide callbacks only log.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.sea.view.SeaTopSlideView;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class SlideStateListener implements SeaTopSlideView.SlideListener {
    final SpaceMeetHomeFragment2 fragment;

    SlideStateListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTo(int l, int t) {
        XmLogger2.log("qmc_13", "onScrollTo scrollY " + t);
        // For example, t = -20 makes the view invisible, while t = 0 or any positive value shows
        // it.
        if (t < 0) {
            fragment.listRightView.setVisibility(View.INVISIBLE);
        } else {
            fragment.listRightView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSlidingToTop(float currentY) {
        XmLogger2.log("qmc_13", "onSlidingToTop currentY " + currentY);
    }

    @Override
    public void onSlidingToBottom(float currentY) {
        XmLogger2.log("qmc_13", "onSlidingToBottom currentY " + currentY);
    }

    @Override
    public void onSlideToTop() {
        fragment.listRightView.setVisibility(View.VISIBLE);
        fragment.rightDistinctView.setVisibility(View.VISIBLE);
        fragment.refreshText.setVisibility(View.VISIBLE);
        fragment.refreshListText.setVisibility(View.VISIBLE);
        fragment.slideDownView.setRotation(0);

        // For example, a slideClickTime set 400 ms earlier gives a difference of 400, which is not
        // over 1000, so no event is sent. This keeps slides that follow a recent slideClickTime
        // update from being traced as hand slips.
        if (System.currentTimeMillis() - fragment.slideClickTime > 1000) {
            new XMTraceApi.EventBuilder().setMetaId(39702).setServiceId("handSlip")
                    .put("currPage", "code-spacemeeting")
                    .upload();
        }
    }

    @Override
    public void onSlideToBottom() {
        fragment.listRightView.setVisibility(View.INVISIBLE);
        fragment.rightDistinctView.setVisibility(View.VISIBLE);
        fragment.refreshText.setVisibility(View.INVISIBLE);
        fragment.refreshListText.setVisibility(View.INVISIBLE);
        fragment.slideDownView.setRotation(180);


        // The same 1000 ms window as the slide to the top, with its own meta id for the bottom
        // direction.
        if (System.currentTimeMillis() - fragment.slideClickTime > 1000) {
            new XMTraceApi.EventBuilder().setMetaId(39700).setServiceId("handSlip")
                    .put("currPage", "code-spacemeeting")
                    .upload();
        }
    }
}
