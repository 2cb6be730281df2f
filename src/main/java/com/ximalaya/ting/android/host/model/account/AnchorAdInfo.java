/*
 * Plain bean for an anchor ad, holding an image, a target url, a show-new-page flag and a uid
 * type. The accessors store and return values with no checks or conversion.
 */
package com.ximalaya.ting.android.host.model.account;

public class AnchorAdInfo{
    private boolean isShowNewPage;
    private String image;
    private String url;
    private int uidType;

    public String getImage() {
        return image;
    }

    public int getUidType() {
        return uidType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowNewPage() {
        return isShowNewPage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShowNewPage(boolean showNewPage) {
        isShowNewPage = showNewPage;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
