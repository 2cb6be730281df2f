/*
 * Callback handed the dialog once its slide-out animation has ended.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

public interface IViewDialogDismissListener {
    public void onDismiss(IViewDialog dialog);
}
