/*
 * Holds three lists of stream addresses, one each for AAC, FLV and TS, with plain getters and
 * setters that store the given list references. allEmpty is true only when
 * ToolUtil.isEmptyCollects holds for all three lists, so one non-empty list of any format makes it
 * false.
 */
package com.ximalaya.ting.android.live.ktv.entity;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description ktv推流地址数据
 */
public class StreamUrls {
    private List<String> aacUrls;
    private List<String> flvUrls;
    private List<String> tsUrls;

    /**
     * For example, if only tsUrls has an entry, the third check fails and the result is false.
     */
    public boolean allEmpty() {
        return ToolUtil.isEmptyCollects(aacUrls) && ToolUtil.isEmptyCollects(flvUrls) && ToolUtil.isEmptyCollects(tsUrls);
    }

    public List<String> getAacUrls() {
        return aacUrls;
    }

    public List<String> getFlvUrls() {
        return flvUrls;
    }

    public List<String> getTsUrls() {
        return tsUrls;
    }

    public void setAacUrls(List<String> aacUrls) {
        this.aacUrls = aacUrls;
    }

    public void setFlvUrls(List<String> flvUrls) {
        this.flvUrls = flvUrls;
    }

    public void setTsUrls(List<String> tsUrls) {
        this.tsUrls = tsUrls;
    }

    @Override
    public String toString() {
        return "StreamUrls{" +
                "aacUrls=" + aacUrls +
                ", flvUrls=" + flvUrls +
                ", tsUrls=" + tsUrls +
                '}';
    }
}
