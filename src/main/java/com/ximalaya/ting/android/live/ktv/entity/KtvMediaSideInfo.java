/*
 * Carries one side-info message made of a type code, an untyped content payload and an int
 * timestamp. The setters return the object, so a message can be built in one chained expression.
 * Equality and hashing use only the type and the timestamp, so two messages of the same type at
 * the same timestamp compare equal even when their content differs.
 */
package com.ximalaya.ting.android.live.ktv.entity;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description 伴奏音量数据和伴奏播放时间戳
 */
public class KtvMediaSideInfo {
    /**
     * Type code for a volume message, while TYPE_SONG_PLAY marks a song-playback message; setType
     * does not check its argument against these values.
     */
    public static final int TYPE_VOLUME = 1;
    public static final int TYPE_SONG_PLAY = 2;

    private int type;

    /**
     * Held as Object, so a reader must cast it according to type; toString prints it, but equals
     * and hashCode leave it out.
     */
    private Object content;

    private int timestamp;

    public int getType() {
        return type;
    }

    public KtvMediaSideInfo setType(int type) {
        this.type = type;
        return this;
    }

    public Object getContent() {
        return content;
    }

    public KtvMediaSideInfo setContent(Object content) {
        this.content = content;
        return this;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public KtvMediaSideInfo setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || KtvMediaSideInfo.class != obj.getClass()) {
            return false;
        }

        KtvMediaSideInfo mediaSideInfo = (KtvMediaSideInfo) obj;
        // Content is ignored here, matching hashCode, which hashes the same two fields.
        return type == mediaSideInfo.type && timestamp == mediaSideInfo.timestamp;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(type, timestamp);
    }

    @Override
    public String toString() {
        return "KtvMediaSideInfo{" +
                "type=" + type +
                ", content=" + content +
                ", timestamp=" + timestamp +
                '}';
    }
}
