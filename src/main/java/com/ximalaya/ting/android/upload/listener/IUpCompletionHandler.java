/*
 * Callback contract that receives an upload's key together with its UploadResponse and a JSON
 * result.
 */
package com.ximalaya.ting.android.upload.listener;

import com.ximalaya.ting.android.upload.http.UploadResponse;

import org.json.JSONObject;

public interface IUpCompletionHandler {
	void complete(String key, UploadResponse response, JSONObject result);
}
