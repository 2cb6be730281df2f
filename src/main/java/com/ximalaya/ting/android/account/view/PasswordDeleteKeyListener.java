/*
 * Handles a delete key press for the multi-box password view. It clears the last filled digit and
 * its box, then tells the view that the password changed.
 */
package com.ximalaya.ting.android.account.view;

class PasswordDeleteKeyListener implements ImeDelBugFixedEditText.OnDelKeyEventListener {
    final MainNewPassWordView passwordView;

    PasswordDeleteKeyListener(MainNewPassWordView passWordView) {
        this.passwordView = passWordView;
    }

    @Override // ImeDelBugFixedEditText.OnDelKeyEventListener
    public void onDeleteClick() {
        // The scan runs backward from the last box, and empty boxes passed over are cleared too.
        // It stops at the first filled slot, so one press removes one digit. If no digit is
        // filled, every box ends up cleared.
        for (int i = this.passwordView.digits.length - 1; i >= 0; i--) {
            if (this.passwordView.digits[i] != null) {
                this.passwordView.digits[i] = null;
                this.passwordView.digitViews[i].setText(null);
                this.passwordView.updateDigitViews();
                break;
            }
            this.passwordView.digitViews[i].setText(null);
        }
        this.passwordView.onPasswordChanged();
    }
}
