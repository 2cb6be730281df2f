/*
 * Completes a follow request made behind a progress dialog. The dialog is dismissed on either
 * outcome, and the caller learns the new state: true on success, false on error. On success,
 * AnchorFollowManage listeners are also told that userId is now followed.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class FollowDialogCallback implements FollowManager.FollowCallback {
  final MyProgressDialog dialog;
  final IDataCallBack callback;
  final long userId;

  FollowDialogCallback(MyProgressDialog dialog, IDataCallBack callback, long userId) {
    this.dialog = dialog;
    this.callback = callback;
    this.userId = userId;
  }

  /**
   * The followed and uid arguments are ignored; the stored userId is what gets broadcast.
   */
  @Override
  public void onFollow(boolean followed, long uid) {
    dialog.dismiss();
    AnchorFollowManage.lastFollowSource = null;
    if (callback != null) {
      callback.onSuccess(true);
    }
    AnchorFollowManage.getInstance().notifyFollow(userId, true);
  }

  @Override
  public void onFollowError(int errCode, String errMsg) {
    dialog.dismiss();
    if (callback != null) {
      callback.onSuccess(false);
    }
    CustomToast.showFailToast(errMsg);
  }
}
