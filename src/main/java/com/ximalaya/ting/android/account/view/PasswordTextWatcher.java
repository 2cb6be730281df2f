/*
 * Mirrors text typed into a hidden input field onto the password view's digit array and digit
 * boxes. After handling an input, the hidden field is reset to hold only the first digit. So each
 * later key press arrives as a two-character string, and its second character is the new digit.
 * Around each of these resets the watcher removes itself before setText and adds itself back
 * after. Otherwise its own rewrite would re-enter onTextChanged.
 */
package com.ximalaya.ting.android.account.view;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final MainNewPassWordView passwordView;

    PasswordTextWatcher(MainNewPassWordView passWordView) {
        this.passwordView = passWordView;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        String input = s.toString();
        int i = 0;
        // A single character is taken as the first digit. Here only updateDigitViews refreshes the
        // boxes, without a setText on the box.
        if (input.length() == 1) {
            this.passwordView.digits[0] = input;
            this.passwordView.updateDigitViews();
        } else if (input.length() == 2) {
            // Example: hidden text "35" already holds "3", so "5" goes into the first null slot.
            // If every slot is filled, the character is dropped.
            String last = input.substring(1);
            int i2 = 0;
            while (true) {
                if (i2 >= this.passwordView.digits.length) {
                    break;
                } else if (this.passwordView.digits[i2] == null) {
                    this.passwordView.digits[i2] = last;
                    this.passwordView.digitViews[i2].setText(last);
                    this.passwordView.updateDigitViews();
                    break;
                } else {
                    i2++;
                }
            }
            // Puts the hidden field back to the first digit with the cursor after it, so the next
            // key press again yields a two-character string.
            this.passwordView.hiddenInput.removeTextChangedListener(this);
            this.passwordView.hiddenInput.setText(this.passwordView.digits[0]);
            if (this.passwordView.hiddenInput.getText().length() >= 1) {
                this.passwordView.hiddenInput.setSelection(1);
            }
            this.passwordView.hiddenInput.addTextChangedListener(this);
        } else if (input.length() == this.passwordView.passwordLength) {
            while (i < this.passwordView.digits.length) {
                String digit = input.substring(i, i + 1);
                this.passwordView.digits[i] = digit;
                this.passwordView.digitViews[i].setText(digit);
                this.passwordView.updateDigitViews();
                i++;
            }
            this.passwordView.hiddenInput.removeTextChangedListener(this);
            this.passwordView.hiddenInput.setText(this.passwordView.digits[0]);
            if (this.passwordView.hiddenInput.getText().length() >= 1) {
                this.passwordView.hiddenInput.setSelection(1);
            }
            this.passwordView.hiddenInput.addTextChangedListener(this);
        } else if (input.length() != 0) {
            while (i < this.passwordView.digits.length) {
                this.passwordView.digits[i] = null;
                this.passwordView.digitViews[i].setText(null);
                this.passwordView.updateDigitViews();
                i++;
            }
            this.passwordView.hiddenInput.removeTextChangedListener(this);
            this.passwordView.hiddenInput.setText(this.passwordView.digits[0]);
            if (this.passwordView.hiddenInput.getText().length() >= 1) {
                this.passwordView.hiddenInput.setSelection(1);
            }
            this.passwordView.hiddenInput.addTextChangedListener(this);
        }
        // This runs for every non-null change, including empty text, which leaves the digits as
        // they were.
        this.passwordView.onPasswordChanged();
    }
}
