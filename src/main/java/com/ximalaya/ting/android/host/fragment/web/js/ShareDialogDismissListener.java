/*
 * Drops the share dialog that JSShareModule.share stored on the parent fragment once that dialog
 * is dismissed.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

	final JSShareModule mModule;

	ShareDialogDismissListener(JSShareModule module) {
		mModule = module;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mModule.mParentFragment.setShareDialog(null);
	}
}
