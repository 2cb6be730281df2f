/*
 * Callback contract for a dialog being dismissed, carrying an untyped payload.
 */
package com.ximalaya.ting.android.host.common.dialogmanager;

public interface IDismissCallback {
    void onDismiss(Object data);
}
