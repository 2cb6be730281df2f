/*
 * Base for live dialogs whose content sits in a VerticalSlideRelativeLayout and closes when slid
 * out. initViews finds the slide layout, sets a 40dp top boundary, registers this dialog as its
 * slide listener, applies any background and adds the subclass's getContentView(). On a slide out,
 * onSlideOut resets the scroll, hides the window's views and dismisses; onStart shows them again
 * so a reopened dialog is visible. Subclasses with a scrolling child pass it to
 * bindSubScrollerView so its scrolling reaches the slide layout.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.listener.AbsListScrollListener;
import com.ximalaya.ting.android.host.listener.RecyclerScrollListener;
import com.ximalaya.ting.android.host.view.OnEdgeListenerScrollView;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.Logger;

public abstract class SlideBaseDialog extends LiveBaseStateDialog implements VerticalSlideRelativeLayout.ISlideListener {
    protected VerticalSlideRelativeLayout mSlideRelativeLayout;
    private int mBgResource;
    private Drawable mBgDrawable;
    private int height;


    public SlideBaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A null scroller is logged as an exception rather than thrown. Only ListView,
     * OnEdgeListenerScrollView and RecyclerView are recognized, and any other view is ignored
     * without notice.
     */
    private void bindSubScrollerViewImpl(View scroller) {
        if (scroller == null) {
            Logger.logException(new NullPointerException("scrollerView must be nonnull"));
            return;
        }
        if (scroller instanceof ListView) {
            ListView listView = (ListView) scroller;
            AbsListScrollListener absListScrollListener = new AbsListScrollListener(listView);
            // setOnScrollListener replaces any scroll listener already on the ListView, while the
            // RecyclerView branch adds one, so binding the same RecyclerView twice registers two
            // listeners.
            listView.setOnScrollListener(absListScrollListener);
            absListScrollListener.setScrollerScrollListener(mSlideRelativeLayout);

        } else if (scroller instanceof OnEdgeListenerScrollView) {
            OnEdgeListenerScrollView onEdgeListenerScrollView = (OnEdgeListenerScrollView) scroller;
            onEdgeListenerScrollView.setScrollListener(mSlideRelativeLayout);
        } else if (scroller instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scroller;
            RecyclerScrollListener absListScrollListener = new RecyclerScrollListener(recyclerView);
            recyclerView.addOnScrollListener(absListScrollListener);
            absListScrollListener.setScrollerScrollListener(mSlideRelativeLayout);

        }
    }

    private View getDecorView() {
        if (getWindow() != null)
            return getWindow().getDecorView();
        else return null;
    }

    /**
     * 当dialog具有子滚动View(ListView、OnEdgeListenerScrollView、RecyclerView)时候需要调用bindSubScrollerView
     */
    public void bindSubScrollerView(View scroller) {
        bindSubScrollerViewImpl(scroller);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.live_common_dialog_vertical_slide_base;
    }

    /**
     * Subclasses must call super because this sets mSlideRelativeLayout, which the setters below
     * depend on.
     */
    @CallSuper
    @Override
    protected void initViews() {
        mSlideRelativeLayout = findViewById(R.id.live_vertical_slide);
        setSlideTopHeight(BaseUtil.dp2px(getContext(), 40));
        mSlideRelativeLayout.setSlideListen(this);
        if (mBgResource > 0) {
            mSlideRelativeLayout.setBackgroundResource(mBgResource);
        }
        // A drawable is applied after a resource, so it wins when both are set.
        if (mBgDrawable != null) {
            mSlideRelativeLayout.setBackground(mBgDrawable);
        }
        mSlideRelativeLayout.addView(getContentView());
    }

    @Override
    public void onSlideOut() {
        // The scroll is reset before dismissing so the layout is not left slid out when the dialog
        // is shown again; isShowing avoids dismissing a dialog that is already gone.
        if(mSlideRelativeLayout != null){
            mSlideRelativeLayout.setScrollY(0);
        }
        UIStateUtil.hideViews(getDecorView());
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart to undo the hideViews done in onSlideOut.
        UIStateUtil.showViews(getDecorView());
        super.onStart();
    }

    protected abstract View getContentView();


    /**
     * Like the other setters here, this does nothing before initViews has found the slide layout,
     * and the value is not kept for later.
     */
    public void setOnlyScrollFromTop(boolean onlyScrollFromTop) {
        if (mSlideRelativeLayout != null) {
            mSlideRelativeLayout.setStickToTop(onlyScrollFromTop);
        }
    }

    public void setSlideTopHeight(int slideTopHeight) {
        // A negative height throws only in debug builds; in release it is passed on to
        // setTopBoundary.
        if (slideTopHeight < 0 && ConstantsOpenSdk.isDebug) {
            throw new IllegalArgumentException("topHeight 不能小于 0!");
        }
        if (mSlideRelativeLayout != null) {
            mSlideRelativeLayout.setTopBoundary(slideTopHeight);
        }
    }

    /**
     * Same as setSlideTopHeight without the negative-value check.
     */
    public void setTopHeight(int topHeight){
        if (mSlideRelativeLayout != null){
            mSlideRelativeLayout.setTopBoundary(topHeight);
        }
    }
}
