/*
 * Dismiss listener that links an OnlineUserListFragment to its PGCHeaderComponent owner; when the
 * dialog closes, it asks that fragment for its selected user.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class FragmentDismissListener implements DialogInterface.OnDismissListener {
	final PGCHeaderComponent owner;
	final OnlineUserListFragment fragment;
	
	FragmentDismissListener(PGCHeaderComponent header, OnlineUserListFragment fragment) {
		owner = header;
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.getSelectedUser();
	}
}
