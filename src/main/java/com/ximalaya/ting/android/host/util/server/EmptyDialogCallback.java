/*
 * A dialog callback whose execute step does nothing, for dialogs needing no action.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

final class EmptyDialogCallback implements DialogBuilder.DialogCallback{

	EmptyDialogCallback() {
	}

	@Override
	public void onExecute() {
	}
}
