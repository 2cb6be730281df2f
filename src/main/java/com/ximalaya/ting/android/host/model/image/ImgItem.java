package com.ximalaya.ting.android.host.model.image;

import java.io.Serializable;

/**
 * One picture on the device, as the picker lists it.
 */
public class ImgItem implements Serializable {
    private String imageId;
    private String path;
    private String thumbPath;
    private boolean selected;
    /**
     * Shown fully opaque until the picker dims an item it can no longer add.
     */
    private float alpha = 1f;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
