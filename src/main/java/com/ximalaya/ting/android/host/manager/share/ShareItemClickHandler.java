/*
 * Adapter click callback that passes the picked share target, its index and the list of top
 * targets unchanged to the owning dialog's onShareTypeSelected.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import com.ximalaya.ting.android.shareservice.AbstractShareType;

import java.util.List;

class ShareItemClickHandler implements ShareDialogAdapter.IHandleClick{
	final ShareDialog dialog;
	ShareItemClickHandler(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View v, AbstractShareType shareType, int checkedIndex, List<AbstractShareType> tops) {
		dialog.onShareTypeSelected(v, shareType, checkedIndex, tops);
	}
}
