/*
 * Holds the state of one selectable picture choice: two drawable resource ids, a URL string and a
 * checked flag. All four are set and read through plain accessors with no checks, and they start
 * at Java's defaults (0, null, false).
 */
package com.ximalaya.ting.android.host.model.qrshare;

public class QrSharePicItem {
    private int bigDrawableResId;
    private String firstUrl;
    /**
     * Selection flag for this item alone; setting it does not clear the flag on any other item.
     */
    private boolean isChecked;
    private int smallDrawableResId;

    public int getBigDrawableResId() {
        return this.bigDrawableResId;
    }

    public String getFirstUrl() {
        return this.firstUrl;
    }

    public int getSmallDrawableResId() {
        return this.smallDrawableResId;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setBigDrawableResId(int bigDrawableResId) {
        this.bigDrawableResId = bigDrawableResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public void setSmallDrawableResId(int smallDrawableResId) {
        this.smallDrawableResId = smallDrawableResId;
    }
}
