/*
 * Default byte-progress handler of the manager; it discards every call, so forwarding progress to
 * it always has a target.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;

class EmptyProgressHandler implements IUpProgressHandler {
	final ObjectUploadManager owner;

	EmptyProgressHandler(ObjectUploadManager objectUploadManager) {
		this.owner=objectUploadManager;
	}

	@Override
	public void progress(String key, long percent, long percent2) {
	}
}
