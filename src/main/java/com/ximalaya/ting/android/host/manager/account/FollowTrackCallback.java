/*
 * Completes a follow of itemId. On success it dismisses the dialog, records a "follow" tracking
 * event tagged with the source page, clears that source, reports true and broadcasts itemId as
 * followed. On error the caller receives fallbackResult and the message is shown as a toast.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class FollowTrackCallback implements FollowManager.FollowCallback {
  final MyProgressDialog dialog;
  final long itemId;
  final IDataCallBack callback;
  final boolean fallbackResult;

  FollowTrackCallback(MyProgressDialog dialog, long itemId, IDataCallBack callback, boolean fallbackResult) {
    this.dialog = dialog;
    this.itemId = itemId;
    this.callback = callback;
    this.fallbackResult = fallbackResult;
  }

  @Override
  public void onFollow(boolean followed, long uid) {
    dialog.dismiss();
    // The event must be built before lastFollowSource is cleared two lines below; otherwise it
    // would carry a null source page.
    new UserTracking().setSrcPage(AnchorFollowManage.lastFollowSource).setItem("user")
        .setItemId(itemId).statIting("event", "follow");
    AnchorFollowManage.lastFollowSource = null;
    if (callback != null) {
      callback.onSuccess(true);
    }
    AnchorFollowManage.getInstance().notifyFollow(itemId, true);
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
