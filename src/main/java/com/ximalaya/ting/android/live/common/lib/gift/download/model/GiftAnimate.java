/*
 * Data holder for one gift animation's SVGA and MP4 file paths and their MD5 values. It is filled
 * either from a template detail or from a JSON string.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;

import org.json.JSONObject;

@Keep
public class GiftAnimate {
    public long id;
    public String svgPath;//svga文件的路径
    public String svgMd5;
    public String mp4Path;//mp4文件的路径
    public String mp4Md5;
    public String name;

    public GiftAnimate() {
    }

    /**
     * A null template returns early and leaves every field unchanged.
     */
    public void parseFromTemplate(LiveTemplateModel.TemplateDetail templateDetail) {
        if (templateDetail == null) {
            return;
        }
        id = templateDetail.getId();
        svgMd5 = templateDetail.getSvgMd5();
        svgPath = templateDetail.getSvgPath();
        mp4Md5 = templateDetail.getMp4Md5();
        mp4Path = templateDetail.getMp4Path();
        name = templateDetail.getName();
    }

    @Override
    public String toString() {
        return "GiftAnimate{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", svgPath='" + svgPath + '\'' +
                ", svgMd5='" + svgMd5 + '\'' +
                ", mp4Path='" + mp4Path + '\'' +
                ", mp4Md5='" + mp4Md5 + '\'' +
                '}';
    }

    /**
     * The id is read from the "giftId" key, and name is never read from JSON, so it stays null.
     * Missing keys give 0 or an empty string.
     */
    public GiftAnimate(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            id = jsonObject.optLong("giftId");
            svgPath = jsonObject.optString("svgPath");
            svgMd5 = jsonObject.optString("svgMd5");
            mp4Path = jsonObject.optString("mp4Path");
            mp4Md5 = jsonObject.optString("mp4Md5");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
