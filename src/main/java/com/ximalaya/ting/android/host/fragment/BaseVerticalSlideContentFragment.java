/*
 * Provides a fragment base that passes two requests on to handlers its host sets from outside:
 * attaching a scrollable child view and dismissing the surrounding container. Each call does
 * nothing until the matching setter has run, and a later setter call replaces the earlier handler.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

public abstract class BaseVerticalSlideContentFragment extends BaseFragment2{

    private SubScrollerViewBinder mSubScrollerViewBinder;
    private DismissDialogNotify mDismissDialogNotify;

    /**
     * The view is passed to the binder, so the container can track that child's scrolling. Without
     * a binder the call is silently dropped.
     */
    public void bindSubScrollerView(View view) {
        if (mSubScrollerViewBinder != null) {
            mSubScrollerViewBinder.bindScrollView(view);
        }
    }

    /**
     * 消失
     */
    public void dismiss() {
        // The fragment does not close itself here; closing depends entirely on the notify handler.
        if (mDismissDialogNotify != null) {
            mDismissDialogNotify.dismissNotify();
        }
    }

    public void setDismissDialogNotify(DismissDialogNotify dismissDialogNotify) {
        this.mDismissDialogNotify = dismissDialogNotify;
    }

    public void setSubScrollerViewBinder(SubScrollerViewBinder binder) {
        this.mSubScrollerViewBinder = binder;
    }

    public interface SubScrollerViewBinder {
        void bindScrollView(View view);
    }

    public interface DismissDialogNotify {
        void dismissNotify();
    }

}
