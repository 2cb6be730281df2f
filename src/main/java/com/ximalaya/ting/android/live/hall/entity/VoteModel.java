/*
 * Holds a vote message for a sound room, made up of a title, a list of option texts and the room
 * id, read and written through plain accessors with no checks.
 */
package com.ximalaya.ting.android.live.hall.entity;

import java.util.List;

/**
 * 投票，拉票的消息模型
 */
public class VoteModel {

    private List<String> options;
    private String title;
    private long soundRoomId;

    public List<String> getOptions() {
        return options;
    }

    public long getSoundRoomId() {
        return soundRoomId;
    }

    public String getTitle() {
        return title;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setSoundRoomId(long soundRoomId) {
        this.soundRoomId = soundRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
