package com.ximalaya.ting.android.liveim.base.uploader;

/**
 * Uploads the media of picture messages.
 */
public interface IMediaUploader {
}
