package com.ximalaya.ting.android.im.xchat.upload;

/**
 * The voice upload the app hands to the IM service, as IIMUploadPictureFunc is for pictures.
 */
public interface IIMUploadVoiceFunc {
}
