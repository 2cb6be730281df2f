/*
 * Carries the outcome of a join-group request: retCode holds one of the RET_JOIN_GROUP_ values and
 * msg the text to show, alongside album and requirement details, all plain fields set and read
 * through accessors.
 */
package com.ximalaya.ting.android.host.model.groupchat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RetJoinGroup {

    /**
     * With SOURCE retention the compiler drops this annotation, so it exists only in the source
     * and cannot be found by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeJoinGroup {}

    public static final int RET_JOIN_GROUP_SUCCESS = 0;
    public static final int RET_JOIN_GROUP_FULL = 1;
    public static final int RET_JOIN_GROUP_IN_BLACK_LIST = 2;
    public static final int RET_JOIN_GROUP_NEED_PAY = 3;
    public static final int RET_JOIN_GROUP_NEED_VERIFY = 4;
    public static final int RET_JOIN_GROUP_LIMIT = 5;
    public static final int RET_JOIN_GROUP_NEED_SEND_GIFT = 6;

    private long albumId;
    private String albumTitle;
    private String msg;
    private String requirement;
    /**
     * Defaults to 0, which equals RET_JOIN_GROUP_SUCCESS, so an object whose code was never set
     * reads as success.
     */
    private int retCode;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequirement() {
        return requirement;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
