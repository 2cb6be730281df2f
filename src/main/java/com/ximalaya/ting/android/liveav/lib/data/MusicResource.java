package com.ximalaya.ting.android.liveav.lib.data;

/**
 * One entry of a media player's play list.
 */
public class MusicResource {
    private final String url;

    public MusicResource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
