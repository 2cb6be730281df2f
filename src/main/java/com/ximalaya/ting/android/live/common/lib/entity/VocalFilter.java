/*
 * Lists the voice-changing filters, each with an int code, a display name and a float coefficient.
 * It offers a list of display names in declaration order and a lookup from a code back to its
 * constant.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 变声滤镜效果
 */
public enum  VocalFilter {
    /**
     * The codes run from 0 to 4 in declaration order, so a name's index in getFilterNameList
     * equals its code. Reordering the constants or skipping a code would break that match.
     */
    NONE(0, "原声", 1.0f),
    ROBOT(1, "机器人", 0.0f),
    CHILDLIKE_VOICE(2, "小黄人", 0.0f),
    MAN_VOICE(3, "男声", 0.5f),
    WOMAN_VOICE(4, "女声", 1.5f);

    VocalFilter(int value, String name, float coeff) {
        this.mValue = value;
        this.mName = name;
        this.mCoeff = coeff;
    }

    private int mValue;
    private String mName;
    private float mCoeff;

    public float getCoeff() {
        return mCoeff;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Builds a new list on each call, so changing it does not affect the enum.
     */
    public static List<String> getFilterNameList() {
        List<String> result = new ArrayList<>();
        VocalFilter[] filters = values();
        for (VocalFilter filter : filters) {
            result.add(filter.getName());
        }
        return result;
    }

    /**
     * Scans the constants one by one and returns the first one with a matching code. A code that
     * matches none, such as 5, gives null.
     */
    public static VocalFilter ofValue(int value) {
        VocalFilter[] filters = values();
        for (VocalFilter filter : filters) {
            if (filter.getValue() == value) {
                return filter;
            }
        }
        return null;
    }
}
