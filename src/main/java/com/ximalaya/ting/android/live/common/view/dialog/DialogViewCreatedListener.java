/*
 * Fills the alert dialog once its fragment's view exists. A null view is ignored; otherwise the
 * background is set before bindViews looks up and fills the child views.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;

class DialogViewCreatedListener extends LiveBaseDialogFragment.DialogLifeCallBackAdapter {

  final LiveCommonAlertDialog dialog;

  DialogViewCreatedListener(LiveCommonAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onViewCreated(View view) {
    if (view == null) {
      return;
    }
    dialog.applyBackground(view);
    dialog.bindViews(view);
  }

}
