package com.ximalaya.ting.android.upload.http;

import org.json.JSONObject;

/**
 * Hears how one upload request ended, with the JSON the server answered (or null).
 */
public interface ICompletionHandler {
    void complete(UploadResponse response, JSONObject json);
}
