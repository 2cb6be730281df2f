/*
 * Forwards a chosen menu item to the dialog's clickListener when one is set. It then dismisses the
 * dialog in every case, after the listener has run.
 */
package com.ximalaya.ting.android.live.common.view.widget;

class SeatItemClickForwarder implements BottomMenuByTextDialog.IOnOperationItemClickListener {
    final BottomMenuByTextDialog dialog;

    SeatItemClickForwarder(BottomMenuByTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSeatOperationItemClick(int position) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onSeatOperationItemClick(position);
        }

        dialog.dismiss();
    }
}
