/*
 * Cleans up after the comment detail panel has slid out. The comment detail child fragment is
 * removed, its container is moved just below the screen, and the fragment's open and sliding state
 * are reset.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class SlideOutAnimatorListener implements Animator.AnimatorListener
{
    final DynamicContentFragment fragment;

    SlideOutAnimatorListener(DynamicContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Nothing is touched once the fragment can no longer update its UI.
        if (!fragment.canUpdateUi()) return;
        if (fragment.commentDetailFragment != null) {
            // The scroll binder is cleared before removal. State loss is allowed so the removal
            // still commits after the state has been saved.
            fragment.commentDetailFragment.setSubScrollerViewBinder(null);
            fragment.getChildFragmentManager().beginTransaction().remove(fragment.commentDetailFragment).commitAllowingStateLoss();
            fragment.commentDetailFragment = null;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fragment.screenWidth, fragment.screenHeight);
        // A top margin equal to the full screen height places the container just off the bottom,
        // ready to slide in again.
        layoutParams.topMargin = BaseUtil.getHasVirtualNavBarScreenHeight(fragment.mContext);
        fragment.commentDetailContainer.setLayoutParams(layoutParams);
        fragment.emptyView.setVisibility(View.GONE);
        // The panel is marked closed and page sliding is turned back on.
        fragment.detailPageOpen = false;
        fragment.setSlideAble(true);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
