/*
 * Callback contract for a dialog being shown, carrying an untyped payload.
 */
package com.ximalaya.ting.android.host.common.dialogmanager;

public interface IShowCallback {
    void onShow(Object data);
}
