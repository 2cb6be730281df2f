/*
 * Keeps the caret of the custom-amount EditText out of its last two characters, so the user edits
 * only the number before the suffix.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

class RechargeSelectionListener implements EditTextListenerSelection.OnSelectionListener {
	final RechargeAdapter adapter;
	final EditTextListenerSelection selection;

	RechargeSelectionListener(RechargeAdapter adapter, EditTextListenerSelection selection) {
		this.adapter = adapter;
		this.selection = selection;
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		int length = selection.getText().length();
		int selectionStart = length - 2;
		// Example: "50喜钻" has length 4, so the limit is 2. A selection ending at 3 or 4 is moved
		// back to 2.
		if (selEnd >= selectionStart) {
			// Text shorter than two characters gives a negative limit, and the selection is left
			// unchanged.
			if (selectionStart >= 0) {
				selection.setSelection(selectionStart);
			}
		}
	}

}
