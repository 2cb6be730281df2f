/*
 * Forwards a pressed delete key from the grid's input to the grid view's delete listener.
 */
package com.ximalaya.ting.android.account.view;

import android.view.KeyEvent;
import android.view.View;

class GridKeyListener implements View.OnKeyListener {
   final GridPasswordView gridView;

   GridKeyListener(GridPasswordView view) {
      this.gridView = view;
   }

   @Override
   public boolean onKey(View v, int keyCode, KeyEvent event) {
      // Only ACTION_DOWN of DEL is consumed, with true returned so the key is not handled twice;
      // every other key falls through to default handling.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
         if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            gridView.deleteListener.onDeleteClick();
            return true;
         }
      }
      return false;
   }
}
