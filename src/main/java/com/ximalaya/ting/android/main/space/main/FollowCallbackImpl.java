/*
 * Updates the other-user space after a follow request. Success marks the person as followed and
 * refreshes the follow state in the view, and both success and error close the progress dialog.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class FollowCallbackImpl implements FollowManager.FollowCallback {

    final OtherSpacePresenter presenter;

    FollowCallbackImpl(OtherSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFollow(boolean isFollow, long fansUid) {
        // Set to true whatever isFollow says; personInfo must be non-null when this fires.
        presenter.personInfo.hasFollow = true;
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).updateFollowStatus(presenter.personInfo.hasFollow);
    }

    @Override
    public void onFollowError(int code, String msg) {
        ((OtherSpacePresenter.OtherSpaceView) presenter.view).hideProgressDialog();
    }
}
