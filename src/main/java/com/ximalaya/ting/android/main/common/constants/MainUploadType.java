/*
 * Names the upload type strings for the user avatar and background images.
 */
package com.ximalaya.ting.android.main.common.constants;

public interface MainUploadType {
    String UPLOAD_TYPE_AVATAR = "conchAvatar"; // 用户头像
    String UPLOAD_TYPE_BACKGROUND = "conchBackground"; // 背景图片
}
