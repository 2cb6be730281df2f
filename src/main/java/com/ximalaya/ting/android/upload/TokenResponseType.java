/*
 * Captures the TokenResponse type as a Gson TypeToken so that JSON can be parsed into that type.
 */
package com.ximalaya.ting.android.upload;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.upload.model.TokenResponse;

class TokenResponseType extends TypeToken<TokenResponse> {
	final ResumeUploader uploader;

	TokenResponseType(ResumeUploader resumeUploader) {
		this.uploader=resumeUploader;
	}
}
