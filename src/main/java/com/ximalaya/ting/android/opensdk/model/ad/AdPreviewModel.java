/*
 * Holds one ad-position preview result (a return code, a position id, a content string, two flags
 * and a list of Advertis items) and moves it across an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and readFromParcel reads them back in that same order. The CREATOR
 * builds an empty instance and fills it through readFromParcel.
 */
package com.ximalaya.ting.android.opensdk.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.List;

public class AdPreviewModel implements Parcelable {
    private int ret;
    private int positionId;     // 广告位ID
    private String content;
    private boolean isLiveBanner;
    private boolean clickReportFlag;
    private List<Advertis> mAdvertis;

    public List<Advertis> getAdvertis() {
        return mAdvertis;
    }

    public String getContent() {
        return content;
    }

    public int getPositionId() {
        return positionId;
    }

    public int getRet() {
        return ret;
    }

    public boolean isClickReportFlag() {
        return clickReportFlag;
    }

    public boolean isLiveBanner() {
        return isLiveBanner;
    }

    /**
     * Must mirror writeToParcel field for field, because a reordered or extra read would put every
     * later value in the wrong field. A list written as null comes back null from
     * createTypedArrayList, and each Advertis is rebuilt through its own CREATOR.
     */
    public void readFromParcel(Parcel parcel) {
        ret = parcel.readInt();
        positionId = parcel.readInt();
        content = parcel.readString();
        mAdvertis = parcel.createTypedArrayList(Advertis.CREATOR);
        // Booleans travel as ints, and only 1 reads back as true, matching the 1/0 written in
        // writeToParcel.
        isLiveBanner = parcel.readInt() == 1;
        clickReportFlag = parcel.readInt() == 1;
    }

    public void setAdvertis(List<Advertis> advertis) {
        mAdvertis = advertis;
    }

    public void setClickReportFlag(boolean clickReportFlag) {
        this.clickReportFlag = clickReportFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLiveBanner(boolean liveBanner) {
        isLiveBanner = liveBanner;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ret);
        parcel.writeInt(positionId);
        parcel.writeString(content);
        parcel.writeTypedList(mAdvertis);
        parcel.writeInt(isLiveBanner ? 1 : 0);
        parcel.writeInt(clickReportFlag ? 1 : 0);
    }

    /**
     * Builds each instance with the no-arg constructor and then readFromParcel, so an existing
     * instance can be refilled from a parcel the same way.
     */
    public static final Creator<AdPreviewModel> CREATOR = new Creator<AdPreviewModel>() {
        @Override
        public AdPreviewModel createFromParcel(Parcel parcel) {
            AdPreviewModel adPreviewModel = new AdPreviewModel();
            adPreviewModel.readFromParcel(parcel);
            return adPreviewModel;
        }

        @Override
        public AdPreviewModel[] newArray(int i) {
            return new AdPreviewModel[i];
        }
    };
}
