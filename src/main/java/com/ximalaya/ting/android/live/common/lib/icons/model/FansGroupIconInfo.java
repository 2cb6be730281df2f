/*
 * Parses a JSON string into a cover path and two color strings, and turns the color strings into a
 * two-entry gradient array when asked. The constructor and the private color parser catch their
 * own failures, print the stack trace and pass the exception to LogAspect through static AspectJ
 * join points, so neither throws to the caller. The join points are built once in the static
 * block, before any instance can need them. Callers read the public fields directly and call
 * getGradientColorArray when they need int colors.
 */
package com.ximalaya.ting.android.live.common.lib.icons.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class FansGroupIconInfo {

    /**
     * Set by initJoinPoints from the static block; jsonExceptionPoint serves the constructor and
     * parseExceptionPoint serves parse.
     */
    private static JoinPoint.StaticPart jsonExceptionPoint;
    private static JoinPoint.StaticPart parseExceptionPoint;
    public String coverPath;
    public String colorLeft;
    public String colorRight;

    static {
        initJoinPoints();
    }

    /**
     * Null or empty json leaves all three fields null, and so does json that JSONObject rejects. A
     * valid object without a key gives an empty string for that field, because optString returns
     * an empty string for a missing key.
     */
    public FansGroupIconInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                coverPath = jsonObject.optString("coverPath");
                colorLeft = jsonObject.optString("colorLeft");
                colorRight = jsonObject.optString("colorRight");
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(jsonExceptionPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FansGroupIconInfo.java", FansGroupIconInfo.class);
        jsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 38);
        parseExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
    }

    /**
     * Returns -1 when Color.parseColor throws, for example for an empty string or an unknown color
     * name, so callers must test for -1 and not catch an exception.
     */
    @ColorInt
    private int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(parseExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        return -1;
    }

    /**
     * Returns null unless both sides parse. For example, colorLeft "#FF0000" with an empty
     * colorRight makes right -1, so the method returns null and not a one-sided array.
     */
    public int[] getGradientColorArray() {
        int left = parse(colorLeft);
        int right = parse(colorRight);
        if (left == -1 || right == -1) {
            return null;
        } else {
            return new int[]{left, right};
        }
    }

    /**
     * True only when both strings are null or empty. A single non-empty value makes this false
     * even when getGradientColorArray would still return null for that value.
     */
    public boolean isGradientEmpty() {
        return TextUtils.isEmpty(colorLeft) && TextUtils.isEmpty(colorRight);
    }

    @Override
    public String toString() {
        return "FansGroupIconInfo{" +
                "coverPath='" + coverPath + '\'' +
                ", colorLeft='" + colorLeft + '\'' +
                ", colorRight='" + colorRight + '\'' +
                '}';
    }
}
