/*
 * Holds float-screen durations parsed from JSON, with the JSON key "float" mapped to floatX.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import com.google.gson.annotations.SerializedName;

public class FloatDurationConfig {
    public int enter;
    @SerializedName("float")
    public int floatX;
    public int out;

    @Override
    public String toString() {
        return "{" +
                "enter=" + enter +
                ", floatX=" + floatX +
                ", out=" + out +
                '}';
    }

    /**
     * Rejects zero or negative enter or out, but accepts floatX of 0.
     */
    public boolean isError() {
        return enter <= 0 || out <= 0 || floatX < 0;
    }
}
