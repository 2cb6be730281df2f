package com.ximalaya.ting.android.host.model.upload;

/**
 * What kind of file goes to the upload server; name is the kind as the server's upload paths and
 * token requests name it.
 */
public enum UploadType {
    TYPE_ADUIO("audio"),
    TYPE_PICTURE("picture"),
    TYPE_PHOTO_ALBUM("photoAlbum"),
    TYPE_CHATROOM_IMG_MSG("chatroomImgMsg");

    public final String name;

    UploadType(String name) {
        this.name = name;
    }
}
