package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.base.uploader.IMediaUploader;

/**
 * A service that uploads media with the uploader it is given.
 */
public interface IUploadService {
    void setUploader(IMediaUploader uploader);
}
