/*
 * Handles the server check of the first teen-mode password entry. A true reply switches
 * TeenModePasswordFragment into confirm mode, retitles the page and clears the field for the
 * second entry. Errors clear the field and show the message.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TeenModeConfirmCallback implements IDataCallBack<Boolean> {

    final TeenModePasswordFragment passwordFragment;

    TeenModeConfirmCallback(TeenModePasswordFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        if (!passwordFragment.canUpdateUi()) {
            return;
        }
        // A null or false reply leaves the page unchanged, still on the first entry.
        if (object != null && object) {
            // confirmMode on the fragment marks that the next four digits are the repeat entry.
            passwordFragment.confirmMode = true;
            passwordFragment.titleText.setText("再次确认");
            passwordFragment.passwordInput.setText("");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Clearing the field makes the user start the four digits over.
        passwordFragment.passwordInput.setText("");
        CustomToast.showFailToast(message);
    }
}
