/*
 * Carries one item's completion from CompletionWrapper to the thread it is posted to, and calls
 * the wrapper's delegate there with the same key, response and JSON.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.http.UploadResponse;

import org.json.JSONObject;

class CompletionCallbackTask implements Runnable {
	final ObjectUploadTask.CompletionWrapper handler;
	final String uploadKey;
	final UploadResponse response;
	final JSONObject result;

	CompletionCallbackTask(ObjectUploadTask.CompletionWrapper completionWrapper, String key, UploadResponse res, JSONObject jsonObject) {
		this.handler=completionWrapper;
		this.uploadKey = key;
		this.response = res;
		this.result = jsonObject;
	}

	@Override
	public void run() {
		// Catching Throwable keeps a failing handler from propagating out of run on the posting
		// thread.
		try {
			handler.delegate.complete(uploadKey, response, result);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
