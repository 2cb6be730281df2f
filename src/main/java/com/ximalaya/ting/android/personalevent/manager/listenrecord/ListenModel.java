/*
 * One listened-track record with trackId, a play duration and the inherited time, which can be
 * rebuilt from EventParts.
 */
package com.ximalaya.ting.android.personalevent.manager.listenrecord;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.GsonProvider;

public class ListenModel extends EventRecord implements GsonProvider.SingleStringMode, GsonProvider.ExtraConvert<ListenModel> {
    @GsonProvider.SingleString
    public String trackId;
    /**
     * 播放时长
     */
    public String duration;

    public ListenModel() {
    }

    public ListenModel(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Maps body to trackId, type to duration and header to time. A null eventParts leaves every
     * field unchanged, and the method returns this either way.
     */
    @Override
    public ListenModel of(GsonProvider.EventParts eventParts) {
        if (eventParts != null) {
            trackId = eventParts.body;
            duration = eventParts.type;
            time = eventParts.header;
        }
        return this;
    }
}
