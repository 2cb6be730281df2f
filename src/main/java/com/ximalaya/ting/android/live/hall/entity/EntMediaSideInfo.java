/*
 * Holds one media side-info record, a numeric type plus content with a user id, volume, mic number
 * and user type. Its setters return the object so calls can be chained.
 */
package com.ximalaya.ting.android.live.hall.entity;

public class EntMediaSideInfo {

    /**
     * The only type value defined here.
     */
    public static final int TYPE_VOLUME = 1;

    private int type;
    private MediaSideInfoContent content;

    public MediaSideInfoContent getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public EntMediaSideInfo setContent(MediaSideInfoContent content) {
        this.content = content;
        return this;
    }

    /**
     * Returns this, so calls can be chained, for example new
     * EntMediaSideInfo().setType(TYPE_VOLUME).setContent(c).
     */
    public EntMediaSideInfo setType(int type) {
        this.type = type;
        return this;
    }

    public static class MediaSideInfoContent{
        public long uid;
        public double volume;
        public int micNo;
        public int userType;

        /**
         * The argument order differs from the field order: volume comes first, then uid, micNo and
         * userType.
         */
        public MediaSideInfoContent(double volume, long uid, int micNo, int userType) {
            this.uid = uid;
            this.volume = volume;
            this.micNo = micNo;
            this.userType = userType;
        }
    }

}
