/*
 * Holds the string key under which video info is passed in bundles.
 */
package com.ximalaya.friend.video.constants;

public class VideoInfoKeys {
    public static final String VIDEO_INFO_KEY = "bundle_key_video_info";
}
