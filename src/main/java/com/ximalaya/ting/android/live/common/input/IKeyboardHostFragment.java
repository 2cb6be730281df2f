package com.ximalaya.ting.android.live.common.input;

import android.app.Activity;

import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;

/**
 * The room page that holds the input bar: it shows the charge dialog when the balance is too low
 * for a bullet message.
 */
public interface IKeyboardHostFragment {
    void showChargeDialog(int type, int amount, Activity activity, SimpleDialog.IDialogInterface okListener);
}
