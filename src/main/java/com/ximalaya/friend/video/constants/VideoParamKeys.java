/*
 * Shared key names for video width, height and rotation parameters, plus a default size of 720.
 */
package com.ximalaya.friend.video.constants;

public class VideoParamKeys {
    public static final String VIDEO_WIDTH_KEY  = "video_width";
    public static final String VIDEO_HEIGHT_KEY = "video_height";
    public static final String ROTATE_KEY       = "rotate";
    public static final int    DEFAULT_SIZE     = 720;
}
