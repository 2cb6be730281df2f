/*
 * Serializable holder for a folder of device pictures: its name, picture count, last change time
 * and a list of ImgItem entries.
 */
package com.ximalaya.ting.android.host.model.image;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of pictures on the device: its name, how many it holds and when it last changed.
 */
public class ImgBucket implements Serializable {
    private String bucketName;
    /**
     * count is stored apart from imageList, and nothing here keeps the two equal.
     */
    private int count;
    private long updatedTime;
    /**
     * Stays null until setImageList is called, so callers must check it before iterating.
     */
    private List<ImgItem> imageList;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public List<ImgItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImgItem> imageList) {
        this.imageList = imageList;
    }
}
