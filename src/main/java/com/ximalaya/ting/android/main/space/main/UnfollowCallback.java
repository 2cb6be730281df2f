/*
 * Tracks an unfollow request on the other-user space. onRequestStart shows a progress dialog, and
 * each of the four later callbacks (cancel, success and both error forms) hides it.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class UnfollowCallback implements FollowManager.FollowCallbackWithCancel {

    final OtherSpacePresenter presenter;

    UnfollowCallback(OtherSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
    }

    @Override
    public void onFollow(boolean isFollow, long fansUid) {
        // Marks the person as not followed whatever isFollow says; personInfo must be non-null
        // here.
        presenter.personInfo.hasFollow = false;
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).updateFollowStatus(presenter.personInfo.hasFollow);
    }

    /**
     * Both error overloads only close the dialog and leave the follow state unchanged.
     */
    @Override
    public void onFollowError(long fansUid, int code, String msg) {
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
    }

    @Override
    public void onFollowError(int code, String msg) {
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
    }

    @Override
    public void onRequestStart() {
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).showProgressDialog("正在取消关注");
    }
}
