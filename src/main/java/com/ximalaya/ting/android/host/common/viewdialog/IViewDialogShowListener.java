/*
 * Callback handed the dialog through notifyShow after the slide-in ends.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

public interface IViewDialogShowListener {
    public void onShow(IViewDialog dialog);
}
