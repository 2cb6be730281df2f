/*
 * String keys that name live-session parameters, plus the integer values that the media-type and
 * device-type parameters take.
 */
package com.ximalaya.ting.android.live.host.constants;

public class LiveParamKeys {
    public static final String LIVE_ID = "live_id";

    public static final String LIVE_ROOM_ID = "live_room_id";

    public static final String LIVE_DEVICE_TYPE = "live_device_type";

    public static final String LIVE_MEDIA_TYPE = "live_media_type";

    public static final String LIVE_CONTAIN_VIDEO = "live_contain_video";

    public static final String LIVE_IS_COURSE = "live_is_course";

    /**
     * Three separate permission keys: audio live, video live, and video enthall.
     */
    public static final String AUDIO_LIVE_PERMISSION = "audio_live_permission";
    public static final String VIDEO_LIVE_PERMISSION = "video_live_permission";
    public static final String VIDEO_ENTHALL_PERMISSION = "video_enthall_permission";

    public static final String LIVE_NOTICE = "live_notice";
    public static final String LIVE_NOTICE_ID = "live_notice_id";


    /**
     * Audio is 1 and video is 2. The device constants below also use 1 and 2, so a bare value can
     * only be read correctly if you know which key it came from.
     */
    public static final int MEDIA_TYPE_AUDIO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_PAD = 2;

}
