/*
 * Drives the UI around an unfollow request on the content page. A progress dialog opens on start
 * and closes on completion or error. On completion the title's follow button reappears, and the
 * content's follow state is set from isSuccess.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class UnfollowCallback implements FollowManager.FollowCallbackWithStart {
    final NewDynamicContentFragment fragment;

    UnfollowCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollow(boolean isSuccess, long uid) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        // isTitleShown gates the button, so it is not shown while the title bar is hidden.
        if (fragment.isTitleShown) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, fragment.titleFollowView);
        }
        // If isSuccess is false, the content is marked not followed and the unfollowed toast
        // appears. If it is true, the content stays followed and no toast shows.
        fragment.content.setFollow(isSuccess);
        if (!isSuccess) {
            CustomToast.showToast("已取消关注");
        }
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
        fragment.showProgressDialog("正在取消关注");
    }
}
