/*
 * Shows the new-password view's keyboard on every touch event and returns false, so the event is
 * not consumed and normal touch handling still runs.
 */
package com.ximalaya.ting.android.account.view;

import android.view.MotionEvent;
import android.view.View;

class MainNewPassWordTouchListener implements View.OnTouchListener {
   final MainNewPassWordView view;

   MainNewPassWordTouchListener(MainNewPassWordView view) {
      this.view = view;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      view.showKeyboard();
      return false;
   }
}
