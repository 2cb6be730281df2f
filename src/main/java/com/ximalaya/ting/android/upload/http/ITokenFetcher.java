package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.upload.model.TokenResponse;
import com.ximalaya.ting.android.upload.model.UploadItem;

/**
 * Gets the token that allows an item to be uploaded; called off the main thread.
 */
public interface ITokenFetcher {
    TokenResponse getUploadToken(UploadItem item);
}
