/*
 * Handles the result of a follow request started from the content fragment. A progress dialog is
 * shown when the request starts. On success a toast is shown, both follow buttons are hidden, and
 * the detail is marked as followed. On error the dialog is dismissed and the message is shown.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class FollowResultCallback implements FollowManager.FollowCallbackWithStart
{
    final DynamicContentFragment fragment;

    FollowResultCallback(DynamicContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFollowError(long uid, int code, String msg)
    {

    }

    /**
     * isFollow and uid are not read; any success marks the detail as followed. Both callbacks
     * return early when the fragment can no longer update its UI.
     */
    @Override
    public void onFollow(boolean isFollow, long uid)
    {
        if (!fragment.canUpdateUi()) return;
        CustomToast.showToast("关注成功");
        fragment.hideProgressDialog();
        // The follow button is hidden in both the title bar and the header.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, fragment.titleFollowView, fragment.header.getFollowTv());
        fragment.detailContent.setFollow(true);
    }

    @Override
    public void onFollowError(int code, String msg)
    {
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();
        CustomToast.showToast(msg);
    }

    @Override
    public void onRequestStart()
    {
        fragment.showProgressDialog("正在关注");
    }
}
