/*
 * Completes a request whose success means the user is no longer followed. Success reports false to
 * the caller and broadcasts userId as unfollowed through AnchorFollowManage. On error the dialog
 * is still dismissed, the caller gets fallbackResult and the server message is shown as a toast.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class FollowSuccessCallback implements FollowManager.FollowCallback {
  final IDataCallBack callback;
  final long userId;
  final MyProgressDialog dialog;
  /**
   * The value reported to the caller when the request fails, so the creator decides which state
   * the caller keeps.
   */
  final boolean fallbackResult;

  FollowSuccessCallback(IDataCallBack callback, long userId, MyProgressDialog dialog, boolean fallbackResult) {
    this.callback = callback;
    this.userId = userId;
    this.dialog = dialog;
    this.fallbackResult = fallbackResult;
  }

  @Override
  public void onFollow(boolean followed, long uid) {
    dialog.dismiss();
    AnchorFollowManage.lastFollowSource = null;
    if (callback != null) {
      callback.onSuccess(false);
    }
    AnchorFollowManage.getInstance().notifyFollow(userId, false);
  }

  @Override
  public void onFollowError(int errCode, String errMsg) {
    dialog.dismiss();
    if (callback != null) {
      callback.onSuccess(fallbackResult);
    }
    CustomToast.showFailToast(errMsg);
  }
}
