/*
 * Timing values for a floating notice, bound from JSON where the key "float" maps to floatX
 * because float is a Java keyword. isError rejects enter or out at zero or below and a negative
 * float, so a stay time of 0 is accepted.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity;

import com.google.gson.annotations.SerializedName;

public class FloatDurationConfig {

    // 进入时间
    public int enter;
    // 停留时间
    @SerializedName("float")
    public int floatX;
    // 退出时间
    public int out;

    public boolean isError() {
        return enter <= 0 || out <= 0 || floatX < 0;
    }

    @Override
    public String toString() {
        return "{" +
                "enter=" + enter +
                ", floatX=" + floatX +
                ", out=" + out +
                '}';
    }
}
