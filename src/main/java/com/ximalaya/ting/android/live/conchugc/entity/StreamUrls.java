package com.ximalaya.ting.android.live.conchugc.entity;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

/**
 * Holds three lists of stream URLs (aac, flv, ts) behind plain getters and setters. Each setter
 * stores the given list reference without copying it. allEmpty is the single combined check.
 */
public class StreamUrls {

    private List<String> aacUrls;
    private List<String> flvUrls;
    private List<String> tsUrls;


    public boolean allEmpty() {
        // Every list must pass ToolUtil.isEmptyCollects, so one non-empty list, even when the
        // other two are empty, makes this false.
        return ToolUtil.isEmptyCollects(aacUrls)
                && ToolUtil.isEmptyCollects(flvUrls)
                && ToolUtil.isEmptyCollects(tsUrls);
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
