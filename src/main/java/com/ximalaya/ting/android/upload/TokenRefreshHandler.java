/*
 * Wraps a ResumeUploader completion handler: a non-OK response makes it call deleteRecord on the
 * uploader before forwarding, so the delegate always runs after the record is gone. res must be
 * non-null.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.http.ICompletionHandler;
import com.ximalaya.ting.android.upload.http.UploadResponse;

import org.json.JSONObject;

class TokenRefreshHandler implements ICompletionHandler {
	final ResumeUploader uploader;
	final ICompletionHandler delegate;

	TokenRefreshHandler(ResumeUploader resumeUploader, ICompletionHandler completionHandler) {
		this.uploader=resumeUploader;
		this.delegate = completionHandler;
	}

	@Override
	public void complete(UploadResponse res, JSONObject jsonObject) {
		if (! res.isOK()) {
			uploader.deleteRecord();
		}
		delegate.complete(res, jsonObject);
	}
}
