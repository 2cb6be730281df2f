package com.ximalaya.ting.android.firework.model;

/**
 * A tappable area of a popup (its corners as fractions of the popup's size) and where it leads.
 */
public class FireworkButton {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    /**
     * 1 jump to jumpUrl, 2 close.
     */
    public int action;
    public String jumpUrl;
}
