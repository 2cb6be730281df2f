/*
 * Shows the grid password view's keyboard on any touch and returns false, so the touch still
 * reaches the view's normal handling.
 */
package com.ximalaya.ting.android.account.view;

import android.view.MotionEvent;
import android.view.View;

class GridPasswordTouchListener implements View.OnTouchListener {
   final GridPasswordView view;

   GridPasswordTouchListener(GridPasswordView view) {
      this.view = view;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      view.showKeyboard();
      // Runs for every MotionEvent, including down, move and up.
      return false;
   }
}
