// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
