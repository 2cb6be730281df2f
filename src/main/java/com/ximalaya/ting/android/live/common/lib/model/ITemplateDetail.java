package com.ximalaya.ting.android.live.common.lib.model;

/**
 * A downloaded animation template: its name, background image, and its mp4 with the file's md5.
 */
public interface ITemplateDetail {
    String getName();

    String getBgImagePath();

    void setBgImagePath(String bgImagePath);

    String getMp4Path();

    void setMp4Path(String mp4Path);

    String getMp4Md5();

    void setMp4Md5(String mp4Md5);
}
