package com.ximalaya.ting.android.live.common.enterroom;

/**
 * Remembers the room the user last entered in this process, so that entering the same room again
 * (e.g. from the minimized window) does not repeat the enter-room work.
 */
public class EnterRoomRecord {

    private static volatile long sRecordedRoomId = -1;

    public static void record(long roomId) {
        sRecordedRoomId = roomId;
    }

    public static void clear() {
        sRecordedRoomId = -1;
    }

    public static boolean hasRecord() {
        return sRecordedRoomId > 0;
    }

    public static boolean isRecorded() {
        return hasRecord();
    }

    /** The recorded room id, or -1 when none. */
    public static long getRecordRoomId() {
        return sRecordedRoomId;
    }

    public static long getRecordedRoomId() {
        return sRecordedRoomId;
    }
}
