package com.ximalaya.ting.android.opensdk.model;

/**
 * How much of an album's tracks to skip at the start and the end, in milliseconds.
 */
public class SkipHeadTailModel {
    private long albumId;
    private int head;
    private int tail;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getTail() {
        return tail;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }
}
