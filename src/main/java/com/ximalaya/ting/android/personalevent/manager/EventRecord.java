/*
 * Base record holding a time string and neighbour links. toEvent serializes it while skipping
 * those links, and returns an empty string on any failure.
 */
package com.ximalaya.ting.android.personalevent.manager;

import com.google.gson.GsonBuilder;

public class EventRecord {

    @GsonProvider.Skip
    public EventRecord next;

    @GsonProvider.Skip
    public EventRecord pre;
    public String time;

    public String toEvent() {
        try {
            return new GsonBuilder().setExclusionStrategies(new SkipFieldStrategy(this)).create().toJson(this);
        } catch (Throwable th) {
            return "";
        }
    }
}
