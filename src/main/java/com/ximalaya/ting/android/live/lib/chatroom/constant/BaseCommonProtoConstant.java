/*
 * Gathers the integer codes used by the chat-room protobuf messages: result codes, user status,
 * user type, mute type, emoji type, tag type and anchor call state. Each group except the result
 * codes is an @IntDef annotation with SOURCE retention. Lint can then check that an annotated int
 * holds one of the listed values, and nothing of the annotation is kept at run time. The constants
 * themselves are plain compile-time ints.
 */
package com.ximalaya.ting.android.live.lib.chatroom.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 *     protobuf 的一些常量
 * </p>
 */
public interface BaseCommonProtoConstant {

    /**
     * Zero means success; the two negative codes report a parsed message that came back null and a
     * failure of unknown cause.
     */
    interface CommonResultCode {
        int RESULT_OK = 0;
        int RESULT_PARSED_MESSAGE_IS_NULL= -100;
        int RESULT_UNKWOWN_ERROR = -101;
    }

    @IntDef({CommonUserStatus.USER_STATUS_OFFLINE, CommonUserStatus.USER_STATUS_WAITING, CommonUserStatus.USER_STATUS_MICING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonUserStatus {
        int USER_STATUS_OFFLINE = 0;
        int USER_STATUS_WAITING = 1;
        int USER_STATUS_MICING = 2;
    }

    @IntDef({CommonUserType.USER_TYPE_MICUSER, CommonUserType.USER_TYPE_GUEST, CommonUserType.USER_TYPE_PRESIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonUserType {
        int USER_TYPE_MICUSER = 0;
        int USER_TYPE_GUEST = 1;
        int USER_TYPE_PRESIDE = 2;
        // USER_TYPE_AUDIENCE is not in the @IntDef list above, so lint accepts only 0, 1 and 2
        // where a CommonUserType value is expected.
        int USER_TYPE_AUDIENCE = -1;
    }

    @IntDef({CommonMuteType.MUTE_TYPE_UNMUTE, CommonMuteType.MUTE_TYPE_ANCHOR_MUTE, CommonMuteType.MUTE_TYPE_AUDIENCE_MUTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonMuteType {
        int MUTE_TYPE_UNMUTE = 0;//取消禁言
        int MUTE_TYPE_ANCHOR_MUTE = 1;//主播禁言
        int MUTE_TYPE_AUDIENCE_MUTE = 2;//观众禁言
    }

    @IntDef({CommonEmojiType.EMOJI_TYPE_RANDOM, CommonEmojiType.EMOJI_TYPE_GIF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonEmojiType {
        int EMOJI_TYPE_RANDOM = 1;
        int EMOJI_TYPE_GIF = 2;
    }

    // 用户标签类型
    @IntDef({CommonTagType.TAG_TYPE_VERIFIED, CommonTagType.TAG_TYPE_HOST, CommonTagType.TAG_TYPE_ADMIN, CommonTagType.TAG_TYPE_EXCLUSIVE_HOST, CommonTagType.TAG_TYPE_MAMMON_MIN, CommonTagType.TAG_TYPE_MAMMON_MAX, CommonTagType.TAG_TYPE_MAMMON_8INTO4, CommonTagType.TAG_TYPE_MAMMON_5INTO3, CommonTagType.TAG_TYPE_MAMMON_3INTO1, CommonTagType.TAG_TYPE_ACTIVITY_MAX, CommonTagType.TAG_TYPE_ACTIVITY_MIN, CommonTagType.TAG_TYPE_PRESIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonTagType {
        int TAG_TYPE_VERIFIED = 1;
        int TAG_TYPE_HOST = 2;
        int TAG_TYPE_ADMIN = 3;
        int TAG_TYPE_EXCLUSIVE_HOST = 5;
        int TAG_TYPE_PRESIDE = 6;
        //守护系统 10000<=tagtype<=19999
        int TAG_TYPE_MAMMON_MIN = 10000;
        int TAG_TYPE_MAMMON_MAX = 19999;
        // The guardian tiers are offsets from the range start, giving 10001, 10002 and 10003, so
        // each one passes a MIN..MAX range test.
        int TAG_TYPE_MAMMON_8INTO4 = TAG_TYPE_MAMMON_MIN + 1;
        int TAG_TYPE_MAMMON_5INTO3 = TAG_TYPE_MAMMON_MIN + 2;
        int TAG_TYPE_MAMMON_3INTO1 = TAG_TYPE_MAMMON_MIN + 3;
        //活动 20000<=tagtype<=29999
        int TAG_TYPE_ACTIVITY_MIN = 20000;
        // Both bounds are inclusive: 29999 counts as an activity tag and 30000 does not.
        int TAG_TYPE_ACTIVITY_MAX = 29999;
    }

    @IntDef({AnchorCalledState.STATE_WAIT, AnchorCalledState.STATE_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnchorCalledState {
        int STATE_WAIT = 0;
        int STATE_CONNECTED = 1;
    }
}
