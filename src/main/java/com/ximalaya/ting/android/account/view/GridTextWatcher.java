/*
 * Keeps a grid password view's digit slots in step with its hidden input, which normally holds
 * only the first digit. Typing a key therefore makes the text two characters long. onTextChanged
 * moves the new character into the next empty slot, takes a full-length paste, or clears every
 * slot on any other edit. It then resets the field to the first digit and calls onInputChanged.
 */
package com.ximalaya.ting.android.account.view;

import android.text.Editable;
import android.text.TextWatcher;

class GridTextWatcher implements TextWatcher {
   final GridPasswordView gridView;

   GridTextWatcher(GridPasswordView view) {
      this.gridView = view;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (null == s) {
         return;
      }
      String newChar = s.toString();
      // One character means the first slot is being set, as with the very first key typed.
      if (newChar.length() == 1) {
         gridView.digits[0] = newChar;
         gridView.updateDisplay();
      } else if (newChar.length() == 2) {
         newChar = newChar.substring(1);
         for (int i = 0; i < gridView.digits.length; i++) {
            if (gridView.digits[i] == null) {// fill the first empty slot
               gridView.digits[i] = newChar;
               gridView.digitViews[i].setText(newChar);
               gridView.updateDisplay();
               break;
            }
         }
         // The watcher is detached first so that the reset below does not call onTextChanged
         // again.
         gridView.hiddenInput.removeTextChangedListener(this);
         gridView.hiddenInput.setText(gridView.digits[0]);
         // When slot 0 is null the text is empty and the cursor is left alone; otherwise the
         // cursor sits after the single character.
         if (gridView.hiddenInput.getText().length() >= 1) {
            gridView.hiddenInput.setSelection(1);
         }
         gridView.hiddenInput.addTextChangedListener(this);
      } else if (newChar.length() == gridView.passwordLength) {
         for (int i = 0; i < gridView.digits.length; i++) {
            String curDigit = newChar.substring(i, i + 1);
            gridView.digits[i] = curDigit;
            gridView.digitViews[i].setText(curDigit);
            gridView.updateDisplay();
         }
         gridView.hiddenInput.removeTextChangedListener(this);
         gridView.hiddenInput.setText(gridView.digits[0]);
         if (gridView.hiddenInput.getText().length() >= 1) {
            gridView.hiddenInput.setSelection(1);
         }
         gridView.hiddenInput.addTextChangedListener(this);
      } else if (newChar.length() == 0) {
         //no content
      } else {
         //(newChar.length() > 1 && newChar.length() != gridView.passwordLength),complex edit.
         for (int i = 0; i < gridView.digits.length; i++) {
            // Any other length, e.g. a three-character edit when passwordLength is 6, empties
            // every slot and its view.
            gridView.digits[i] = null;
            gridView.digitViews[i].setText((String) null);
            gridView.updateDisplay();
         }
         gridView.hiddenInput.removeTextChangedListener(this);
         gridView.hiddenInput.setText(gridView.digits[0]);
         if (gridView.hiddenInput.getText().length() >= 1) {
            gridView.hiddenInput.setSelection(1);
         }
         gridView.hiddenInput.addTextChangedListener(this);
      }
      gridView.onInputChanged();
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
