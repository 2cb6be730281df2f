/*
 * Contract ViewDialog implements: showing and dismissing, setting content by layout id or by view
 * group, and registering show and dismiss listeners.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.view.ViewGroup;

public interface IViewDialog {
    public void show();
    public void dismiss();
    public void setContentView(int layoutId);
    public void setContentView(ViewGroup view);
    public void setShowListener(IViewDialogShowListener listener);
    public void setDismissListener(IViewDialogDismissListener listener);

}
