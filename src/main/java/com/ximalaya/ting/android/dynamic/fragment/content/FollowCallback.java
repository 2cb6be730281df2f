/*
 * Drives the UI around a follow request on the content page. A following progress dialog opens
 * when the request starts, and it closes when the request completes or fails. On completion a
 * success toast shows, the title's follow button is hidden, and the content is marked followed.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class FollowCallback implements FollowManager.FollowCallbackWithStart {
    final NewDynamicContentFragment fragment;

    FollowCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollow(boolean isSuccess, long uid) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // isSuccess is not read, so every onFollow call is treated as a completed follow.
        CustomToast.showToast("关注成功");
        fragment.hideProgressDialog();
        // INVISIBLE keeps the button's space in the title bar, so the layout does not shift.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, fragment.titleFollowView);
        fragment.content.setFollow(true);
    }

    @Override
    public void onFollowError(long uid, int code, String errMsg) {

    }

    @Override
    public void onFollowError(int code, String message) {
        // Errors through this overload close the dialog and show the message, unless the page can
        // no longer update.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        CustomToast.showToast(message);
    }

    @Override
    public void onRequestStart() {
        fragment.showProgressDialog("正在关注");
    }
}
