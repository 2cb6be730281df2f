/*
 * Carries live-stream addresses split into three lists, one per format named by the fields, each
 * read and written through plain accessors. allEmpty lets a caller check whether any address
 * arrived before picking one.
 */
package com.ximalaya.ting.android.live.hall.entity;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

/**
 * 直播流url
 */
public class StreamUrls {

    private List<String> aacUrls;
    private List<String> flvUrls;
    private List<String> tsUrls;

    /**
     * True only when ToolUtil.isEmptyCollects holds for all three lists; one non-empty list, such
     * as flvUrls with a single entry, makes it false.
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
