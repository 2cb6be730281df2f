/*
 * Holds a video's title and URL, which are fixed at construction, plus an optional list of
 * resolutions. The list is created on the first addResolution call, so it stays null if none are
 * added.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoSource;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmplaysdk.video.model.VideoResolution;

import java.util.ArrayList;
import java.util.List;

public class VideoSource implements IVideoSource {
    public final String title;
    public final String url;
    @Nullable
    public List<VideoResolution> resolutions;

    public VideoSource(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public void addResolution(int width, int height) {
        addResolution(width, height, 0);
    }

    public void addResolution(int width, int height, long bitrate) {
        if (resolutions == null) {
            resolutions = new ArrayList<>();
        }

        VideoResolution resolution = new VideoResolution();
        resolution.width = width;
        resolution.height = height;
        // The bitrate argument is stored in the size field; the two-argument overload stores 0
        // there.
        resolution.size = bitrate;
        resolutions.add(resolution);
    }
}
