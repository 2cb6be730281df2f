/*
 * Holds the notice timing values parsed from JSON. isError rejects a config whose values are out
 * of range.
 */
package com.ximalaya.ting.android.live.hall.view.globalnotice.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 漂屏时间配置
 */
public class FloatDurationConfig {
    public boolean isError() {
        // enter and out must be positive, and float may be zero. For example, enter 300, float 0,
        // out 200 is valid, while out 0 is an error.
        return enter <= 0 || out <= 0 || floatX < 0;
    }

    public int enter;
    /**
     * The JSON key is "float", a Java keyword, so it is mapped onto floatX.
     */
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
}
