/*
 * Plain bean for one advertisement: an integer id, a name, an image and a landing link. Each has a
 * getter and setter, with no validation or parsing of its own.
 */
package com.ximalaya.ting.android.host.model.play;

public class DubAdInfo {
    private int adId;   //广告ID
    private String adName;  //广告名称
    private String adImage; //图片
    private String adLink;  //落地页

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
