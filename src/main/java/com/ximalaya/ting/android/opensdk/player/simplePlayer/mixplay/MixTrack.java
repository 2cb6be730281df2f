package com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay;

import java.util.List;

/**
 * What the mix player plays: its title and cover, and the urls and keys of its sounds.
 */
public class MixTrack {
    private String title;
    private String coverUrl;
    private List<String> urls;
    private double[] keys;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public double[] getKeys() {
        return keys;
    }

    public void setKeys(double[] keys) {
        this.keys = keys;
    }
}
