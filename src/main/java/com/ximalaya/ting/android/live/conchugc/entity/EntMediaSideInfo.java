/*
 * Side information carried with a media stream, built fluently. Each setter returns this, so type
 * and content can be set in one chained call. The content holds a volume reading together with the
 * uid, mic number and user type it belongs to.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

public class EntMediaSideInfo {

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

    public EntMediaSideInfo setType(int type) {
        // Any int is stored as given; it is not checked against TYPE_VOLUME.
        this.type = type;
        return this;
    }

    public static class MediaSideInfoContent {
        // 当前音量
        public double volume;
        // 用户uid
        public long uid;
        // 麦位号
        public int micNo;
        // 用户类型
        public int userType;

        /**
         * There is no no-argument constructor, so all four values must be supplied at creation.
         */
        public MediaSideInfoContent(double volume, long uid, int micNo, int userType) {
            this.volume = volume;
            this.uid = uid;
            this.micNo = micNo;
            this.userType = userType;
        }
    }
}
