package com.ximalaya.ting.android.opensdk.model.advertis;

import java.util.List;

/**
 * The ads the ad server answers for one place, with the id of that answer.
 */
public class AdvertisList {

    private List<Advertis> advertisList;
    private long responseId;
    private int ret;

    public List<Advertis> getAdvertisList() {
        return advertisList;
    }

    public void setAdvertisList(List<Advertis> advertisList) {
        this.advertisList = advertisList;
    }

    public long getResponseId() {
        return responseId;
    }

    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
