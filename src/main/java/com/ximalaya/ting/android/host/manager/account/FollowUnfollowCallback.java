/*
 * Completes an unfollow of userId. Success reports false and broadcasts userId as unfollowed. An
 * error reports true, so the caller keeps showing the follow in place, and the message is shown as
 * a toast. The progress dialog is dismissed on both paths.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class FollowUnfollowCallback implements FollowManager.FollowCallback {
  final MyProgressDialog dialog;
  final IDataCallBack callback;
  final long userId;

  FollowUnfollowCallback(MyProgressDialog dialog, IDataCallBack callback, long userId) {
    this.dialog = dialog;
    this.callback = callback;
    this.userId = userId;
  }

  @Override
  public void onFollow(boolean followed, long uid) {
    // lastFollowSource is cleared only on success; an error leaves it set.
    AnchorFollowManage.lastFollowSource = null;
    dialog.dismiss();
    if (callback != null) {
      callback.onSuccess(false);
    }
    AnchorFollowManage.getInstance().notifyFollow(userId, false);
  }

  @Override
  public void onFollowError(int errCode, String errMsg) {
    dialog.dismiss();
    if (callback != null) {
      callback.onSuccess(true);
    }
    CustomToast.showFailToast(errMsg);
  }
}
