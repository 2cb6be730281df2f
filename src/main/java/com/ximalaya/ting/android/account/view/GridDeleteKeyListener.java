/*
 * Removes the most recently entered digit of a grid password view when the delete key is pressed,
 * then tells the view its input changed.
 */
package com.ximalaya.ting.android.account.view;

class GridDeleteKeyListener implements ImeDelBugFixedEditText.OnDelKeyEventListener {
   final GridPasswordView gridView;

   GridDeleteKeyListener(GridPasswordView view) {
      this.gridView = view;
   }

   @Override
   public void onDeleteClick() {
      // Scans from the last slot backwards and clears only the highest filled slot; e.g.
      // ["1","2",null,null] clears slot 1.
      for (int i = gridView.digits.length - 1; i >= 0; i--) {
         if (gridView.digits[i] != null) {
            gridView.digits[i] = null;
            gridView.digitViews[i].setText((String) null);
            gridView.updateDisplay();
            break;
         }
         // Empty slots passed on the way have their views' text cleared as well.
         gridView.digitViews[i].setText((String) null);

      }
      gridView.onInputChanged();
   }
}
